/*
 * Renders a still picture offscreen through the EffectChain on a thread of its own that owns an
 * EGL context and a pbuffer, then posts the result to the ImageView on the main thread. The
 * setters store the source bitmap, filter or makeup and call requestRender, which folds a burst of
 * requests into one queued render. A render sizes the pbuffer to the picture, draws it, reads the
 * pixels back and flips them upright. Once EGL setup fails, glFailed stays set and later renders
 * show the source unchanged. pickImage runs on the same thread, so it saves whatever the last
 * finished render produced.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.glessential;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.ImageView;

import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.camera.ads.omoshiroilib.photo.PhotoSaver;
import com.elriren.gpuimage.TextureUtils;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Beautifies a still picture: renders it offscreen (an EGL pbuffer on its own thread) through the
 * filter effect and the makeup handler and shows the result in the preview view. Where no GL can
 * be had, the picture is shown and handed back as it is.
 */
public class GlEssentialHelper {

    public interface UriCallback {
        void onUriReceived(Uri uri);
    }

    /**
     * Longest side, in pixels, allowed when decoding; setImagePath doubles the sample size until
     * the picture fits.
     */
    private static final int MAX_SIDE = 2048;

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler glHandler;
    private final EffectChain chain = new EffectChain();
    private final FloatBuffer cubeBuffer = TextureUtils.floats(TextureUtils.CUBE);
    private final FloatBuffer bitmapBuffer = TextureUtils.floats(TextureUtils.TEXTURE_UPRIGHT);
    /**
     * renderPending is cleared before drawing, so a request made during a render queues another
     * one and the newest state is drawn.
     */
    private final Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            renderPending = false;
            render();
        }
    };
    private ImageView previewView;
    /**
     * Volatile because the caller's thread writes source and the GL thread writes result, and each
     * side reads what the other wrote.
     */
    private volatile Bitmap source;
    private volatile Bitmap result;
    private volatile boolean renderPending;
    /**
     * Kept so resetEffects can hand the same handler to the chain again.
     */
    private MakeupHandler makeupHandler;
    // GL thread only
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private boolean glFailed, chainReady;
    private int surfaceWidth, surfaceHeight;
    /**
     * Texture holding the bitmap in uploaded; it is replaced only when a different source bitmap
     * object arrives.
     */
    private int texture = TextureUtils.NO_TEXTURE;
    private Bitmap uploaded;
    /**
     * Reused across renders and remade together with the pbuffer whenever its size changes.
     */
    private ByteBuffer pixels;
    private Bitmap readback;

    public GlEssentialHelper(Activity activity) {
        this.activity = activity;
        HandlerThread thread = new HandlerThread("GlEssentialHelper");
        thread.start();
        // All GL calls go through this handler, because the EGL context is made current only on
        // this thread.
        glHandler = new Handler(thread.getLooper());
    }

    public void setPreviewView(ImageView previewView) {
        this.previewView = previewView;
    }

    public void setImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: for a 5000x3000 file, 5000 and 2500 exceed 2048 but 1250 does not, so the
        // picture is decoded at sample size 4. If the file can't be decoded, source becomes null
        // and render draws nothing.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        source = BitmapFactory.decodeFile(path, options);
        requestRender();
    }

    public void applyMakeup(MakeupHandler makeupHandler) {
        this.makeupHandler = makeupHandler;
        // The chain marks the handler as changed, so its next draw inits any new filters and sizes
        // them.
        chain.setMakeupHandler(makeupHandler);
        requestRender();
    }

    public void setFilter(FilterEffect effect, float intensity) {
        chain.setFilter(effect, intensity);
        requestRender();
    }

    public void setFilter(FilterEffect effect) {
        chain.setFilter(effect);
        requestRender();
    }

    public void setFilterIntensity(float intensity) {
        chain.setFilterIntensity(intensity);
        requestRender();
    }

    /** Draws the picture again from the original with the filter and the makeup as they are now. */
    public void resetEffects() {
        if (makeupHandler != null) {
            // Handing the handler over again makes the chain re-init and re-size its filters; the
            // picture itself always starts from source.
            chain.setMakeupHandler(makeupHandler);
        }
        requestRender();
    }

    /** Saves the rendered picture as a JPEG file and hands its Uri over on the main thread (null when it can't be saved). */
    public void pickImage(final UriCallback callback) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                // Falls back to the source when no render has finished yet.
                Bitmap picture = result != null ? result : source;
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BEAUTY_" + System.currentTimeMillis() + ".jpg");
                // Null when there is no picture or writeJpeg fails.
                final Uri saved = picture != null && PhotoSaver.writeJpeg(picture, file) ? Uri.fromFile(file) : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUriReceived(saved);
                    }
                });
            }
        });
    }

    private void requestRender() {
        // While a render is queued and not yet started, more requests add nothing; the queued
        // render reads the newest state when it runs.
        if (!renderPending) {
            renderPending = true;
            glHandler.post(renderTask);
        }
    }

    private void render() {
        // Read once, so a setImagePath on another thread can't change the picture during this
        // render.
        Bitmap picture = source;
        if (picture == null) {
            return;
        }
        // When makeSurface fails, rendered is null and the picture is shown as it is.
        Bitmap rendered = makeSurface(picture.getWidth(), picture.getHeight()) ? draw(picture) : null;
        final Bitmap shown = rendered != null ? rendered : picture;
        // Set before posting, so a pickImage queued later on this thread sees this result.
        result = shown;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previewView != null) {
                    previewView.setImageBitmap(shown);
                }
            }
        });
    }

    private Bitmap draw(Bitmap picture) {
        // Compared by identity: a redraw for a new filter or makeup reuses the uploaded texture.
        if (uploaded != picture) {
            if (texture != TextureUtils.NO_TEXTURE) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }
            texture = TextureUtils.loadTexture(picture, TextureUtils.NO_TEXTURE, false);
            uploaded = picture;
        }
        // The chain draws onto whatever is bound, so the pbuffer's default framebuffer and a
        // viewport of its full size are set first.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        chain.draw(texture, cubeBuffer, bitmapBuffer);
        // glReadPixels and copyPixelsFromBuffer both start at the buffer's position, so it is
        // rewound before each.
        pixels.rewind();
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.rewind();
        readback.copyPixelsFromBuffer(pixels);
        // GL rows start at the bottom
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        // A new bitmap is returned because readback is reused by the next render.
        return Bitmap.createBitmap(readback, 0, 0, surfaceWidth, surfaceHeight, flip, false);
    }

    /** An EGL pbuffer of the picture's size made current on this thread; false where GL can't be had. */
    private boolean makeSurface(int width, int height) {
        // After one failure GL is never tried again.
        if (glFailed) {
            return false;
        }
        if (eglContext == null) {
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            // If any of these steps fails, GL counts as unavailable.
            if (eglDisplay == null || eglDisplay == EGL14.EGL_NO_DISPLAY
                    || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)
                    || !EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                glFailed = true;
                return false;
            }
            eglConfig = configs[0];
            eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }
        // The pbuffer is remade and made current only when the size changes; a 1920x1080 picture
        // after a 1080x1920 one remakes it, and between renders the context stays current on this
        // thread.
        if (eglSurface == null || width != surfaceWidth || height != surfaceHeight) {
            if (eglSurface != null) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig,
                    new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
            // a context that really draws names its GL version
            if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
                    || GLES20.glGetString(GLES20.GL_VERSION) == null) {
                glFailed = true;
                return false;
            }
            surfaceWidth = width;
            surfaceHeight = height;
            // Four bytes per pixel: 2048x1536 needs 12,582,912 bytes.
            pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            readback = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The chain's programs are built once, after the context first becomes current; every
            // new size also rebuilds the chain's effect framebuffer and marks the makeup for
            // re-sizing.
            if (!chainReady) {
                chain.init();
                chainReady = true;
            }
            chain.onOutputSizeChanged(width, height);
        }
        return true;
    }
}
