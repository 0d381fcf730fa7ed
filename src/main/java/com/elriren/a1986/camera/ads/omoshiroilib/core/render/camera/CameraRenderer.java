/*
 * Renders the camera preview with OpenGL ES 2.0 in two passes per frame. First the camera's
 * external texture, fed through a SurfaceTexture, is drawn into an offscreen framebuffer of the
 * view's size using cropped texture coordinates. Then that framebuffer's texture goes to the
 * effect chain, which draws to the screen. initialize must be called before the filter setters and
 * before the surface is created, since they use chain and cameraInput. Size and release requests
 * go through a locked queue that onDrawFrame drains before drawing, so the state they change is
 * touched only on the GL thread.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.core.render.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.EffectChain;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.gpuimage.TextureUtils;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera preview: the camera's OES texture is turned upright into a framebuffer (cropped
 * to the view's shape, or stretched), then goes through the filter effect and the makeup handler
 * onto the screen. Everything GL runs on the GLSurfaceView's thread.
 */
public class CameraRenderer implements GLSurfaceView.Renderer {

    /** Told on the GL thread when the texture the camera draws into is made. */
    public interface Callback {
        /**
         * Called on the GL thread from onSurfaceCreated with the new SurfaceTexture; a callback
         * set after that point is not called.
         */
        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);
    }

    /**
     * Passes positions through and multiplies each texture coordinate by the SurfaceTexture's
     * transform, so crop coordinates are in the frame's space before that transform.
     */
    private static final String CAMERA_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
            "}";
    /**
     * Samples through samplerExternalOES, which a camera external texture needs in place of a
     * plain sampler2D.
     */
    private static final String CAMERA_FRAGMENT_SHADER = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    private final boolean stretch;
    /**
     * Filled from any thread under its own lock, and emptied at the start of each frame on the GL
     * thread.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final FloatBuffer cubeBuffer = TextureUtils.floats(TextureUtils.CUBE);
    private final FloatBuffer sameBuffer = TextureUtils.floats(TextureUtils.TEXTURE_SAME);
    private EffectChain chain;
    private CameraInputFilter cameraInput;
    private Callback callback;
    private SurfaceTexture surfaceTexture;
    /**
     * Null until the first onSurfaceChanged and again after release; element 0 is bound as the
     * framebuffer and element 1 is passed to the chain as its texture.
     */
    private int[] cameraTarget;
    private FloatBuffer cropBuffer = TextureUtils.floats(TextureUtils.TEXTURE_SAME);
    private int viewWidth, viewHeight, frameWidth, frameHeight;

    /** stretch: the camera picture fills the view out of shape; otherwise it is cropped to the view's shape. */
    public CameraRenderer(Context context, boolean stretch) {
        this.stretch = stretch;
    }

    public void initialize() {
        chain = new EffectChain();
        cameraInput = new CameraInputFilter();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The size of the camera's pictures as shown (turned upright). */
    public void setPreviewSize(final int width, final int height) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                frameWidth = width;
                frameHeight = height;
                updateCrop();
            }
        });
    }

    public void setMakeupHandler(MakeupHandler handler) {
        chain.setMakeupHandler(handler);
    }

    public void setFilter(FilterEffect effect, float intensity) {
        chain.setFilter(effect, intensity);
    }

    public void setFilter(FilterEffect effect) {
        chain.setFilter(effect);
    }

    public void setFilterIntensity(float intensity) {
        chain.setFilterIntensity(intensity);
    }

    /** Frees the GL objects on the next draw (the GL thread). */
    public void release() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                chain.destroy();
                cameraInput.destroy();
                TextureUtils.deleteFrameBuffer(cameraTarget);
                cameraTarget = null;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // External textures allow only clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        cameraInput.oesTexture = texture[0];
        cameraInput.init();
        chain.init();
        // Wraps the same texture name the input filter samples, so the frames it receives appear
        // in that texture.
        surfaceTexture = new SurfaceTexture(texture[0]);
        if (callback != null) {
            callback.onSurfaceTextureCreated(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        cameraInput.onOutputSizeChanged(width, height);
        chain.onOutputSizeChanged(width, height);
        // The old framebuffer is deleted and a new one made at the new size; the crop is redone
        // because the view's shape changed.
        TextureUtils.deleteFrameBuffer(cameraTarget);
        cameraTarget = TextureUtils.createFrameBuffer(width, height);
        updateCrop();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Before the surface is ready, or once release has run, the frame stays black.
        if (surfaceTexture == null || cameraTarget == null) {
            return;
        }
        // Latches the newest camera frame into the texture and fetches its transform, which
        // CameraInputFilter uploads when it draws.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(cameraInput.matrix);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, cameraTarget[0]);
        // NO_TEXTURE because CameraInputFilter binds the external texture itself in
        // onDrawArraysPre.
        cameraInput.onDraw(TextureUtils.NO_TEXTURE, cubeBuffer, cropBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        chain.draw(cameraTarget[1], cubeBuffer, sameBuffer);
    }

    private void runOnDraw(Runnable task) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(task);
        }
    }

    /** Texture coordinates showing the middle of the picture in the view's shape. */
    private void updateCrop() {
        float x = 0, y = 0;
        // With stretch on, or while any size is still zero, the full picture is used.
        if (!stretch && frameWidth > 0 && frameHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float frameRatio = (float) frameWidth / frameHeight;
            float viewRatio = (float) viewWidth / viewHeight;
            // Example: a 1080×1920 frame (ratio 0.5625) in a 1080×2160 view (ratio 0.5) takes this
            // branch, with x = (1 − 0.5/0.5625)/2 ≈ 0.056, so about 5.6% is cut from each side; a
            // wider view cuts the top and bottom instead.
            if (frameRatio > viewRatio) {
                x = (1 - viewRatio / frameRatio) / 2;
            } else {
                y = (1 - frameRatio / viewRatio) / 2;
            }
        }
        cropBuffer = TextureUtils.floats(new float[]{x, y, 1 - x, y, x, 1 - y, 1 - x, 1 - y});
    }

    /** Draws the camera's external texture through the SurfaceTexture's transform. */
    private static class CameraInputFilter extends GPUImageFilter {
        final float[] matrix = new float[16];
        int oesTexture;
        private int uniformMatrix;

        CameraInputFilter() {
            super(CAMERA_VERTEX_SHADER, CAMERA_FRAGMENT_SHADER);
        }

        @Override
        public void onInit() {
            super.onInit();
            // Read after super.onInit so the location comes from this filter's program.
            uniformMatrix = GLES20.glGetUniformLocation(programId, "textureMatrix");
        }

        @Override
        protected void onDrawArraysPre() {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
            // Points the sampler uniform at texture unit 0, the unit the camera texture was just
            // bound to.
            GLES20.glUniform1i(uniformTexture, 0);
            GLES20.glUniformMatrix4fv(uniformMatrix, 1, false, matrix, 0);
        }
    }
}
