package com.elriren.a1986.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.elriren.a1986.R;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    @Test
    public void aTooTallPictureIsShownScaledDownAndAChoiceMovesTheHighlight() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 1880, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("photourl", file.getPath());
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int screenHeight = screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_filter_image)).getDrawable()).getBitmap();
        assertEquals(screenHeight, shown.getHeight());
        assertEquals(200 * screenHeight / 1880, shown.getWidth(), 1);

        RecyclerView strip = screen.findViewById(R.id.recycleView_filter);
        assertEquals(EffectType.values().length, strip.getAdapter().getItemCount());
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(strip.getChildAt(0).findViewById(R.id.filter_img_panel).getBackground());
        assertTrue(strip.getChildAt(2).findViewById(R.id.filter_img_panel).getBackground() != null);
    }
}
