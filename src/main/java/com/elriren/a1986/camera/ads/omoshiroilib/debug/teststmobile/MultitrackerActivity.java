/*
 * Shows the camera preview and counts faces in its frames, showing the count in a text view.
 * onCreate wires the camera controller to the GL view, the renderer and this frame listener, then
 * opens the camera once the permission is held, either at once or in onRequestPermissionsResult.
 * The detecting flag lets one frame at a time go to detection: it is set when a frame is taken and
 * cleared on the UI thread after the result is shown, and frames that come in between are dropped.
 * The Vface detector is made, used and released only on the detection thread.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.debug.teststmobile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.camera.ads.omoshiroilib.core.render.camera.CameraRenderer;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FrameRenderer;
import com.elriren.a1986.camera.controller.CameraController;
import com.elriren.vface.FaceInfo;
import com.elriren.vface.Vface;

/** Face detection test: each camera frame goes to Vface while it is free, and the faces found are shown. */
public class MultitrackerActivity extends AppCompatActivity implements FrameRenderer.FrameListener {

    /**
     * Request code that onRequestPermissionsResult matches so it answers only the camera request
     * made in onCreate.
     */
    private static final int REQUEST_CAMERA = 1;

    private CameraController cameraController;
    private GLSurfaceView previewView;
    private TextView resultView;
    private HandlerThread detectThread;
    private Handler detectHandler;
    private Vface vface;
    /**
     * Volatile because the frame callback sets it and the UI thread clears it.
     */
    private volatile boolean detecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multitracker);
        previewView = (GLSurfaceView) findViewById(R.id.preview);
        resultView = (TextView) findViewById(R.id.face_result);
        // Detection runs on its own looper, so neither the frame callback nor the UI thread waits
        // for it.
        detectThread = new HandlerThread("FaceDetect");
        detectThread.start();
        detectHandler = new Handler(detectThread.getLooper());

        CameraRenderer renderer = new CameraRenderer(this, false);
        renderer.initialize();
        cameraController = new CameraController(this);
        cameraController.bindSurfaceView(previewView);
        cameraController.setRenderer(renderer);
        cameraController.setFrameListener(this);
        // Without the permission the camera stays closed until the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraController.initCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults, as when the request is cancelled, counts as a refusal and shows
        // the no-camera text.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraController.initCamera();
        } else {
            resultView.setText(R.string.face_detect_no_camera);
        }
    }

    @Override
    public void onFrameData(final byte[] data, final int width, final int height) {
        // A frame that comes while another is still being detected is dropped, not queued.
        if (detecting) {
            return;
        }
        detecting = true;
        // Vface's rotation code: 1 = 90°, 2 = 180°, 3 = 270°
        final int degree = cameraController.getOrientation() / 90;
        detectHandler.post(new Runnable() {
            @Override
            public void run() {
                // Built lazily on the detection thread when the first frame comes, so making,
                // using and releasing the detector all happen on that one thread.
                if (vface == null) {
                    vface = new Vface(getApplicationContext());
                }
                final FaceInfo[] faces = vface.detectFacesFromYuv(data, degree, width, height, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setText(faces.length == 0 ? getString(R.string.face_detect_none)
                                : getString(R.string.face_detect_found, faces.length));
                        // Cleared only after the text is set, so the next frame is taken only once
                        // this result is on screen.
                        detecting = false;
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        previewView.onResume();
        cameraController.onResume();
    }

    @Override
    protected void onPause() {
        cameraController.onPause();
        previewView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cameraController.release();
        // Posted to the detection thread so the release runs after any detection already queued
        // there; quitSafely then lets that queued work finish before the looper stops.
        detectHandler.post(new Runnable() {
            @Override
            public void run() {
                if (vface != null) {
                    vface.release();
                }
            }
        });
        detectThread.quitSafely();
        super.onDestroy();
    }
}
