/*
 * Adapts the banner library's image hook to Glide by casting the banner's view to an ImageView and
 * loading whatever path object Glide accepts into it.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        //Banner 加载图片的地方
        loadImage(context, path, (ImageView)imageView);
    }

    /**
     * Public so callers can load an ImageView the same way without going through the banner.
     */
    public void loadImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
