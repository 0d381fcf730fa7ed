/*
 * Shows a CustomPopupWindow centred in a plain activity and checks that showing it dims the window
 * to alpha 0.4. It then checks that the static stopLoad dismisses the popup, fires its dismiss
 * listener and sets the alpha back to 1.
 */
package com.elriren.a1986.binary.mvvm.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomPopupWindowTest {

    @Test
    public void dismissUndimsTheScreenAndStopLoadClosesTheLastPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] told = {false};
        CustomPopupWindow popup = new CustomPopupWindow(activity).setContentView(new TextView(activity)).builder();
        popup.setOnDismissListener(() -> told[0] = true);
        popup.show_CENTER();
        // A delta of 0 demands the exact float value.
        assertEquals(0.4f, activity.getWindow().getAttributes().alpha, 0f);

        CustomPopupWindow.stopLoad();
        assertFalse(popup.isShowing());
        assertTrue(told[0]);
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
