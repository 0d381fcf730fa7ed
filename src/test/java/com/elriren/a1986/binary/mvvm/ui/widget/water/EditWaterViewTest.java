/*
 * Drives EditWaterView and VerticalTextView with synthetic touch events and checks two things: the
 * StickerItem rectangles on screen, and what is written back to each WaterBean or posted on the
 * default EventBus. The test registers itself as a subscriber, so its two onEvent methods collect
 * delivered events, in order, into posted. tearDown unregisters it and clears WaterBeanStore, so
 * neither the subscription nor the stored selection carries into the next test. The view is
 * measured and laid out at 720x1280 before initData, so its items have a real size to place and
 * hit.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.event.WaterCopyDeleteEvent;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditWaterViewTest {
    /**
     * Events in delivery order. Later checks read index 0 and then index 1, so the delete event
     * has to arrive before the edit event.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(WaterCopyDeleteEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onEvent(WaterMarkEvent event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        WaterBeanStore.clear();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and metaState are all 0. obtain takes the event from a pool, so
        // recycle hands it back once dispatch returns.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A drag is a down, a move to the midpoint, a move to the target, then an up. From (10,10) to
     * (110,60), the middle move lands at (60,35).
     */
    private static void drag(View v, float x, float y, float toX, float toY) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(v, MotionEvent.ACTION_MOVE, toX, toY);
        touch(v, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void placedWatermarksFollowEachGesture() {
        EventBus.getDefault().register(this);
        EditWaterView view = new EditWaterView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        // Choosing a theme and then a sticker leaves both selected. That is why initData shows
        // iv_theme and builds exactly one sticker item.
        WaterBean sticker = WaterBeanStore.getWatersByTab("贴纸").get(0);
        WaterBeanStore.saveSelectedWater(WaterBeanStore.getWatersByTab("主题").get(0));
        WaterBeanStore.saveSelectedWater(sticker);

        view.initData();
        StickerView sv = view.findViewById(R.id.sv);
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_theme).getVisibility());
        assertEquals(1, sv.getItems().size());
        StickerItem item = sv.getItems().get(0);
        // Copied because item.dstRect is changed in place as the sticker moves.
        RectF start = new RectF(item.dstRect);

        // drag the sticker by (100, 50): it moves and the bean keeps its offset
        drag(sv, start.centerX(), start.centerY(), start.centerX() + 100, start.centerY() + 50);
        assertEquals(start.left + 100, item.dstRect.left, 0.5f);
        // The bean holds the distance moved from the start, (100, 50), not the sticker's absolute
        // position on screen.
        assertEquals(100, sticker.getLocationX(), 0.5f);
        assertEquals(50, sticker.getLocationY(), 0.5f);

        // drag the rotate button away from the centre: the sticker grows and turns
        float width = item.dstRect.width();
        // Read before the drag, because the next assertion needs the rotate button's old centre to
        // show that it moved.
        float rx = item.detectRotateRect.centerX(), ry = item.detectRotateRect.centerY();
        drag(sv, rx, ry, rx + 60, ry - 20);
        assertTrue(item.dstRect.width() > width);
        assertNotEquals(rx, item.detectRotateRect.centerX(), 1f);

        // a sticker has no edit button: a tap there only unselects it, and its buttons go
        touch(sv, MotionEvent.ACTION_DOWN, item.detectEditRect.centerX(), item.detectEditRect.centerY());
        // The first tap already unselected the sticker, so this tap where the delete button was
        // finds no button. posted staying empty shows that neither tap posted anything.
        touch(sv, MotionEvent.ACTION_DOWN, item.detectDeleteRect.centerX(), item.detectDeleteRect.centerY());
        assertTrue(posted.isEmpty());
        assertEquals(1, sv.getItems().size());

        // selected again, its delete button removes it and says so
        touch(sv, MotionEvent.ACTION_DOWN, item.dstRect.centerX(), item.dstRect.centerY());
        touch(sv, MotionEvent.ACTION_UP, item.dstRect.centerX(), item.dstRect.centerY());
        touch(sv, MotionEvent.ACTION_DOWN, item.detectDeleteRect.centerX(), item.detectDeleteRect.centerY());
        assertTrue(sv.getItems().isEmpty());
        assertEquals(sticker, ((WaterCopyDeleteEvent) posted.get(0)).getWaterBean());

        // a text watermark's edit button asks for its text to be edited
        WaterBean text = WaterBeanStore.getWatersByTab("文字").get(0);
        view.addSingleData(text);
        // The list is empty after the delete, so the added text item sits at index 0.
        StickerItem textItem = sv.getItems().get(0);
        touch(sv, MotionEvent.ACTION_DOWN, textItem.detectEditRect.centerX(), textItem.detectEditRect.centerY());
        // Index 1, because the delete event already fills index 0.
        assertEquals("用户编辑水印", ((WaterMarkEvent) posted.get(1)).getTag());

        // clean removes every item and hides the theme image again.
        view.clean();
        assertTrue(sv.getItems().isEmpty());
        assertEquals(View.GONE, view.findViewById(R.id.iv_theme).getVisibility());
    }

    /**
     * Joins the visible rows of the three vertical lines, each prefixed by '|', and skips hidden
     * rows. Visible rows "ab" and "cd" give "|ab|cd".
     */
    private static String lines(VerticalTextView view) {
        int[] ids = {R.id.v_tv_1, R.id.v_tv_2, R.id.v_tv_3};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            TextView line = view.findViewById(id);
            if (line.getVisibility() == View.VISIBLE) shown.append('|').append(line.getText());
        }
        return shown.toString();
    }

    @Test
    public void verticalTextKeepsItsHyphensInFourCharacterLines() {
        VerticalTextView view = new VerticalTextView(RuntimeEnvironment.getApplication());
        WaterBean vertical = WaterBeanStore.getWatersByTab("文字").get(1);
        // The two-argument form takes the text to show directly. The one-argument call below shows
        // the bean's own text, set just before it.
        view.setData(vertical, "2024-05-06");
        assertEquals("|2024|-05-|06", lines(view));
        // Seven characters split into lines of four: "12-3" then "456". The hyphen counts as a
        // character of its line, and the third row stays hidden.
        vertical.setText("12-3456");
        view.setData(vertical);
        assertEquals("|12-3|456", lines(view));
    }
}
