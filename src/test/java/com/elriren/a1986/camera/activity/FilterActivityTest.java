package com.elriren.a1986.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.activity.CameraImageContrastActivity;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectType;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The photo filter screen opened as the before/after screen opens it (GL does nothing on the host). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void aTappedFilterReachesTheRendererAndTheTickHandsBothPicturesOn() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 1880, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("photourl", file.getPath());
        FilterActivity screen = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ImageView picture = screen.findViewById(R.id.iv_filter_image);
        for (int i = 0; i < 300 && picture.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(picture.getDrawable());

        RecyclerView strip = screen.findViewById(R.id.recycleView_filter);
        assertEquals(EffectType.values().length, strip.getAdapter().getItemCount());
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(strip.getChildAt(0).findViewById(R.id.filter_img_panel).getBackground());
        assertTrue(strip.getChildAt(2).findViewById(R.id.filter_img_panel).getBackground() != null);
        Object chain = field(field(screen, "glHelper"), "chain");
        assertEquals(FilterEffect.values()[2], field(field(chain, "effectFilter"), "effect"));

        screen.findViewById(R.id.iv_sussessful).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(CameraImageContrastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file.getPath(), next.getStringExtra("original_picture"));
        assertTrue(new File(next.getStringExtra("makeup_picture")).length() > 0);
    }
}
