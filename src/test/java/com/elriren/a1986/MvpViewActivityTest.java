/*
 * Builds mvpViewActivity through Robolectric's full start-up. It checks that the content holds one
 * view whose class and background class match a fresh inflation of activity_mvp_view.
 */
package com.elriren.a1986;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elriren.a1986.caffetest.mvpViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MvpViewActivityTest {

    @Test
    public void showsItsLayout() {
        mvpViewActivity activity = Robolectric.buildActivity(mvpViewActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup expected = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_mvp_view, null);
        assertEquals(1, content.getChildCount());
        // Classes are compared rather than views, since each inflation makes new instances.
        assertEquals(expected.getClass(), content.getChildAt(0).getClass());
        assertEquals(expected.getBackground().getClass(), content.getChildAt(0).getBackground().getClass());
    }
}
