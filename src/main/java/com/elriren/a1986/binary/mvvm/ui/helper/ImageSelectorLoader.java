/*
 * Supplies the image selector library with a Glide loader that shows a placeholder until each
 * picked path loads, then center-crops the image to fill the view.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;
import com.yancy.imageselector.ImageLoader;

public class ImageSelectorLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.imageselector_photo)
                .centerCrop()
                .into(imageView);
    }


}
