package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;

/** The museum's "我的" grid: the user's saved watermarks. */
public class MyWaterAdapter extends WaterGridAdapter {
    public MyWaterAdapter(Activity activity, boolean goChoose) {
        // This tab name goes into every WaterMarkEvent the grid posts.
        super(activity, goChoose, "我的");
    }
}
