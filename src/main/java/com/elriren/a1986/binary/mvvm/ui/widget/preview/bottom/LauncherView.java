/*
 * Shrinks the view to half size and animates it back to full size over 600 ms on start; the
 * boolean setVisibility maps false to GONE, so a hidden view takes no layout space.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照按钮周围的启动动画（圆、环、点各一个）：放大后回到原样
 */
public class LauncherView extends View {

    public LauncherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setScaleX(0.5f);
        setScaleY(0.5f);
        animate().scaleX(1f).scaleY(1f).setDuration(600);
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
