/*
 * Hosts BottomView in a FragmentActivity that setup only creates, so a test can configure the bar
 * first and then start and resume it through show. Every BottomListener callback goes to a dynamic
 * proxy that logs the method name and its arguments into calls, writing a StyleMapping argument as
 * its type name. Each test then compares that log with the exact expected sequence. Panels are
 * found by fragment tag and tabs are opened by clicking their SlidingTabLayout titles. List items
 * and seek bars are driven by hand, because no layout or touch happens unless the test asks for
 * it.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.BottomListener;
import com.elriren.makeup.filters.api.GetMakeupStyleNames.StyleMapping;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bottom bar hosted as FirstActivity and BeautifyActivity host it, clicked as a user does. */
@RunWith(RobolectricTestRunner.class)
public class BottomViewTest {

    /**
     * One string per listener call, for example "mapSlide map01 0.3".
     */
    private final List<String> calls = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private BottomView bar;

    @Before
    public void host() {
        // The activity is only created here; start and resume wait until show, so otherLayout and
        // the intensities can be set before the bar appears.
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        activity = controller.get();
        bar = new BottomView(activity, null);
        activity.setContentView(bar);
        bar.setOnBottomListener((BottomListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BottomListener.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    // args is null for a method without parameters, such as backHome, which is why
                    // an empty array stands in for it.
                    for (Object arg : args == null ? new Object[0] : args) {
                        call.append(' ').append(arg instanceof StyleMapping ? ((StyleMapping) arg).getTypeName() : arg);
                    }
                    calls.add(call.toString());
                    return null;
                }));
    }

    private void show() {
        // visible attaches the window so the views are shown, and the idle after it runs pending
        // fragment transactions.
        controller.start().resume().visible();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View panel(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private View tab(String panelTag, int i) {
        return tab(activity, panelTag, i);
    }

    /** opens tab i of a panel and returns that tab's page */
    public static View tab(FragmentActivity activity, String panelTag, int i) {
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag(panelTag);
        ((View) ((SlidingTabLayout) panel.getView().findViewById(R.id.tab_layout)).getTitleView(i).getParent()).performClick();
        idle();
        return panel.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
    }

    /**
     * Scrolls to the position and lays the list out at 2000x200 so the holder at that adapter
     * position is bound; without the layout findViewHolderForAdapterPosition returns null and the
     * click would throw.
     */
    public static void clickItem(View page, int position) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * setProgress from code does not call onStopTrackingTouch, so the registered listener is
     * called directly, as when a finger lifts. The expected logs show progress 40 reported as 0.4.
     */
    private static void slide(View layout, int progress) {
        SeekBar seekBar = layout.findViewById(R.id.seek_bar);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void filterPanelAppliesStylesAndClosesOnBack() {
        // Appends soot's third entry again so the soot page has an extra row to click at index 6.
        // The shared style map is put back in finally even if an assertion inside fails.
        List<StyleMapping> soot = BaseAppliction.getStyleMap().get("soot");
        List<StyleMapping> longer = new ArrayList<>(soot);
        longer.add(soot.get(2));
        BaseAppliction.getStyleMap().put("soot", longer);
        try {
            show();
            // Checking filter logs "onCheckedChanged 2", shows the filter panel and leaves the
            // beauty panel invisible.
            activity.findViewById(R.id.cb_filte).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_filter_panel).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_beauty_panel).getVisibility());

            assertEquals("the art list (key \"\") is empty", 0, ((RecyclerView) tab("bottom_filter", 0).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            View sootPage = tab("bottom_filter", 1);
            // Soot item 1 logs LOLITA at 1.0, and sliding to 40 logs it again at 0.4.
            clickItem(sootPage, 1);
            slide(panel("bottom_filter"), 40);
            clickItem(sootPage, 6);
            View mapPage = tab("bottom_filter", 2);
            // Map item 1 logs map01 and sliding to 30 logs 0.3; map item 0 logs mapClean.
            clickItem(mapPage, 1);
            slide(panel("bottom_filter"), 30);
            clickItem(mapPage, 0);
            // The panel's back button logs backHome, hides the filter panel and unchecks filter.
            panel("bottom_filter").findViewById(R.id.back_layout).performClick();
        } finally {
            BaseAppliction.getStyleMap().put("soot", soot);
        }
        assertEquals(Arrays.asList("onCheckedChanged 2", "artAndSootClick LOLITA 1.0", "artAndSootSlide LOLITA 0.4",
                "artAndSootClick NONE 1.0", "mapClick map01", "mapSlide map01 0.3", "mapClean", "backHome"), calls);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_filter_panel).getVisibility());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_filte)).isChecked());
    }

    @Test
    public void beautyPanelSlidesPicksAndCleansMakeupAndBackKeyClosesIt() {
        show();
        activity.findViewById(R.id.cb_filte).performClick();
        // Beauty is tapped twice, and each tap logs "onCheckedChanged 1".
        activity.findViewById(R.id.cb_beauty).performClick();
        activity.findViewById(R.id.cb_beauty).performClick();
        assertTrue("tapping the open tab keeps it", ((CheckBox) activity.findViewById(R.id.cb_beauty)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_filte)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_beauty_panel).getVisibility());

        // By the expected log, tabs 0, 1 and 5 are the skin, face and eye sliders: 30, 50 and 70
        // come back as 0.3, 0.5 and 0.7.
        slide(tab("bottom_beauty", 0), 30);
        slide(tab("bottom_beauty", 1), 50);
        slide(tab("bottom_beauty", 5), 70);
        // Tab 4 is the lips page: item 1 logs type 1 with the "lips" style at index 1, sliding to
        // 60 logs 0.6, and item 0 logs the clean for type 1.
        View lips = tab("bottom_beauty", 4);
        clickItem(lips, 1);
        slide(panel("bottom_beauty"), 60);
        clickItem(lips, 0);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back key closes the open panel, logs backHome and returns true; the second
        // finds nothing open and returns false.
        assertTrue(bar.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse("nothing open: the key goes on", bar.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_beauty_panel).getVisibility());
        String lipsStyle = BaseAppliction.getStyleMap().get("lips").get(1).getTypeName();
        assertEquals(Arrays.asList("onCheckedChanged 2", "onCheckedChanged 1", "onCheckedChanged 1",
                "skinSlideIntensity 0.3", "faceSlideIntensity 0.5", "eyeSlideIntensity 0.7",
                "clickMakeUpFilter 1 " + lipsStyle, "slideMakeUpFilter 1 " + lipsStyle + " 0.6",
                "cleanMakeUpFilter 1", "backHome"), calls);
    }

    @Test
    public void otherLayoutShowsHandedIntensitiesAndAllCleanClearsEveryType() {
        // otherLayout is applied before show: the take-picture button is GONE, filter starts
        // checked with its panel visible and its back button GONE, and nothing is logged for that
        // initial check.
        bar.otherLayout();
        // The intensities 0.2, 0.4 and 0.6 must appear as seek progress 20, 40 and 60 on tabs 0, 1
        // and 5, which the loop checks as 20 * (i + 1).
        bar.setSkinAndFaceAndEyeIntensity(0.2f, 0.4f, 0.6f);
        show();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_take_pic).getVisibility());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_filte)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_filter_panel).getVisibility());
        assertEquals(View.GONE, panel("bottom_filter").findViewById(R.id.back_layout).getVisibility());

        activity.findViewById(R.id.cb_beauty).performClick();
        int[] sliders = {0, 1, 5};
        for (int i = 0; i < 3; i++) {
            assertEquals(20 * (i + 1), ((SeekBar) tab("bottom_beauty", sliders[i]).findViewById(R.id.seek_bar)).getProgress());
        }
        // all_clean logs a clean for types 1 to 7, 9 and 10, in that order and with no call for
        // type 8.
        panel("bottom_beauty").findViewById(R.id.all_clean).performClick();
        assertEquals(Arrays.asList("onCheckedChanged 1", "cleanMakeUpFilter 1", "cleanMakeUpFilter 2", "cleanMakeUpFilter 3",
                "cleanMakeUpFilter 4", "cleanMakeUpFilter 5", "cleanMakeUpFilter 6", "cleanMakeUpFilter 7",
                "cleanMakeUpFilter 9", "cleanMakeUpFilter 10"), calls);
    }
}
