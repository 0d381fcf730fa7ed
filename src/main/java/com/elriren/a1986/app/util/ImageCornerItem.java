/*
 * A corner item whose Integer value is a drawable resource id, which TitleBar sets on an
 * ImageView, with an optional click listener.
 */
package com.elriren.a1986.app.util;

import android.view.View;

/**
 * 顶部角图标item
 */
public class ImageCornerItem extends CornerItem<Integer> {
    public ImageCornerItem(int value) {
        super();
        setValue(value);
    }

    public ImageCornerItem(int value,View.OnClickListener listener) {
        super();
        setValue(value);
        setClickListener(listener);

    }
}
