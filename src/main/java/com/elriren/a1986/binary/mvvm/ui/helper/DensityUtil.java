/*
 * Rounds dp times screen density to whole pixels: 10 dp at density 2.75 gives 28 px.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
