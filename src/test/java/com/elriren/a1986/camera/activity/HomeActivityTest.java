/*
 * Clicks each of HomeActivity's three buttons and checks which activity, if any, each click
 * starts. The started intents are read from the ShadowActivity queue. getNextStartedActivity
 * removes the intent it returns, so each check sees only the click just made, and a null means
 * that click started nothing.
 */
package com.elriren.a1986.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.activity.FirstActivity;
import com.elriren.a1986.camera.ads.omoshiroilib.debug.teststmobile.MultitrackerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void buttonsOpenTheirScreensAndTheThirdNothing() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.test_faceu_btn).performClick();
        assertNull(shadow.getNextStartedActivity());

        activity.findViewById(R.id.camera_view_btn).performClick();
        assertEquals(FirstActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.face_detect_test_btn).performClick();
        assertEquals(MultitrackerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Clicked again after the other two, to show it still starts nothing rather than handing
        // back an earlier intent.
        activity.findViewById(R.id.test_faceu_btn).performClick();
        assertNull(shadow.getNextStartedActivity());
    }
}
