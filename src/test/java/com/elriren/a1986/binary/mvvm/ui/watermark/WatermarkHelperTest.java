/*
 * Checks WatermarkHelper.drawWatermarkText using a solid blue 46x46 template and a pink caption.
 * The result must keep the template's width, draw the caption above the template and grow taller
 * when the words take a second line. For empty text it must return the very bitmap it was given.
 * pink counts caption-coloured pixels in a band of rows.
 */
package com.elriren.a1986.binary.mvvm.ui.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.elriren.a1986.binary.mvvm.ui.offset.CenterOffsetCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkHelperTest {

    private static Bitmap template() {
        Bitmap bitmap = Bitmap.createBitmap(46, 46, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    /**
     * Counts pixels in rows fromY to toY (exclusive) whose red is above 200, blue above 150 and
     * green below 160. #f874cc, which is 248/116/204, passes this test, while template blue fails
     * it on red.
     */
    private static int pink(Bitmap bitmap, int fromY, int toY) {
        int count = 0;
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                count += Color.red(c) > 200 && Color.blue(c) > 150 && Color.green(c) < 160 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void captionIsDrawnAboveTheTemplate() {
        Bitmap one = WatermarkHelper.drawWatermarkText(template(), "二元", new CenterOffsetCalculator(), null,
                6, 2, 20, Color.parseColor("#f874cc"));
        assertEquals(46, one.getWidth());
        // Caption pixels are looked for only in the rows above the bottom 46 + 6 rows.
        assertTrue("caption pixels", pink(one, 0, one.getHeight() - 46 - 6) > 10);
        // The bottom row's centre pixel is still blue, so the template sits at the bottom of the
        // result.
        assertEquals(Color.BLUE, one.getPixel(23, one.getHeight() - 1));

        Bitmap two = WatermarkHelper.drawWatermarkText(template(), "二元相机美图真好", new CenterOffsetCalculator(), null,
                6, 2, 20, Color.parseColor("#f874cc"));
        assertTrue(two.getHeight() > one.getHeight());
        // The band runs from just past the middle of the area above the bottom 52 rows down to
        // that area's end, where a second line of words would fall.
        assertTrue("second line pixels", pink(two, (two.getHeight() - 52) / 2 + 2, two.getHeight() - 52) > 10);

        Bitmap model = template();
        // Empty text must give back the same instance, not a copy.
        assertSame(model, WatermarkHelper.drawWatermarkText(model, "", new CenterOffsetCalculator(), null, 6, 2, 20, 0));
    }
}
