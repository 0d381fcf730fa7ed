/*
 * Holds a value and an optional click listener for one title bar corner; TitleBar reads both when
 * it builds the corner view, and subclasses fix the value type.
 */
package com.elriren.a1986.app.util;

import android.view.View;

public class CornerItem<T> {
    private T value;
    private View.OnClickListener clickListener;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
