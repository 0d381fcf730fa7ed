/*
 * Shrinks the view to 85% over 100 ms, then grows it back over 100 ms.
 */
package com.elriren.a1986.binary.mvvm.ui.helpers;

import android.view.View;

/**
 * 按钮点击时的缩放反馈
 */
public class ClickAnimUtil {

    public static void play(final View view) {
        // Drops an earlier tap's animation along with its pending end action.
        view.animate().cancel();
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }
}
