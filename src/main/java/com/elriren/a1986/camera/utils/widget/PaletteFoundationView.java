/*
 * Six-slot foundation shade picker that shares its layout and its select logic with
 * PaletteBlushView and differs in the fundation_00N drawables it loads. All three constructors
 * funnel into initViews, so the child lookups happen once, right after inflation. A tap on circle
 * N reaches only the listener set through setImageCircleListener_N. Highlighting frame N is a
 * separate selectContentN call, which also blanks the remaining five frames and leaves a single
 * highlighted slot.
 */
package com.elriren.a1986.camera.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elriren.a1986.R;

/** 粉底色盘控件
 */

public class PaletteFoundationView extends RelativeLayout {
    private FrameLayout circleContent;
    /**
     * Selection frames; frame N is the one repainted by selectContentN.
     */
    private FrameLayout content1;
    private FrameLayout content2;
    private FrameLayout content3;
    private FrameLayout content4;
    private FrameLayout content5;
    private FrameLayout content6;

    /**
     * Swatches shown as circles; only these get click listeners, so taps on the surrounding frames
     * reach no listener set by this class.
     */
    private ImageView circle1;
    private ImageView circle2;
    private ImageView circle3;
    private ImageView circle4;
    private ImageView circle5;
    private ImageView circle6;

    public PaletteFoundationView(Context context) {
        super(context);
        initViews(context);
    }

    public PaletteFoundationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public PaletteFoundationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The layout must be inflated before the id lookups: with attachToRoot true, the inflated
     * children become children of this view, so findViewById on this finds them.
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

        // Swatch N is given fundation_00N, e.g. circle4 shows fundation_004; this is the only
        // difference from the other palette widgets' initViews.
        circle1 = findViewById(R.id.iv_circle_1);
        circle1.setImageResource(R.drawable.fundation_001);
        circle2 = findViewById(R.id.iv_circle_2);
        circle2.setImageResource(R.drawable.fundation_002);
        circle3 = findViewById(R.id.iv_circle_3);
        circle3.setImageResource(R.drawable.fundation_003);
        circle4 = findViewById(R.id.iv_circle_4);
        circle4.setImageResource(R.drawable.fundation_004);
        circle5 = findViewById(R.id.iv_circle_5);
        circle5.setImageResource(R.drawable.fundation_005);
        circle6 = findViewById(R.id.iv_circle_6);
        circle6.setImageResource(R.drawable.fundation_006);

    }

    /**
     * setOnClickListener keeps a single listener per view, so this replaces any listener given
     * earlier for slot 1.
     */
    public void setImageCircleListener_1(OnClickListener listener) {
        circle1.setOnClickListener(listener);
    }

    /**
     * Clearing with resource id 0 strips the background, so whichever frame was highlighted before
     * loses it.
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
    /**
     * Trace: starting with content6 highlighted, this call sets content3 and resets content6 to 0
     * along with the other three frames, ending with content3 alone highlighted.
     */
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
    /**
     * Listener setters don't touch any background; if a tap should move the highlight, call the
     * matching selectContentN inside the listener.
     */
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
