/*
 * Loads an image from a URI string into an ImageView with Glide, showing the given placeholder
 * resource while it loads, keeping the memory cache on and caching the source data on disk. The
 * mode picks a CircleTransformation, a RoundedTransformation built with 10, or no transform.
 */
package com.elriren.a1986.binary.mvvm.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader2 {
    
    public static int MODE_CIRCLE = 0;
    public static int MODE_ROUNDED = 1;
    public static int MODE_PLAIN = 2;

    /**
     * Mode is compared with the current values of the three static fields; any other value falls
     * through every branch, so nothing is loaded and the view keeps its current content.
     */
    public static void loadImage(Context context, int placeholder, String uri, ImageView imageView, int mode) {
        if (MODE_CIRCLE == mode) {
            Glide.with(context)
                    .load(uri)
                    .placeholder(placeholder)
                    .transform(new BitmapTransformation[]{new CircleTransformation(context)})
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } else if (MODE_ROUNDED == mode) {
            Glide.with(context)
                    .load(uri)
                    .placeholder(placeholder)
                    .transform(new BitmapTransformation[]{new RoundedTransformation(context, 10)})
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } else if (MODE_PLAIN == mode) {
            Glide.with(context)
                    .load(uri)
                    .placeholder(placeholder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }

    }

}
