package com.elriren.a1986.binary.mvvm.ui.helper;

import android.content.Context;

/** dp to px. */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
