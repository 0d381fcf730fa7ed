package com.elriren.a1986.camera.ads.omoshiroilib.glessential;

import android.opengl.GLES20;

import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.geometry.LandmarkPointFactory;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The passes after the input picture, drawn on the GL thread: the filter effect into a framebuffer,
 * then the makeup handler (a plain pass when there is none) onto the bound surface. Effect and
 * handler may be set from any thread; the next draw picks them up.
 */
public class EffectChain {

    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** Texture coordinates that keep a framebuffer's picture as it is. */
    public static final float[] TEXTURE_SAME = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final EffectFilter effectFilter = new EffectFilter();
    private final GPUImageFilter plainFilter = new GPUImageFilter();
    private final FloatBuffer sameBuffer = floats(TEXTURE_SAME);
    private volatile MakeupHandler makeupHandler;
    private volatile boolean makeupChanged;
    private int width, height;
    private int[] effectTarget;

    public void init() {
        effectFilter.init();
        plainFilter.init();
    }

    public void setFilter(FilterEffect effect, float intensity) {
        effectFilter.setEffect(effect);
        effectFilter.setIntensity(intensity);
    }

    public void setFilter(FilterEffect effect) {
        effectFilter.setEffect(effect);
    }

    public void setFilterIntensity(float intensity) {
        effectFilter.setIntensity(intensity);
    }

    /** Hands over the handler after its filters changed: the next draw inits the new ones and sizes them all. */
    public void setMakeupHandler(MakeupHandler handler) {
        makeupHandler = handler;
        makeupChanged = true;
    }

    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        effectFilter.onOutputSizeChanged(width, height);
        plainFilter.onOutputSizeChanged(width, height);
        deleteFrameBuffer(effectTarget);
        effectTarget = createFrameBuffer(width, height);
        makeupChanged = true;
    }

    /** Draws the texture through the effect and the makeup onto the surface that is bound. */
    public void draw(int texture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        MakeupHandler handler = makeupHandler;
        if (makeupChanged && handler != null) {
            makeupChanged = false;
            prepare(handler);
        }
        if (effectFilter.getEffect() != FilterEffect.NONE && effectTarget != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectTarget[0]);
            effectFilter.onDraw(texture, cubeBuffer, textureBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            texture = effectTarget[1];
            textureBuffer = sameBuffer;
        }
        if (handler != null) {
            handler.onDraw(texture, cubeBuffer, textureBuffer);
        } else {
            plainFilter.onDraw(texture, cubeBuffer, textureBuffer);
        }
    }

    public void destroy() {
        effectFilter.destroy();
        plainFilter.destroy();
        deleteFrameBuffer(effectTarget);
        effectTarget = null;
        if (makeupHandler != null && makeupHandler.isInitialized()) {
            makeupHandler.destroy();
        }
    }

    /** Filters added to the handler since it was last drawn are inited; all get the output size and the reference face. */
    private void prepare(MakeupHandler handler) {
        if (!handler.isInitialized()) {
            handler.init();
        } else {
            for (GPUImageFilter filter : handler.getMergedFilters()) {
                if (!filter.isInitialized()) {
                    filter.init();
                }
            }
        }
        handler.onOutputSizeChanged(width, height);
        handler.setFaceLandmarkPoints(LandmarkPointFactory.toPointMatrix(), width, height, true);
    }

    /** A framebuffer with a width x height texture: {framebuffer, texture}. */
    public static int[] createFrameBuffer(int width, int height) {
        int[] target = new int[2];
        GLES20.glGenFramebuffers(1, target, 0);
        GLES20.glGenTextures(1, target, 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, target[1]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, target[1], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return target;
    }

    public static void deleteFrameBuffer(int[] target) {
        if (target != null) {
            GLES20.glDeleteFramebuffers(1, target, 0);
            GLES20.glDeleteTextures(1, target, 1);
        }
    }

    public static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
