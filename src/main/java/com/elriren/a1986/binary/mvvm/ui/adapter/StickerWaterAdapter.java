package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;

/** The museum's "贴纸" grid: the stickers. */
public class StickerWaterAdapter extends WaterGridAdapter {
    public StickerWaterAdapter(Activity activity, boolean goChoose) {
        // This tab name goes into every WaterMarkEvent the grid posts.
        super(activity, goChoose, "贴纸");
    }
}
