/*
 * Robolectric tests that drive CameraController against ShadowCamera, with a back camera at 90°
 * and a front camera at 270° registered first. The setup builds an activity and a CameraRenderer,
 * then binds a GLSurfaceView, sets the renderer and calls initCamera, so each test starts with the
 * back camera open. The tests reach the controller's private camera through reflection and feed it
 * NV21 frames through the Nv21Frames shadow. They also call the renderer's GL callbacks by hand,
 * because no real surface exists.
 */
package com.elriren.a1986.camera.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.elriren.a1986.Waits;
import com.elriren.a1986.Nv21Frames;
import com.elriren.a1986.camera.ads.omoshiroilib.core.render.camera.CameraRenderer;
import com.elriren.a1986.camera.ads.omoshiroilib.photo.PhotoCapture;
import com.elriren.a1986.camera.ads.omoshiroilib.photo.PhotoSaver;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.api.MakeupHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The camera through Robolectric's shadow; GL calls do nothing here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Nv21Frames.class)
public class CameraControllerTest {

    private Activity activity;
    private CameraRenderer renderer;
    private CameraController controller;

    @Before
    public void openCamera() {
        // ShadowCamera only reports cameras added through addCameraInfo, so both must be
        // registered before initCamera runs. Ids 0 and 1 are what getLastOpenedCameraId is later
        // checked against.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        renderer = new CameraRenderer(activity, false);
        renderer.initialize();
        controller = new CameraController(activity);
        controller.bindSurfaceView(new GLSurfaceView(activity));
        controller.setRenderer(renderer);
        // Every test assumes this call has opened camera 0, the back one.
        controller.initCamera();
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    private Camera camera() {
        // Reads the private field by reflection on each call. After switchCamera it returns the
        // newly opened camera, so callers should not keep an older reference.
        return ReflectionHelpers.getField(controller, "camera");
    }

    @Test
    public void opensTheBackCameraUprightAndSwitchesToTheFront() {
        Camera.Size size = camera().getParameters().getPreviewSize();
        assertEquals(640, size.width);  // the biggest of the shadow's 4:3 sizes
        assertEquals(90, shadowOf(camera()).getDisplayOrientation());
        // getOrientation echoes the registered sensor orientation: 90 for the back camera, 270 for
        // the front.
        assertEquals(90, controller.getOrientation());

        controller.switchCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(270, controller.getOrientation());
        // 90 is what (360 − 270) % 360 gives for a front camera at 270° with the display
        // unrotated.
        assertEquals(90, shadowOf(camera()).getDisplayOrientation());  // mirrored front preview
    }

    @Test
    public void takePictureWaitsForAFrameAndSavesItUprightInTheScreensShape() throws Exception {
        // A one-element array lets the anonymous listener hand the path back; Waits polls it until
        // it is set.
        final String[] saved = new String[1];
        // Nothing is captured yet: the Runnable is expected to run only once a preview frame
        // arrives. Inside it, PhotoCapture writes a 300×400 photo and reports its path.
        controller.takePicture(new Runnable() {
            @Override
            public void run() {
                PhotoCapture.capture(300, 400, activity, new PhotoSaver.OnPhotoSavedListener() {
                    @Override
                    public void onPhotoSaved(String path) {
                        saved[0] = path;
                    }
                });
            }
        });
        // A 640×480 frame matches the preview size asserted in the first test.
        shadowOf(camera()).invokePreviewCallback(Nv21Frames.frame(640, 480));
        Waits.await(() -> saved[0] != null);
        Bitmap photo = BitmapFactory.decodeFile(saved[0]);
        assertEquals(300, photo.getWidth());
        assertEquals(400, photo.getHeight());
        // turned 90° clockwise: the frame's light top is now on the right
        assertTrue(luma(photo.getPixel(290, 200)) > 200);
        // x = 10 lies near the left edge of the 300-wide photo and x = 290 near the right, so the
        // thresholds 200 and 60 tell the frame's light and dark halves apart.
        assertTrue(luma(photo.getPixel(10, 200)) < 60);
    }

    private static int luma(int pixel) {
        // Takes the low byte of the ARGB int, which is the blue channel. It measures brightness
        // only for gray pixels, which the assertions above rely on.
        return pixel & 0xff;
    }

    @Test
    public void makeupFiltersAddedLaterAreInitedAndSizedOnTheNextDraw() {
        renderer.onSurfaceCreated(null, null);
        // The null GL arguments are never used here. 720×1280 is the size that filters added later
        // must also receive.
        renderer.onSurfaceChanged(null, 720, 1280);
        MakeupHandler handler = new MakeupHandler(activity);
        controller.setMakeupHandler(handler);
        renderer.onDrawFrame(null);
        assertTrue(handler.isInitialized());

        handler.makeSface(0.5f);
        // The filter makeSface appends sits just before the trailing NormalFilter that ends the
        // merged list, hence size − 2.
        GPUImageFilter added = handler.getMergedFilters().get(handler.getMergedFilters().size() - 2);
        assertFalse(added.isInitialized());
        // The same handler is set again after the filter is added. The next draw must then init
        // the new filter and give it the surface's 720×1280.
        controller.setMakeupHandler(handler);
        renderer.onDrawFrame(null);
        assertTrue(added.isInitialized());
        assertEquals(720, added.getOutputWidth());
        assertEquals(1280, added.getOutputHeight());
    }
}
