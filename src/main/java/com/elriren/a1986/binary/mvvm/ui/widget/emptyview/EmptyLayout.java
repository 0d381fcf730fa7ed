/*
 * Relative layout that inflates the empty-data view into itself and starts hidden. Callers toggle
 * it with hide and display, and each of these sets the visibility only when it would actually
 * change.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elriren.a1986.R;

/**
 * 加载数据为空
 */

public class EmptyLayout extends RelativeLayout {

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.empty_view, this);
        // Hidden right after inflating, so the empty view stays out of sight until display is
        // called.
        hide();
    }

    /**
     * hide the empty view
     */
    public void hide() {
        if (getVisibility() != View.GONE)
            setVisibility(View.GONE);
    }

    /**
     * show the empty view
     */
    public void display() {
        if (getVisibility() != View.VISIBLE)
            setVisibility(View.VISIBLE);
    }

}
