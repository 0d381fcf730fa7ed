package com.elriren.vface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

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
        assertFalse(vface.hasFaces(faces));
        vface.release();
    }
}
