/*
 * Checks the two watermark list adapters inside a bare activity. System watermark bitmaps from
 * WatermarkHelper are bound to an adapter, shown in a vertical RecyclerView that is laid out by
 * hand, and tapped. Choosing one must post a WaterMarkSelectEvent, store the chosen position in
 * AppPreferences and move the iv_circle marker to that row. Items appended to a WatermarkAdapter
 * with addItems must show without the marker.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.app.event.WaterMarkSelectEvent;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.watermark.WatermarkHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemWatermarkAdapterTest {
    /**
     * Actions of the WaterMarkSelectEvents received while this instance is registered.
     */
    private final List<String> actions = new ArrayList<>();

    @Subscribe
    public void onEvent(WaterMarkSelectEvent event) {
        actions.add(event.getAction());
    }

    /**
     * Shows the adapter in a vertical list as the activity's content, then measures it with
     * unspecified specs and lays it out at 400x800 so the rows exist for getChildAt.
     */
    private static RecyclerView shown(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        return list;
    }

    @Test
    public void choosingASystemWatermarkMarksItAndTellsTheCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SystemWatermarkAdapter adapter = new SystemWatermarkAdapter(activity);
        List<Bitmap> marks = WatermarkHelper.loadSystemWatermarks();
        adapter.setItems(marks);
        RecyclerView list = shown(activity, adapter);
        // Registration wraps just the click, and the finally block makes sure this instance leaves
        // the shared default bus even if the click throws.
        EventBus.getDefault().register(this);
        try {
            list.getChildAt(1).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // A second layout pass applies any adapter change from the click to the rows before their
        // markers are read.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);

        assertEquals("[选择系统水印]", actions.toString());
        // Tapping position 1 stores index 1, hides the marker on row 0 and shows it on row 1.
        assertEquals(1, AppPreferences.getWaterMarkIndex(activity));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_circle).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_circle).getVisibility());
    }

    @Test
    public void customWatermarksAddedLaterAreShownUnmarked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WatermarkAdapter adapter = new WatermarkAdapter(activity);
        List<Bitmap> marks = WatermarkHelper.loadSystemWatermarks();
        // The first two bitmaps are set as a mutable copy and the third is appended; all three
        // rows must appear, and the appended one must show no marker.
        adapter.setItems(new ArrayList<>(marks.subList(0, 2)));
        adapter.addItems(marks.subList(2, 3));
        RecyclerView list = shown(activity, adapter);

        assertEquals(3, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.iv_circle).getVisibility());
    }
}
