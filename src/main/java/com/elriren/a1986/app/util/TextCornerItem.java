/*
 * A corner item whose String value TitleBar shows as text in the corner, with an optional click
 * listener given at construction.
 */
package com.elriren.a1986.app.util;

import android.view.View;

/**
 * 文本角item
 */
public class TextCornerItem extends CornerItem<String> {

    public TextCornerItem(String value) {
        super();
        setValue(value);

    }
    public TextCornerItem(String value,View.OnClickListener listener) {
        super();
        setValue(value);
        setClickListener(listener);

    }


}
