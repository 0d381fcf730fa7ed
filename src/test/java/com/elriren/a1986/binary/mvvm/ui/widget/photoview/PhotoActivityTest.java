/*
 * Opens PhotoActivity with two image paths and page 1 as the starting page. It checks that the
 * pager holds two pages and shows index 1, then taps that page's image and expects the viewer to
 * finish.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elriren.a1986.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void opensOnTheGivenPageAndATapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra("page", 1);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HackyViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // instantiateItem is used only to reach the fragment for position 1 so that its image view
        // can be clicked.
        ImageFragment page = (ImageFragment) pager.getAdapter().instantiateItem(pager, 1);
        page.getView().findViewById(R.id.image).performClick();
        assertTrue(viewer.isFinishing());
    }
}
