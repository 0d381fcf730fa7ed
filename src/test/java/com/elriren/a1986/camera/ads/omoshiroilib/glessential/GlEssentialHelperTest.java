/*
 * Runs GlEssentialHelper's whole sequence on a 40x30 red PNG: preview view, image path, makeup
 * handler, filter, then pickImage. It checks that the callback receives a Uri whose image keeps
 * the input's size and red centre, and that the preview ImageView was given a drawable.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.glessential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.elriren.a1986.Waits;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.makeup.filters.api.MakeupHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The host has no EGL: the picture is handed back as it is, as a real file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlEssentialHelperTest {

    @Test
    public void pickImageHandsBackTheRenderedPictureAsAFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File input = new File(activity.getCacheDir(), "in.png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(input)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView preview = new ImageView(activity);
        GlEssentialHelper helper = new GlEssentialHelper(activity);
        helper.setPreviewView(preview);
        helper.setImagePath(input.getPath());
        helper.applyMakeup(new MakeupHandler(activity));
        // Makeup and filter are both set, so pickImage goes its usual way, yet the output is still
        // expected to match the input's colours.
        helper.setFilter(FilterEffect.FRESH, 0.8f);
        // A one-element array lets the anonymous callback store a value that the waiting test can
        // read.
        final Uri[] picked = new Uri[1];
        helper.pickImage(new GlEssentialHelper.UriCallback() {
            @Override
            public void onUriReceived(Uri uri) {
                picked[0] = uri;
            }
        });
        Waits.await(() -> picked[0] != null);
        // The Uri's path is decoded straight from disk, so it has to name a real file.
        Bitmap result = BitmapFactory.decodeFile(picked[0].getPath());
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
        // Red is checked at the centre pixel, within a tolerance of 8.
        assertEquals(255, Color.red(result.getPixel(20, 15)), 8);
        assertNotNull(preview.getDrawable());
    }
}
