package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binds fragment_theme_water_view: the same views as the "我的" tab's layout. */
public class FragmentThemeWaterViewBinding extends FragmentMyWaterViewBinding {
    public FragmentThemeWaterViewBinding(DataBindingComponent bindingComponent, View root) {
        // The parent constructor maps the views, reading the same three ids.
        super(bindingComponent, root);
    }
}
