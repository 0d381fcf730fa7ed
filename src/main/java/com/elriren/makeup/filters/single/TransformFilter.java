/*
 * Draws its input texture through a 4x4 matrix filled by AspectOrthoMatrices.fillAspectOrtho from
 * the input and output sizes. onOutputSizeChanged records the output size, and onInit looks up the
 * uMVPMatrix uniform. setProjectionMatrix fills the matrix, and onDrawArraysPre uploads it before
 * every draw. setProjectionMatrix must run after onOutputSizeChanged, since it reads the stored
 * output size, which is zero until then. Until setProjectionMatrix runs, the matrix holds Java's
 * default zeros, so gl_Position is zero for every vertex.
 */
package com.elriren.makeup.filters.single;

import android.content.Context;
import android.opengl.GLES20;

import com.elriren.geometry.AspectOrthoMatrices;
import com.elriren.gpuimage.GPUImageFilter;

public class TransformFilter extends GPUImageFilter {

	/**
	 * Uploaded each draw with transpose false, so it must be laid out column-major as OpenGL
	 * expects.
	 */
	private float[] mvpMatrix = new float[16];
	private int mvpMatrixLocation;
	public static final String TRASFORM_FILTER_VERTEX_SHADER = "" +
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			" \n" +
			"varying vec2 textureCoordinate;\n" +
			"uniform mat4 uMVPMatrix; \n" +
			" \n" +
			"void main()\n" +
			"{\n" +
			"    gl_Position = uMVPMatrix * position;\n" +
			"    textureCoordinate = inputTextureCoordinate.xy;\n" +
			"}";

	private int outputWidth;
	private int outputHeight;

	public TransformFilter(Context context) {
		super(TRASFORM_FILTER_VERTEX_SHADER, "" +
				"varying highp vec2 textureCoordinate;\n" +
				" \n" +
				"uniform sampler2D inputImageTexture;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
				"}");

	}

	@Override
	public void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		outputWidth = width;
		outputHeight = height;
	}

	@Override
	public void onInit() {
		super.onInit();
		mvpMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "uMVPMatrix");
	}

	// Uploads the projection matrix before drawing.
	@Override
	protected void onDrawArraysPre() {
		super.onDrawArraysPre();
		// A location of -1 from onInit would make this upload a no-op, per standard GLES
		// behaviour.
		GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
	}

	/**
	 * The result depends on outputWidth and outputHeight, so call this again after an output size
	 * change.
	 */
	public void setProjectionMatrix(int inputWidth, int inputHeight) {
		AspectOrthoMatrices.fillAspectOrtho(
				inputWidth,
				inputHeight,
				outputWidth,
				outputHeight,
				mvpMatrix);
	}
}
