/*
 * Robolectric tests of Vface. They check that constructing it unpacks the model_net folder into
 * external files. They check that detection on a blank bitmap finds no faces, even when
 * getExternalFilesDir returns null. They also check that the flat int array from FaceDetect is
 * split into one FaceInfo rect per face. noStorage builds the storage-less Context that
 * MakeupHandlerTest reuses.
 */
package com.elriren.vface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VfaceTest {

    @Test
    public void unpacksTheModelAndDetectsOnAFrame() {
        Context context = RuntimeEnvironment.getApplication();
        Vface vface = new Vface(context);
        assertTrue(new File(context.getExternalFilesDir(null), "model_net").isDirectory());
        FaceInfo[] faces = vface.detectFaces(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        assertEquals(0, faces.length);
        // An empty result must also read as no faces.
        assertFalse(vface.hasFaces(faces));
        vface.release();
    }

    /** The app as on a device whose external storage is unavailable. */
    public static Context noStorage() {
        // getApplicationContext returns the wrapper itself, so code that switches to the
        // application context still sees no external storage.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
    }

    @Test
    public void startsWithoutExternalStorage() {
        assertEquals(0, new Vface(noStorage()).detectFaces(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)).length);
    }

    @Test
    public void rectsOfEveryFaceAreReadAsDetected() {
        Vface vface = new Vface(RuntimeEnvironment.getApplication()) {
            @Override
            public int[] FaceDetect(byte[] imageDate, int imageWidth, int imageHeight, int detectMode) {
                // 1 + 2·216 = 433 ints: a face count, then face k's rect at 1 + 216k onwards,
                // which is index 1 for face 0 and 217 for face 1.
                int[] two = new int[1 + 2 * 216]; // count, then 216 ints per face: rect first
                two[0] = 2;
                for (int i = 0; i < 4; i++) {
                    two[1 + i] = 10 + i;
                    two[217 + i] = 20 + i;
                }
                return two;
            }
        };
        vface.detectFaces(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)); // scaled by 0.25
        // A 640×480 NV21 buffer needs 640·480·3/2 = 460800 bytes. The rects must equal the raw
        // ints, 10..13 and 20..23, despite the 0.25 scale of the earlier call.
        FaceInfo[] faces = vface.detectFaceRects(new byte[640 * 480 * 3 / 2], 0, 640, 480, false);
        assertEquals(new RectF(10, 11, 12, 13), faces[0].getRect());
        assertEquals(new RectF(20, 21, 22, 23), faces[1].getRect());
    }
}
