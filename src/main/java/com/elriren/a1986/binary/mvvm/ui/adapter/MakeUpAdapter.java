/*
 * Makeup style list that behaves exactly as StyleAdapter and adds nothing of its own.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;

/**
 * 美妆样式列表：与滤镜样式列表相同
 */
public class MakeUpAdapter extends StyleAdapter {

    public MakeUpAdapter(Activity activity) {
        super(activity);
    }
}
