/*
 * Exercises the watermark gallery screen the way a user would. Each test opens it with optional
 * extras and reads a tab's page from the support fragment manager by index. It then forces a
 * layout on that page's grid and taps items. Choices reach the test as WaterMarkEvent posts on the
 * default EventBus; the test registers before each test and unregisters after it, so events holds
 * only the current test's posts. The three tests cover the saved tab, a scan watermark that goes
 * through an image selector, and the edit popup that saves new words.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elriren.a1986.R;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterCopyBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.WordWaterAdapter;
import com.yancy.imageselector.ImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatermarkMuseumActivityTest {
    /**
     * Each WaterMarkEvent posted during the current test, in the order it was received.
     */
    private final List<WaterMarkEvent> events = new ArrayList<>();

    @Subscribe
    public void on(WaterMarkEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the intent with the given extras, or with none when extras is null, runs the activity
     * through setup to resumed, and idles the main looper so that fragments and posted work are in
     * place before the activity is returned.
     */
    private static WatermarkMuseumActivity open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatermarkMuseumActivity.class);
        if (extras != null) intent.putExtras(extras);
        WatermarkMuseumActivity museum = Robolectric.buildActivity(WatermarkMuseumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return museum;
    }

    /**
     * Takes the tab-th fragment in the order the fragment manager lists them; the tests treat that
     * order as tab order.
     */
    private static View page(WatermarkMuseumActivity museum, int tab) {
        return museum.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /**
     * measure(0, 0) is an unspecified spec for both sides; the fixed 600x1000 layout that follows
     * is what creates the child views the tests click.
     */
    private static RecyclerView grid(View page) {
        RecyclerView grid = page.findViewById(R.id.mark_recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 1000);
        return grid;
    }

    @Test
    public void myTabShowsTheSavedOnesAndAChoicePostsItAndReturns() {
        // Saves a copy of the first catalogue sticker so the saved tab has at least one entry to
        // show and click.
        WaterBeanStore.save(new WaterBean().copyFrom(WaterBeanStore.getWatersByTab("贴纸").get(0)));
        WatermarkMuseumActivity museum = open(null);

        View mine = page(museum, 0);
        RecyclerView grid = grid(mine);
        // The grid must show exactly as many items as the store's saved list, with the empty-state
        // view hidden.
        assertEquals(WaterBeanStore.getWatersByTab("我的").size(), grid.getAdapter().getItemCount());
        assertEquals(View.GONE, mine.findViewById(R.id.state_view).getVisibility());
        // the catalogue tabs' group names are stripped in the code: the word tab has nothing to show
        assertEquals(View.VISIBLE, page(museum, 1).findViewById(R.id.state_view).getVisibility());

        // Tapping the first saved item posts one event tagged with the saved tab that carries that
        // item's id, and finishes the screen.
        grid.getChildAt(0).performClick();
        assertEquals("我的", events.get(0).getTag());
        assertEquals(WaterBeanStore.getWatersByTab("我的").get(0).getId(), events.get(0).getWater().getId());
        assertTrue(museum.isFinishing());
    }

    @Test
    public void aScanWatermarkTakesThePickedQrPictureAndAnEmptyPickIsIgnored() {
        // Camera and storage permissions are granted first so that tapping the scan item goes
        // straight on to the image selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WatermarkMuseumActivity museum = open(new Bundle());
        // The word page starts out empty, so the test fills its adapter with the catalogue's word
        // list and lays the grid out again to get item views for the new data.
        RecyclerView grid = grid(page(museum, 1));
        ((WordWaterAdapter) grid.getAdapter()).setData(WaterBeanStore.getWatersByTab("文字"));
        grid = grid(page(museum, 1));
        grid.getChildAt(2).performClick();   // the 扫码 one

        // The scan item starts the image selector for a result; the test reads that request and
        // answers it twice.
        Intent selector = shadowOf(museum).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // An OK result whose selection list is empty posts nothing.
        shadowOf(museum).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<String>()));
        assertTrue(events.isEmpty());
        // A one-path selection posts an event tagged with the word tab whose bean carries that
        // path. The catalogue bean at index 2 must keep an empty scan path, so the event carries a
        // copy rather than the catalogue entry.
        shadowOf(museum).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sdcard/qr.png"))));
        assertEquals("文字", events.get(0).getTag());
        assertEquals("/sdcard/qr.png", events.get(0).getWater().getScanPath());
        assertTrue(WaterBeanStore.getWatersByTab("文字").get(2).getScanPath().isEmpty());
    }

    @Test
    public void theEditPopupSavesTheNewWordsAndPostsThem() throws Exception {
        // isShowEdit asks the screen for its edit popup, and WaterCopyData carries a copy of the
        // first word watermark made by cotyData.
        Bundle extras = new Bundle();
        extras.putBoolean("isShowEdit", true);
        extras.putSerializable("WaterCopyData", new WaterCopyBean().cotyData(WaterBeanStore.getWatersByTab("文字").get(0)));
        WatermarkMuseumActivity museum = open(extras);
        // Focus is delivered by hand, and the popup's binding is read from the private
        // popupBinding field by reflection because the test has no accessor for it.
        museum.onWindowFocusChanged(true);
        View popup = ((com.elriren.a1986.databinding.WaterMarkInputBinding) ReflectionHelpers.getField(museum, "popupBinding")).getRoot();

        // Confirming before any words are typed posts nothing.
        popup.findViewById(R.id.confirm_button).performClick();
        assertTrue(events.isEmpty());
        ((EditText) popup.findViewById(R.id.input_text)).setText("新 的字");
        // With "新 的字" typed, confirm posts one event tagged "修改文字" whose text has the space
        // removed, saves that text into the saved tab, and finishes the screen.
        popup.findViewById(R.id.confirm_button).performClick();
        assertEquals("修改文字", events.get(0).getTag());
        assertEquals("新的字", events.get(0).getWater().getText());
        assertTrue(WaterBeanStore.getWatersByTab("我的").stream().anyMatch(w -> "新的字".equals(w.getText())));
        assertTrue(museum.isFinishing());
    }
}
