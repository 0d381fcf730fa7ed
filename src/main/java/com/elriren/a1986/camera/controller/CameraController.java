/*
 * Owns the android.hardware.Camera for a GL preview screen. bindSurfaceView must come before
 * setRenderer, which installs the CameraRenderer on that view in on-demand render mode. The
 * renderer reports its SurfaceTexture through onSurfaceTextureCreated. The preview starts only
 * once both the open camera and that texture exist, whichever of the two comes last. Each new
 * texture frame asks for a render. Raw preview frames go to the FrameRenderer, which also runs the
 * photo captures queued by takePicture. The wanted flag, together with onPause and onResume,
 * closes and reopens the camera across the screen's lifecycle, and release ends this for good.
 */
package com.elriren.a1986.camera.controller;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.elriren.a1986.camera.ads.omoshiroilib.core.render.camera.CameraRenderer;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FrameRenderer;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.io.IOException;
import java.util.List;

/**
 * The camera screen's camera: opens the android.hardware.Camera, feeds its preview into the
 * CameraRenderer on the GLSurfaceView and its NV21 frames to the FrameRenderer, and passes the
 * screen's focus, zoom, flash, filter and makeup choices on.
 */
public class CameraController implements CameraRenderer.Callback, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "CameraController";
    /**
     * choosePreviewSize skips any preview size above 1920 x 1080, that is 2,073,600 pixels.
     */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final Activity activity;
    /**
     * Carries focus timeouts, captures made while no camera is open, and the texture hand-off onto
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameRenderer frameRenderer = new FrameRenderer();
    private GLSurfaceView surfaceView;
    private CameraRenderer renderer;
    private SurfaceTexture surfaceTexture;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Degrees that turn a frame upright. initCamera sets it, and it is passed to the FrameRenderer
     * and used to size the renderer.
     */
    private int orientation;
    /**
     * True from a focus call until endFocus or closeCamera clears it.
     */
    private boolean focusing;
    /** initCamera asked for the camera: onResume opens it again, also once a permission answer lets it open */
    private boolean wanted;

    public CameraController(Activity activity) {
        this.activity = activity;
    }

    public void bindSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // This must run before setRenderer, because GLSurfaceView accepts the client version only
        // before a renderer is set.
        surfaceView.setEGLContextClientVersion(2);
    }

    public void setRenderer(CameraRenderer renderer) {
        this.renderer = renderer;
        renderer.setCallback(this);
        surfaceView.setRenderer(renderer);
        // Frames are drawn only when requestRender is called: here, on each new camera frame or
        // setting change.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /** Opens the chosen camera (the back one unless setCameraId chose another) and starts its preview. */
    public void initCamera() {
        // Set even when the open below fails, so onResume tries again.
        wanted = true;
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            Log.w(TAG, "no camera");
            return;
        }
        // An id beyond the device's cameras falls back to the first one. For example, id 1 on a
        // device with one camera becomes 0.
        if (cameraId >= count) {
            cameraId = 0;
        }
        try {
            // Camera.open throws when the camera is busy or not allowed. camera then stays null
            // and nothing else is set up.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera " + cameraId + " can't be opened", e);
            camera = null;
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int display = displayDegrees();
        // For a front camera the display rotation is added; for a back camera it is subtracted. A
        // back sensor at 90 with the display at 90 gives (90 - 90 + 360) % 360 = 0. A front sensor
        // at 270 with the display at 90 gives 0.
        orientation = front ? (info.orientation + display) % 360 : (info.orientation - display + 360) % 360;
        // The front preview is turned the other way to undo its mirroring, so an orientation of 90
        // becomes 270.
        camera.setDisplayOrientation(front ? (360 - orientation) % 360 : orientation);

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // Read back from the camera so that the size used below is the one in effect, also when
        // none was chosen above.
        Camera.Size preview = camera.getParameters().getPreviewSize();
        frameRenderer.setFrameFormat(preview.width, preview.height, orientation, front);
        if (renderer != null) {
            // At 90 or 270 degrees the frame lies sideways, so width and height swap: 1920x1080
            // becomes 1080x1920.
            boolean upright = orientation % 180 == 0;
            renderer.setPreviewSize(upright ? preview.width : preview.height, upright ? preview.height : preview.width);
        }
        camera.setPreviewCallback(frameRenderer);
        // Does nothing until the renderer has handed over its texture; onSurfaceTextureCreated
        // starts the preview then.
        startPreview();
    }

    /** Chooses the camera (a Camera.CameraInfo id); an open camera is reopened as that one. */
    public void setCameraId(int cameraId) {
        // When the id is the same, the open camera is kept.
        if (this.cameraId == cameraId) {
            return;
        }
        this.cameraId = cameraId;
        // With no open camera, only the id is stored, and the next initCamera uses it.
        if (camera != null) {
            closeCamera();
            initCamera();
        }
    }

    /** Hands the makeup over after its filters changed; the renderer inits and sizes the new ones on the GL thread. */
    public void setMakeupHandler(MakeupHandler makeupHandler) {
        if (renderer != null) {
            renderer.setMakeupHandler(makeupHandler);
        }
        requestRender();
    }

    public void switchCamera() {
        // Flips between ids 0 and 1 when the device has at least two cameras. With one camera the
        // id does not change, so nothing happens.
        setCameraId(Camera.getNumberOfCameras() > 1 ? 1 - cameraId : cameraId);
    }

    public boolean isFocusing() {
        return focusing;
    }

    /** Focuses once; continuous focus comes back once it ended or after timeoutMs at the latest. */
    public void focus(long timeoutMs) {
        if (camera == null) {
            return;
        }
        focusing = true;
        // Kept so that endFocus ignores callbacks from a camera that has since been closed or
        // replaced.
        final Camera focused = camera;
        try {
            focused.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    endFocus(focused);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "focus failed", e);
            focusing = false;
            return;
        }
        // A fallback in case the focus callback never comes; whichever of the callback and this
        // timeout arrives first ends the focus.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endFocus(focused);
            }
        }, timeoutMs);
    }

    /** One zoom step in or out, kept within the camera's range. */
    public void zoom(boolean zoomIn) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        int max = parameters.getMaxZoom();
        // Splits the range into about 20 steps, with a step of at least 1. A max of 99 gives a
        // step of 4.
        int step = Math.max(1, max / 20);
        // Clamped to 0..max. A zoom of 98 + 4 with a max of 99 gives 99.
        int zoom = Math.max(0, Math.min(max, parameters.getZoom() + (zoomIn ? step : -step)));
        // At either end of the range the value is unchanged, so setParameters is skipped.
        if (zoom != parameters.getZoom()) {
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }

    /**
     * The photo is made from a preview frame, so the capture runs when the next frame has come,
     * with what was set before (the flash) already in it; without a camera it runs at once.
     */
    public void takePicture(final Runnable capture) {
        if (camera == null) {
            // Posted rather than run inline, so the caller returns before the capture runs.
            mainHandler.post(capture);
        } else {
            frameRenderer.runOnNextFrame(capture);
        }
    }

    /** The light stays on while on: the photo is taken from the preview. */
    public void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode, rather than a flash, keeps the light on during the preview frame that the
        // photo is taken from.
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        // When the device does not list the mode, or lists no flash modes at all, nothing is
        // changed.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** Degrees clockwise that turn a preview frame upright on this screen. */
    public int getOrientation() {
        return orientation;
    }

    public void applyFilter(FilterEffect effect, float intensity) {
        if (renderer != null) {
            renderer.setFilter(effect, intensity);
        }
        requestRender();
    }

    public void setFilterIntensity(float intensity) {
        if (renderer != null) {
            renderer.setFilterIntensity(intensity);
        }
        requestRender();
    }

    public void setFilter(FilterEffect effect) {
        if (renderer != null) {
            renderer.setFilter(effect);
        }
        requestRender();
    }

    /**
     * Does nothing before bindSurfaceView has been called.
     */
    public void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public void setFrameListener(FrameRenderer.FrameListener frameListener) {
        frameRenderer.setFrameListener(frameListener);
    }

    /** The camera is given back while the screen is away. */
    public void onPause() {
        // wanted is left as it is, so onResume opens the camera again.
        closeCamera();
    }

    public void onResume() {
        // Reopens only a camera that initCamera asked for and that is not open now.
        if (wanted && camera == null) {
            initCamera();
        }
    }

    public void release() {
        // Cleared so that a later onResume does not reopen the camera.
        wanted = false;
        closeCamera();
        if (renderer != null) {
            renderer.release();
            requestRender();
        }
    }

    @Override
    public void onSurfaceTextureCreated(final SurfaceTexture texture) {
        // New frames from the texture ask for a render, which RENDERMODE_WHEN_DIRTY needs before
        // it draws anything.
        texture.setOnFrameAvailableListener(this);
        // The texture is stored and the preview started on the main thread, where the other camera
        // calls run, whatever thread the renderer calls from.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                surfaceTexture = texture;
                startPreview();
            }
        });
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // GLSurfaceView.requestRender may be called from any thread, so this listener needs no
        // hand-off.
        requestRender();
    }

    private void startPreview() {
        // Called both from initCamera and from the texture hand-off; whichever call finds both set
        // starts the preview.
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "preview can't start", e);
        }
    }

    private void endFocus(Camera focused) {
        // Ignores a late call when the focus has already ended, or when the camera it was meant
        // for was closed or replaced.
        if (!focusing || focused != camera) {
            return;
        }
        focusing = false;
        try {
            // Stops the one-shot focus so that the focus mode chosen in initCamera applies again.
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            Log.w(TAG, "cancel focus failed", e);
        }
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        focusing = false;
        // The frame callback is removed before release, so no frame reaches the FrameRenderer from
        // a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // After this, a non-null camera field always means an open camera.
        camera = null;
        FrameRenderer.clearLastFrame();
    }

    private int displayDegrees() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // ROTATION_0, and any other value, counts as 0 degrees.
                return 0;
        }
    }

    /** The biggest size (within 1080p) whose shape is nearest the screen's, the camera's long side across. */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Long side divided by short side, so portrait and landscape give the same ratio:
        // 1080x2340 gives about 2.17. Math.max(1, ...) keeps the division away from zero.
        float screenRatio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width * size.height > MAX_PREVIEW_PIXELS) {
                continue;
            }
            // Each size is compared the same way, long side over short side, so its orientation
            // does not matter.
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - screenRatio);
            // A size wins when its ratio is more than 0.01 closer, or when it is within 0.01 and
            // has more pixels. With a screen ratio of 1.78, 1280x720 and then 1920x1080 tie on
            // ratio, so 1920x1080 wins by area.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // Null when every size is over the limit; initCamera then keeps the camera's default size.
        return best;
    }
}
