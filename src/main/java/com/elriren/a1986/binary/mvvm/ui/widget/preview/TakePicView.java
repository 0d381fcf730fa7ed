/*
 * A view that flashes fully opaque, fades out over 300 ms, then hides itself.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照时盖在预览上的快门闪屏：显示后淡出并隐藏
 */
public class TakePicView extends View {

    public TakePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // The view ends GONE and this does not show it again, so the caller makes it visible
        // before each shot.
        setAlpha(1f);
        animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }
}
