package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/** Binds fragment_sticker_water_view: the same views as the "我的" tab's layout. */
public class FragmentStickerWaterViewBinding extends FragmentMyWaterViewBinding {
    public FragmentStickerWaterViewBinding(DataBindingComponent bindingComponent, View root) {
        // The parent constructor maps the views, reading the same three ids.
        super(bindingComponent, root);
    }
}
