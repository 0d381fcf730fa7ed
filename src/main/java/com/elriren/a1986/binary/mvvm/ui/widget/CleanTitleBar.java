package com.elriren.a1986.binary.mvvm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elriren.a1986.R;

/**
 * The picture editor's top bar; its child with the id clean is the button that clears every
 * watermark.
 */
public class CleanTitleBar extends RelativeLayout {

    public CleanTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getCleanView() {
        // This is null when no child has that id.
        return findViewById(R.id.clean);
    }
}
