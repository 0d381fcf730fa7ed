package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;

/** The museum's "主题" grid: the theme overlays. */
public class ThemeWaterAdapter extends WaterGridAdapter {
    public ThemeWaterAdapter(Activity activity, boolean goChoose) {
        // This tab name goes into every WaterMarkEvent the grid posts.
        super(activity, goChoose, "主题");
    }
}
