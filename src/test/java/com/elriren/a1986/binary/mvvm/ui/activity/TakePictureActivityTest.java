/*
 * Drives the older take-picture editor end to end under Robolectric. It launches the screen from
 * the intent its static starter fires, switches the bottom tabs, places a sticker and two text
 * items on the StickerView, collapses the panel and confirms, then destroys the activity. The test
 * subscribes itself to String events on the default EventBus only just before teardown, so the
 * event posted on destruction is caught and earlier posts are not. tearDown unregisters it and
 * clears WaterBeanStore, which is static state shared with other tests.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elriren.a1986.R;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.binary.mvvm.ui.widget.water.StickerItem;
import com.elriren.a1986.binary.mvvm.ui.widget.water.StickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The older take-picture editor started through its starter, clicked as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePictureActivityTest {

    /**
     * Strings posted on the default EventBus after the test registers this instance, in order of
     * arrival.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clearing the shared store keeps the watermarks placed or saved here out of later tests.
        WaterBeanStore.clear();
    }

    /**
     * Clicks the i-th child of the water_bottom bar to switch tabs, then measures and lays out the
     * shared water_recycler at exactly 1000x200 so item views exist for getChildAt; returns that
     * list with the new tab's data.
     */
    private static RecyclerView tab(TakePictureActivity screen, int i) {
        ((ViewGroup) screen.findViewById(R.id.water_bottom)).getChildAt(i).performClick();
        RecyclerView list = screen.findViewById(R.id.water_recycler);
        // Robolectric runs no layout pass by itself here, so without these two calls the
        // RecyclerView would report no children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        return list;
    }

    @Test
    public void theTabsSwitchTheListAndAChosenWatermarkIsSavedOnThePhoto() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = ModifyPictureActivityTest.photo(new File(cache, "photo.jpg"));
        File work = ModifyPictureActivityTest.photo(new File(cache, "work.jpg"));
        // The starter takes no context and fires its intent through the application, so the test
        // captures that intent and builds the activity from it; the extras are exactly what the
        // starter sets.
        TakePictureActivity.start(photo.getPath(), work.getPath());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TakePictureActivity> c = Robolectric.buildActivity(TakePictureActivity.class, intent).setup();
        // Window focus is delivered by hand, and the main looper is then idled so work the screen
        // posted during setup has run.
        c.windowFocusChanged(true);
        TakePictureActivity screen = c.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, tab(screen, 3).getAdapter().getItemCount()); // 主题
        RecyclerView stickers = tab(screen, 2); // 贴纸
        assertEquals(3, stickers.getAdapter().getItemCount());
        // Tapping the first sticker puts exactly one item on the StickerView.
        stickers.getChildAt(0).performClick();
        assertEquals(1, ((StickerView) screen.findViewById(R.id.sv)).getItems().size());
        // Both taps reopen the text tab first, and the two taps together with the sticker give
        // three placed items.
        tab(screen, 1).getChildAt(0).performClick(); // 文字, placed twice
        tab(screen, 1).getChildAt(0).performClick();
        List<StickerItem> placed = ((StickerView) screen.findViewById(R.id.sv)).getItems();
        assertEquals(3, placed.size());
        // Each placement must hold its own bean object, so changing one text item cannot change
        // the other.
        assertNotSame(placed.get(1).getBean(), placed.get(2).getBean());
        assertEquals("the list keeps its catalogue picture", "text_bg_1.png", WaterBeanStore.getWatersByTab("文字").get(0).getTextBgPic());
        // The huishou button collapses the watermark panel to GONE.
        screen.findViewById(R.id.huishou).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.water_panel).getVisibility());

        // Storage permissions are granted before confirming so that the confirm path can write the
        // edited picture to a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.sure).performClick();
        // Confirm starts CameraImageContrastActivity, passing the untouched photo path as
        // original_picture and a non-empty file as makeup_picture.
        Intent compare = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraImageContrastActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals(photo.getPath(), compare.getStringExtra("original_picture"));
        assertTrue(new File(compare.getStringExtra("makeup_picture")).length() > 0);

        // Registering only now means posted holds nothing but what the teardown below posts.
        EventBus.getDefault().register(this);
        c.pause().stop().destroy();
        // Destroying the screen must delete the work copy of the photo.
        assertFalse(work.exists());
        assertTrue(posted.contains("清除所有水印")); // what the camera screen listens for
    }
}
