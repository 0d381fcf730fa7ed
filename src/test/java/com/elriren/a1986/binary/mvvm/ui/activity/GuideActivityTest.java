/*
 * Checks the guide screen: its pager has three pages, and its button stays hidden until the last
 * page is shown. Clicking the button then starts the camera screen.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elriren.a1986.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: three guide pages, the button on the last one opens the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastPageButtonOpensTheCameraScreen() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.vp);
        View button = guide.findViewById(R.id.button);
        assertEquals(3, pager.getAdapter().getCount());
        // The button starts hidden on the first page.
        assertEquals(View.GONE, button.getVisibility());
        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        // Lets the page change reach its listeners, which make the button visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(FirstActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
