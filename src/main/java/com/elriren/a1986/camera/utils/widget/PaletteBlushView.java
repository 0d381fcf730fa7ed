/*
 * Six-slot blush color picker built on custom_palette_layout, with one swatch image and one
 * surrounding frame per slot. Every constructor runs initViews, so the children exist whether the
 * view is created from code or from XML. Clicking and highlighting are separate:
 * setImageCircleListener_N only wires circle N, and the caller's listener has to call
 * selectContentN to move the highlight. Each selectContentN gives frame N a background and clears
 * the other five, so only one frame stays highlighted.
 */
package com.elriren.a1986.camera.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elriren.a1986.R;

/** 腮红色盘控件
 */

public class PaletteBlushView extends RelativeLayout {
    private FrameLayout circleContent;
    /**
     * Frame N surrounds swatch N, and its background is what shows the selection.
     */
    private FrameLayout content1;
    private FrameLayout content2;
    private FrameLayout content3;
    private FrameLayout content4;
    private FrameLayout content5;
    private FrameLayout content6;
    /**
     * Swatch image views; they hold the colors and the click listeners but never a selection
     * background.
     */
    private ImageView circle1;
    private ImageView circle2;
    private ImageView circle3;
    private ImageView circle4;
    private ImageView circle5;
    private ImageView circle6;

    public PaletteBlushView(Context context) {
        super(context);
        initViews(context);
    }

    public PaletteBlushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public PaletteBlushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }



    /**
     * Inflating with attachToRoot true adds the layout's children under this view, which is why
     * the findViewById calls that follow can find them, so this must come first. If the layout
     * lacks an id, findViewById yields null and the first use of that field throws.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_palette_layout, this, true);
        circleContent =  findViewById(R.id.fl_circle_content);
        content1 = findViewById(R.id.fl_content_1);
        content2 = findViewById(R.id.fl_content_2);
        content3 = findViewById(R.id.fl_content_3);
        content4 = findViewById(R.id.fl_content_4);
        content5 = findViewById(R.id.fl_content_5);
        content6 = findViewById(R.id.fl_content_6);


        // Slot N shows blusher_color_1000N, e.g. iv_circle_3 gets blusher_color_10003, so swapping
        // ids in the layout swaps which color each circle shows.
        circle1 = findViewById(R.id.iv_circle_1);
        circle1.setImageResource(R.drawable.blusher_color_10001);
        circle2 = findViewById(R.id.iv_circle_2);
        circle2.setImageResource(R.drawable.blusher_color_10002);
        circle3 = findViewById(R.id.iv_circle_3);
        circle3.setImageResource(R.drawable.blusher_color_10003);
        circle4 = findViewById(R.id.iv_circle_4);
        circle4.setImageResource(R.drawable.blusher_color_10004);
        circle5 = findViewById(R.id.iv_circle_5);
        circle5.setImageResource(R.drawable.blusher_color_10005);
        circle6 = findViewById(R.id.iv_circle_6);
        circle6.setImageResource(R.drawable.blusher_color_10006);

    }

    /**
     * A View holds one click listener, so a second call replaces the first; the highlight does not
     * change here.
     */
    public void setImageCircleListener_1(OnClickListener listener) {
        circle1.setOnClickListener(listener);
    }

    /**
     * Resource id 0 removes a background, so the five clears undo whichever slot was highlighted
     * before; calling this twice leaves the same state.
     */
    public void selectContent1() {
        content1.setBackgroundResource(R.drawable.effect_item_selected_bg);
        content2.setBackgroundResource(0);
        content3.setBackgroundResource(0);
        content4.setBackgroundResource(0);
        content5.setBackgroundResource(0);
        content6.setBackgroundResource(0);
    }
    public void setImageCircleListener_2(OnClickListener listener) {
        circle2.setOnClickListener(listener);
    }
    /**
     * Example: after selectContent5, calling this resets content5 along with the other frames and
     * highlights content2 instead.
     */
    public void selectContent2() {
        content2.setBackgroundResource(R.drawable.foundation_item_selected_bg);
        content1.setBackgroundResource(0);
        content3.setBackgroundResource(0);
        content4.setBackgroundResource(0);
        content5.setBackgroundResource(0);
        content6.setBackgroundResource(0);
    }
    public void setImageCircleListener_3(OnClickListener listener) {
        circle3.setOnClickListener(listener);
    }
    public void selectContent3() {
        content3.setBackgroundResource(R.drawable.foundation_item_selected_bg);
        content1.setBackgroundResource(0);
        content2.setBackgroundResource(0);
        content4.setBackgroundResource(0);
        content5.setBackgroundResource(0);
        content6.setBackgroundResource(0);
    }
    public void setImageCircleListener_4(OnClickListener listener) {
        circle4.setOnClickListener(listener);
    }
    /**
     * Each select method names all the other frames explicitly, so a new slot needs its own method
     * plus a clear call added to every existing one.
     */
    public void selectContent4() {
        content4.setBackgroundResource(R.drawable.foundation_item_selected_bg);
        content1.setBackgroundResource(0);
        content2.setBackgroundResource(0);
        content3.setBackgroundResource(0);
        content5.setBackgroundResource(0);
        content6.setBackgroundResource(0);
    }
    public void setImageCircleListener_5(OnClickListener listener) {
        circle5.setOnClickListener(listener);
    }
    public void selectContent5() {
        content5.setBackgroundResource(R.drawable.foundation_item_selected_bg);
        content1.setBackgroundResource(0);
        content2.setBackgroundResource(0);
        content3.setBackgroundResource(0);
        content4.setBackgroundResource(0);
        content6.setBackgroundResource(0);
    }
    public void setImageCircleListener_6(OnClickListener listener) {
        circle6.setOnClickListener(listener);
    }
    public void selectContent6() {
        content6.setBackgroundResource(R.drawable.foundation_item_selected_bg);
        content1.setBackgroundResource(0);
        content2.setBackgroundResource(0);
        content3.setBackgroundResource(0);
        content4.setBackgroundResource(0);
        content5.setBackgroundResource(0);
    }
}
