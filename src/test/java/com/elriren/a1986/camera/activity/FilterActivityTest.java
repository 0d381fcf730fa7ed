/*
 * Opens FilterActivity with a generated PNG in the "photourl" extra and waits for the picture to
 * load. It then taps the third entry in the filter strip and reads the GL helper's private fields
 * by reflection, to check that the chosen FilterEffect reached the render chain. Finally, tapping
 * the confirm button must start CameraImageContrastActivity with the original path unchanged and a
 * non-empty output file.
 */
package com.elriren.a1986.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.elriren.a1986.R;
import com.elriren.a1986.Waits;
import com.elriren.a1986.binary.mvvm.ui.activity.CameraImageContrastActivity;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectType;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The photo filter screen opened as the before/after screen opens it (GL does nothing on the host). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    @Test
    public void aTappedFilterReachesTheRendererAndTheTickHandsBothPicturesOn() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 200x1880 image; only its file path and size reach the screen.
            Bitmap.createBitmap(200, 1880, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("photourl", file.getPath());
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ImageView picture = screen.findViewById(R.id.iv_filter_image);
        Waits.await(() -> picture.getDrawable() != null);

        RecyclerView strip = screen.findViewById(R.id.recycleView_filter);
        // One strip entry per EffectType, so position 2 is the third effect.
        assertEquals(EffectType.values().length, strip.getAdapter().getItemCount());
        strip.getChildAt(2).performClick();
        // Runs work posted to the main looper, so the click's effect is applied before the
        // backgrounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the selected cell shows a panel background: the first cell has none and the tapped
        // one has one.
        assertNull(strip.getChildAt(0).findViewById(R.id.filter_img_panel).getBackground());
        assertTrue(strip.getChildAt(2).findViewById(R.id.filter_img_panel).getBackground() != null);
        Object chain = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "glHelper"), "chain");
        // Strip position and FilterEffect order are taken to match, so position 2 must map to
        // FilterEffect.values()[2].
        assertEquals(FilterEffect.values()[2], ReflectionHelpers.getField(ReflectionHelpers.getField(chain, "effectFilter"), "effect"));

        screen.findViewById(R.id.iv_sussessful).performClick();
        // Waits until the screen starts another activity, then returns that Intent.
        Intent next = Waits.nextStarted(screen);
        assertEquals(CameraImageContrastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file.getPath(), next.getStringExtra("original_picture"));
        assertTrue(new File(next.getStringExtra("makeup_picture")).length() > 0);
    }
}
