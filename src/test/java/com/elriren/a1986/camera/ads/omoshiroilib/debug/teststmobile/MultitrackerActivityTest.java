/*
 * Checks the two results MultitrackerActivity writes into face_result. With the camera granted, a
 * preview frame pushed through the shadowed Camera leads to the no-face string. With the
 * permission refused, the no-camera string appears at once. Nv21Frames supplies the frame bytes
 * and is installed as a shadow for the whole class.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.debug.teststmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.TextView;

import com.elriren.a1986.Waits;
import com.elriren.a1986.Nv21Frames;
import com.elriren.a1986.R;
import com.elriren.a1986.camera.controller.CameraController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** Camera frames go through Vface (the native stand-in finds no face) and the result is shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Nv21Frames.class)
public class MultitrackerActivityTest {

    @Test
    public void aCameraFrameShowsNoFace() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Registers camera 0 with a 90-degree sensor, so the activity has a camera to find.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Granted before setup, so the activity goes straight to using the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MultitrackerActivity activity = Robolectric.buildActivity(MultitrackerActivity.class).setup().get();
        CameraController controller = ReflectionHelpers.getField(activity, "cameraController");
        Camera camera = ReflectionHelpers.getField(controller, "camera");
        // A 640x480 NV21 frame, handed to the preview callback that the controller's camera holds.
        shadowOf(camera).invokePreviewCallback(Nv21Frames.frame(640, 480));
        TextView result = activity.findViewById(R.id.face_result);
        String none = activity.getString(R.string.face_detect_none);
        // contentEquals compares against whatever CharSequence the TextView holds, which need not
        // be a String.
        Waits.await(() -> none.contentEquals(result.getText()));
    }

    @Test
    public void cameraRefusedSaysSo() {
        MultitrackerActivity activity = Robolectric.buildActivity(MultitrackerActivity.class).setup().get();
        // Request code 1 with a denied result. The label is read straight away, with no wait.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.face_detect_no_camera),
                ((TextView) activity.findViewById(R.id.face_result)).getText().toString());
    }
}
