package com.elriren.a1986.binary.mvvm.ui.widget.water;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;

/**
 * Shows a text watermark's text on one line (the horizontal twin of VerticalTextView); hidden when
 * the watermark's text is vertical.
 */
public class WaterTextView extends PreviewTextView {

    /** As in VerticalTextView: a typeface index N in the bean selects fonts[N - 1]. */
    private final Typeface[] fonts = {BaseAppliction.font1, BaseAppliction.font2, BaseAppliction.font3, BaseAppliction.font4,
            BaseAppliction.font5, BaseAppliction.font6, BaseAppliction.font7, BaseAppliction.font1, BaseAppliction.font2,
            BaseAppliction.font3, BaseAppliction.font4, BaseAppliction.font5, BaseAppliction.font6};

    public WaterTextView(Context context) {
        super(context);
    }

    public WaterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(WaterBean bean) {
        setData(bean, bean.getText());
    }

    /** Same as setData(bean) with the given text instead of the bean's own. */
    public void setData(WaterBean bean, String text) {
        // Only text watermarks (isText "0") are handled. Anything else leaves the view as it was.
        if (!bean.getIsText().equals("0")) {
            return;
        }
        // isVerticalText "0" marks vertical text, so this horizontal view hides itself.
        if (bean.getIsVerticalText().equals("0")) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // As with the other flags, "0" means on.
        setStroke(bean.getIsTextStroke().equals("0"));
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        setTvColor(Color.parseColor(bean.getTextColor()));
        setTvStrokeColor(Color.parseColor(bean.getTextStrokeColor()));
        setTextSize(bean.getTextSize());
        // "-1" or empty keeps the current typeface. Valid values are "1" to "13". 0 or above 13
        // overruns fonts, and a non-number throws NumberFormatException.
        if (!bean.getTextTypeface().equals("-1") && !bean.getTextTypeface().equals("")) {
            setTypeface(fonts[Integer.parseInt(bean.getTextTypeface()) - 1]);
        }
        // Every space is removed, not only those at the ends, and trim then strips other edge
        // whitespace. For example, " a b\n" becomes "ab".
        setText(text.replace(" ", "").trim());
    }
}
