package com.elriren.a1986.camera.ads.omoshiroilib.glessential;

import android.opengl.GLES20;

import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.geometry.LandmarkPointFactory;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.gpuimage.TextureUtils;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.nio.FloatBuffer;

/**
 * The passes after the input picture, drawn on the GL thread: the filter effect into a framebuffer,
 * then the makeup handler (a plain pass when there is none) onto the bound surface. Effect and
 * handler may be set from any thread; the next draw picks them up.
 */
public class EffectChain {

    private final EffectFilter effectFilter = new EffectFilter();
    private final GPUImageFilter plainFilter = new GPUImageFilter();
    /**
     * The effect pass already applied the caller's texture coordinates, so its framebuffer output
     * is read with these fixed ones.
     */
    private final FloatBuffer sameBuffer = TextureUtils.floats(TextureUtils.TEXTURE_SAME);
    /**
     * Volatile because the handler and flag are set from any thread and read in draw on the GL
     * thread.
     */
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
        // The old target is dropped before a new one of the new size is made.
        TextureUtils.deleteFrameBuffer(effectTarget);
        effectTarget = TextureUtils.createFrameBuffer(width, height);
        // Makeup filters must learn the new size, so the next draw prepares them again.
        makeupChanged = true;
    }

    /** Draws the texture through the effect and the makeup onto the surface that is bound. */
    public void draw(int texture, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Read once, so the check, prepare and draw all use the same handler.
        MakeupHandler handler = makeupHandler;
        if (makeupChanged && handler != null) {
            // Cleared before preparing, so a handler set meanwhile is prepared on the following
            // draw. With no handler, the flag stays set for the next one.
            makeupChanged = false;
            prepare(handler);
        }
        // NONE skips the framebuffer pass; so does a draw before onOutputSizeChanged has made a
        // target.
        if (effectFilter.getEffect() != FilterEffect.NONE && effectTarget != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectTarget[0]);
            effectFilter.onDraw(texture, cubeBuffer, textureBuffer);
            // Framebuffer 0 is bound after the effect pass, so the final pass always goes to the
            // default surface here.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // effectTarget[0] is the framebuffer and effectTarget[1] is its colour texture.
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
        TextureUtils.deleteFrameBuffer(effectTarget);
        effectTarget = null;
        // Only an inited handler is destroyed.
        if (makeupHandler != null && makeupHandler.isInitialized()) {
            makeupHandler.destroy();
        }
    }

    /** Filters added to the handler since it was last drawn are inited; all get the output size and the reference face. */
    private void prepare(MakeupHandler handler) {
        // A fresh handler inits all its filters; an inited one inits only those added since.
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
}
