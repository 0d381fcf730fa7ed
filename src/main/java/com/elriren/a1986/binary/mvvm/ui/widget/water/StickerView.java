/*
 * Keeps placed watermark stickers in a list whose order is also the drawing order, with later
 * items on top. One item at a time is selected, and only its box and buttons are drawn and tested.
 * A touch-down decides what the gesture does by checking the selected item's delete, edit and
 * rotate areas in that order, or else by picking the topmost sticker under the finger. Move events
 * then drag or rotate that sticker, and up or cancel saves the result into the item. Watermarks
 * are matched by bean id, so every copy of one watermark is edited or deleted together.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.water;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elriren.a1986.app.event.WaterCopyDeleteEvent;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.helper.ThemeImageHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The placed watermarks (StickerItem each). Touching one selects it and shows its box; dragging it
 * moves it, dragging the rotate button turns and scales it, the delete button removes it (posting
 * WaterCopyDeleteEvent) and the edit button of a text watermark posts WaterMarkEvent "用户编辑水印".
 */
public class StickerView extends View {
    /**
     * mode is set on touch-down and read by the later move and up events of the same gesture.
     */
    private static final int IDLE = 0, MOVE = 1, ROTATE = 2;
    private final List<StickerItem> items = new ArrayList<>();
    private StickerItem current;
    private int mode = IDLE;
    /**
     * The previous event's position; move deltas are measured from it, not from the touch-down.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addData(List<WaterBean> beans) {
        for (WaterBean bean : beans) {
            addSingleData(bean);
        }
    }

    /** Places the watermark in the middle (moved by its saved offset) and selects it. */
    public void addSingleData(WaterBean bean) {
        // A watermark whose bitmap can't be loaded is skipped and never added.
        Bitmap bitmap = ThemeImageHelper.loadBitmap(getContext(), bean);
        if (bitmap == null) {
            return;
        }
        StickerItem item = new StickerItem(getContext(), bean);
        item.init(bitmap, this);
        select(item);
        items.add(item);
        invalidate();
    }

    /** Redraws the placed copies of the watermark with its new text, where they are. */
    public void editText(WaterBean bean) {
        for (StickerItem item : items) {
            if (item.getBean().getId().equals(bean.getId())) {
                Bitmap bitmap = ThemeImageHelper.loadBitmap(getContext(), bean);
                if (bitmap != null) {
                    // Scales by the old size over the new size so the new bitmap covers the same
                    // area. A 200 px wide bitmap replaced by a 300 px one is scaled by 2/3, and
                    // its position and turn are kept.
                    item.matrix.preScale((float) item.bitmap.getWidth() / bitmap.getWidth(),
                            (float) item.bitmap.getHeight() / bitmap.getHeight());
                    item.bitmap = bitmap;
                }
            }
        }
        invalidate();
    }

    public void deleteData(WaterBean bean) {
        // Walks backwards so that removing an item doesn't shift the next one to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getBean().getId().equals(bean.getId())) {
                // Clears the selection as well, so touch handling won't test a removed item's
                // buttons.
                if (items.get(i) == current) {
                    current = null;
                }
                items.remove(i);
            }
        }
        invalidate();
    }

    public void clean() {
        items.clear();
        current = null;
        invalidate();
    }

    /** Hides every box and button, so a capture shows the watermarks alone. */
    public void takePictureState() {
        select(null);
        invalidate();
    }

    public List<StickerItem> getItems() {
        // Returns the live list, so callers see later changes and any change they make reaches
        // this view.
        return items;
    }

    private void select(StickerItem item) {
        for (StickerItem other : items) {
            other.isDrawHelpTool = false;
        }
        if (item != null) {
            item.isDrawHelpTool = true;
        }
        current = item;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : items) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = IDLE;
                // The delete button removes only this copy, unlike deleteData, and leaves nothing
                // selected.
                if (current != null && current.detectDeleteRect.contains(x, y)) {
                    WaterBean bean = current.getBean();
                    items.remove(current);
                    current = null;
                    EventBus.getDefault().post(new WaterCopyDeleteEvent(bean));
                } else if (current != null && current.getBean().getIsText().equals("0") && current.detectEditRect.contains(x, y)) {
                    EventBus.getDefault().post(new WaterMarkEvent("用户编辑水印", current.getBean()));
                } else if (current != null && current.detectRotateRect.contains(x, y)) {
                    mode = ROTATE;
                } else {
                    StickerItem hit = null;
                    // Searches from the end so the topmost of overlapping stickers wins; a miss
                    // clears the selection.
                    for (int i = items.size() - 1; i >= 0 && hit == null; i--) {
                        if (items.get(i).dstRect.contains(x, y)) {
                            hit = items.get(i);
                        }
                    }
                    select(hit);
                    if (hit != null) {
                        mode = MOVE;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    current.updatePos(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    current.updateRotateAndScale(lastX, lastY, x - lastX, y - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == MOVE) {
                    // Saving happens once per gesture, at its end, not on every move.
                    current.savePosData();
                } else if (mode == ROTATE) {
                    current.saveRotateData();
                }
                mode = IDLE;
                break;
        }
        // Updated for every event, including down, so the first move's delta starts at the
        // touch-down point.
        lastX = x;
        lastY = y;
        // Returning false when nothing is hit or selected lets the touch pass to views beneath,
        // and this view then gets no further events of that gesture.
        return mode != IDLE || current != null;
    }
}
