/*
 * Draws makeup over a face by rendering a triangle strip built from landmark points, with an
 * optional lookup texture on unit 4, an intensity uniform and a projection matrix.
 * setmGLCubeBufferAndTextureBuffer turns one face's points into position and texture buffers and
 * sets the vertex count. onDraw feeds those buffers to the shader, and applyUniforms then pushes
 * the per-frame values. When a screen grid is set, applyUniforms also steps through its cells
 * frame by frame and passes the current cell to the shader. GL work that needs a live context,
 * such as the lookup texture upload, is queued with runOnDraw and runs at the start of the next
 * onDraw.
 */
package com.elriren.makeup.filters;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.elriren.geometry.AspectOrthoMatrices;
import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.PointUtils;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.gpuimage.MultiTextureFilter;
import com.elriren.gpuimage.TextureUtils;
import com.elriren.makeup.filters.single.NormalFilter;
import com.elriren.makeup.filters.util.DataBuffer;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class MakeUpFilterBase extends MultiTextureFilter {

	protected static final String VERTEX_SHADER = "" +

			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			"attribute vec4 inputTextureCoordinate2;\n" +
			" \n" +
			"varying vec2 textureCoordinate;\n" +
			"varying vec2 textureCoordinate2;\n" +
			"uniform mat4 uMVPMatrix; \n" +
			" \n" +
			"void main()\n" +
			"{\n" +
			"    gl_Position = uMVPMatrix * position;\n" +
			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
			"    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
			"}";


	public static final String LIPS_CLOSE_FRAGMENT = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform lowp float intensity;\n" +
			"void main() {" +
			"highp vec4 mycolors = texture2D(inputImageTexture,textureCoordinate); \n" +
			"mycolors.r = 0.5; \n" +
			"gl_FragColor = mycolors;\n" +
			"}";

	/**
	 * Uniform locations for the grid cell; onInit looks them up only if a screen grid is already
	 * set at that point.
	 */
	private int indexRowLocation;
	private int indexColumnLocation;
	private int widthLocation;
	private int heightLocation;
	private int rowIndex;
	private int columnIndex;

	protected PointF[][] faceLandmarkPoints;
	protected FloatBuffer cubeBuffer = null;
	protected FloatBuffer textureBuffer = null;
	protected FloatBuffer textureBufferFlip = null;
	protected Bitmap lutBitmap;
	protected int intensityLocation;
	protected int lutLocation; //lookup texture 
	private int mvpMatrixLocation;
	/**
	 * onInit fills this with fillAspectOrtho(1, 1, 1, 1), setProjectionMatrix overwrites it, and
	 * applyUniforms uploads it on every draw.
	 */
	private float[] projectionMatrix = new float[16];
	protected float intensity;
	protected int makeupType;
	protected float intensityFactor;
	/**
	 * Number of vertices drawn as one triangle strip; 4 covers a quad, and
	 * setmGLCubeBufferAndTextureBuffer replaces it with the landmark count.
	 */
	protected int vertexCount = 4;
	/**
	 * Holds the uploaded lookup texture; while it is NO_TEXTURE, applyUniforms binds nothing and a
	 * queued upload can still fill it.
	 */
	protected int lutTexture = TextureUtils.NO_TEXTURE;
	/**
	 * applyUniforms moves to the next grid cell only on frames where frameCounter is a multiple of
	 * this value; 1 means every frame.
	 */
	protected int frameInterval = 1;
	private int frameCounter;
	private boolean initDone;
	private GPUImageFilter normalFilter;
	/**
	 * Index 1 divides the width uniform and the cell index, and index 0 divides the height
	 * uniform; their product is the number of cells.
	 */
	private float[] screenSize;
	protected int sizeFlag;

	public MakeUpFilterBase(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader, 1);
	}

	/**
	 * sizeFlag is not stored here. The vertex shader takes the projection as uMVPMatrix, which
	 * onInit looks up and applyUniforms sets.
	 */
	public MakeUpFilterBase(String fragmentShader, int sizeFlag) {
		super("" +
				"attribute vec4 position;\n" +
				"uniform mat4 uMVPMatrix;\n" +
				"attribute vec4 inputTextureCoordinate;\n" +
				"attribute vec4 inputTextureCoordinate2;\n" +
				" \n" +
				"varying vec2 textureCoordinate;\n" +
				"varying vec2 textureCoordinate2;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"    gl_Position =uMVPMatrix * position;\n" +
				"    textureCoordinate = inputTextureCoordinate.xy;\n" +
				"    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
				"}", fragmentShader, 1);
	}

	public MakeUpFilterBase() {
		super(VERTEX_SHADER, LIPS_CLOSE_FRAGMENT, 1);
	}

	public MakeUpFilterBase(String fragmentShader) {
		super(VERTEX_SHADER, fragmentShader, 1);
	}

	public PointF[][] getFaceLandmarkPoints() {
		return faceLandmarkPoints;
	}

	/**
	 * Stores the points for getLanmarkPointArrayList and for the guard in
	 * setmGLCubeBufferAndTextureBuffer; the draw buffers themselves are rebuilt only by that
	 * method.
	 */
	public void setFaceLandmarkPoints(PointF[][] landmarkPoints, int imageWidth, int imageHeight, boolean mirrored) {
		faceLandmarkPoints = landmarkPoints;
	}

	/**
	 * Copies the first face's points into a new list, so callers can change the list without
	 * touching the stored array; returns null when no faces are stored.
	 */
	public ArrayList<PointF> getLanmarkPointArrayList() {
		if (faceLandmarkPoints != null && faceLandmarkPoints.length > 0) {
			return new ArrayList<PointF>(Arrays.asList(faceLandmarkPoints[0]));
		}
		return null;
	}

	/**
	 * 创建和初始化顶点矩阵和纹理矩阵缓存
	 */
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints, final int imageWidth, final int imageHeight, final boolean mirrored) {
		// Runs only when stored face points exist; the vertex count becomes landmarkPoints.length,
		// so drawArrays spans every point in the strip.
		if (faceLandmarkPoints != null && faceLandmarkPoints.length > 0) {
			setVnums(landmarkPoints.length);
			float[][] coordinate;
			float[][] texture;
			float[][] textureFlip;
			if (mirrored) {
				coordinate = PointUtils.toNormalized(landmarkPoints, imageWidth, imageHeight);
				texture = PointUtils.scaleToUnit(landmarkPoints, (float) imageWidth, (float) imageHeight);
				textureFlip = PointUtils.scaleFlipY(landmarkPoints, (float) imageWidth, (float) imageHeight);
			} else {
				coordinate = PointUtils.toNormalized(landmarkPoints, imageWidth, imageHeight);
				texture = PointUtils.scaleToUnit(landmarkPoints, (float) imageWidth, (float) imageHeight);
				textureFlip = PointUtils.scaleFlipY(landmarkPoints, (float) imageWidth, (float) imageHeight);
			}
			// Each 2D array is flattened by ContourPoints.toInterleaved into one float buffer; the
			// group passes textureBufferFlip, built from scaleFlipY, as the texture buffer for
			// this filter's draw.
			cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.toInterleaved(coordinate));
			textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.toInterleaved(texture));
			textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.toInterleaved(textureFlip));

		}
	}

	@Override
	public void onInit() {
		// The uniform locations are read from getProgram(), so they must come after super.onInit.
		super.onInit();
		intensityLocation = GLES20.glGetUniformLocation(
				getProgram(), "intensity");
		lutLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTextureLut");
		mvpMatrixLocation = GLES20.glGetUniformLocation(getProgram(),"uMVPMatrix");

		// A bitmap set before init is passed through setLutBitmap again here, so its upload is
		// queued for the next draw.
		if (lutBitmap != null && !lutBitmap.isRecycled()) {
			setLutBitmap(lutBitmap);
		}
		if (hasScreenSize()) {
			widthLocation = GLES20.glGetUniformLocation(getProgram(), "width");
			indexRowLocation = GLES20.glGetUniformLocation(getProgram(), "indexrow");
			heightLocation = GLES20.glGetUniformLocation(getProgram(), "hight");
			indexColumnLocation = GLES20.glGetUniformLocation(getProgram(), "indexcolumn");

		}

		AspectOrthoMatrices.fillAspectOrtho(1, 1, 1, 1, projectionMatrix);

	}

	/**
	 * Null and live bitmaps are accepted, while a recycled one leaves lutBitmap unchanged. A null
	 * bitmap clears lutBitmap but queues nothing, so a texture already uploaded stays in use.
	 */
	public void setLutBitmap(final Bitmap bitmap) {
		if (bitmap == null || !bitmap.isRecycled()) {
			lutBitmap = bitmap;
			if (lutBitmap != null) {
				runOnDraw(new Runnable() {
					@Override
					public void run() {
						// Upload happens only once. Later bitmaps are ignored while lutTexture is
						// set; onDestroy deletes it and resets it.
						if (lutTexture != TextureUtils.NO_TEXTURE) {
							return;
						}
						if (bitmap != null && !bitmap.isRecycled()) {
							// The upload selects unit 4, the same unit that applyUniforms binds
							// the lookup texture to.
							GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
							lutTexture = TextureUtils.loadTexture(bitmap, TextureUtils.NO_TEXTURE, false);
						}
					}
				});

			}
		}


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting to NO_TEXTURE lets a later setLutBitmap upload a texture again.
		if (lutTexture != TextureUtils.NO_TEXTURE) {
			GLES20.glDeleteTextures(1, new int[]{lutTexture}, 0);
			lutTexture = TextureUtils.NO_TEXTURE;
		}
	}

	@Override
	protected void applyUniforms() {
		super.applyUniforms();
		GLES20.glUniform1f(intensityLocation, intensity);
		//LUT texture
		if (lutTexture != TextureUtils.NO_TEXTURE) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTexture);
			GLES20.glUniform1i(lutLocation, 4);
		}
		GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, projectionMatrix, 0);
		// Grid example: with screenSize {2, 3} the cells run from 0 to 5. Cell 4 gives columnIndex
		// 4 / 3 = 1 and rowIndex 4 % 3 = 1, and the shader gets width 1/3 and hight 1/2. After
		// cell 5, cellIndex reaches 6 and wraps to 0 on the next step.
		if (hasScreenSize()) {
			frameCounter++;
			if (frameCounter % frameInterval == 0) {
				if (cellIndex == screenSize[0] * screenSize[1]) {
					cellIndex = 0;
				}
				columnIndex = cellIndex / (int) screenSize[1];
				rowIndex = cellIndex % ((int) screenSize[1]);
				cellIndex++;

				GLES20.glUniform1f(widthLocation, 1.0f / ((int) screenSize[1]));
				GLES20.glUniform1f(heightLocation, 1.0f / ((int) screenSize[0]));
				GLES20.glUniform1f(indexRowLocation, rowIndex);
				GLES20.glUniform1f(indexColumnLocation, columnIndex);
			}
		}
	}

	public void setProjectionMatrix(int width, int height, int xZoom, int yZoom) {
		AspectOrthoMatrices.fillAspectOrtho(width, height, xZoom, yZoom, projectionMatrix);
	}

	@Override
	public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
		GLES20.glUseProgram(programId);
		// Queued tasks, such as the lookup texture upload, run here after glUseProgram and before
		// the initialized check, so they run even on frames that draw nothing.
		runPendingOnDrawTasks();

		if (!initialized) {
			return;
		}

		// Positions and texture coordinates are read as two floats per vertex from the start of
		// each buffer.
		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
		GLES20.glEnableVertexAttribArray(attribPosition);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
		GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
		// With NO_TEXTURE the input is not bound, and unit 0 keeps whatever texture it had.
		if (textureId != TextureUtils.NO_TEXTURE) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLES20.glUniform1i(uniformTexture, 0);
		}
		// Uniforms are set after glUseProgram, which the glUniform calls in applyUniforms need.
		applyUniforms();
		drawArrays();
		GLES20.glDisableVertexAttribArray(attribPosition);
		GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
		// This unbinds GL_TEXTURE_2D on the active unit, which is unit 4 rather than 0 when
		// applyUniforms bound a lookup texture.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * A subclass can override this to draw another primitive; the default draws vertexCount
	 * vertices as one strip.
	 */
	protected void drawArrays() {
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
	}


	public FloatBuffer getmGLCubeBuffer() {
		return cubeBuffer;
	}

	public FloatBuffer getmGLTextureBuffer() {
		return textureBuffer;
	}

	public FloatBuffer getmGLTextureBufferFlip() {
		return textureBufferFlip;
	}

	/**
	 * Replaces the inherited buffer of coordinates for the second texture.
	 */
	public void setMTexture2CoordinatesBuffer(ByteBuffer buffer) {
		texture2CoordinatesBuffer = buffer;
	}

	/**
	 * Current cell in the grid; applyUniforms advances it and wraps it to 0 at the product of the
	 * two screenSize values.
	 */
	private int cellIndex = 0;

	/**
	 * A null argument falls back to a new NormalFilter.
	 */
	public void initNormalFilter(GPUImageFilter filter) {
		if (filter == null) {
			normalFilter = new NormalFilter();
		} else {
			normalFilter = filter;
		}
	}

	public GPUImageFilter getNormalFilter() {
		return normalFilter;
	}

	public void setNormalFilter(GPUImageFilter normalFilter) {
		this.normalFilter = normalFilter;
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		super.setBitmap(bitmap);
	}

	public int getVnums() {
		return vertexCount;
	}

	public void setVnums(int vnums) {
		this.vertexCount = vnums;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	public float getIntensity() {
		return this.intensity;
	}

	public void setMakeupType(int t) {
		this.makeupType = t;
	}

	public int getMakeupType() {
		return this.makeupType;
	}

	public float getIntensity_factor() {
		return intensityFactor;
	}

	public void setIntensity_factor(float factor) {
		intensityFactor = factor;
	}

	public void setScreen(float[] screen) {
		screenSize = screen;
	}

	public float[] getScreen() {
		return screenSize;
	}

	/**
	 * Returns true when a screen array with a nonzero index 1 is set. A zero at index 0 is changed
	 * to 1 in place, also in the array the caller passed to setScreen, so the height uniform and
	 * the wrap check never use zero.
	 */
	private boolean hasScreenSize() {
		boolean bool = false;
		if (screenSize != null && screenSize[1] != 0) {
			if (screenSize[0] == 0) {
				screenSize[0] = 1;
			}
			bool = true;
		}
		return bool;
	}
}
