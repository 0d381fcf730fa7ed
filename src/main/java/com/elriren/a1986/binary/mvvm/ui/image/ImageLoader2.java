package com.elriren.a1986.binary.mvvm.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.bumptech.glide.load.b.c_2;
import com.bumptech.glide.load.resource.bitmap.e_2;

/**
 * Glide wrapper choosing one of three looks by mode; any other mode value loads nothing.
 */
public class ImageLoader2 {
    
    /**
     * Not final, so these mode values can be changed at runtime and comparisons follow the current
     * values.
     */
    public static int MODE_CIRCLE = 0;
    public static int MODE_ROUNDED = 1;
    public static int MODE_PLAIN = 2;

    public static void loadImage(Context context, int placeholder, String uri, ImageView imageView, int mode) {
        if (MODE_CIRCLE == mode) {
            // All three branches use the same options and differ only in the transformation
            // applied.
            l.c(context)
                    .a(uri)
                    .d(placeholder)
                    .a(new e_2[]{new CircleTransformation(context)})
                    .a(false)
                    .a(c_2.SOURCE)
                    .a(imageView);
        } else if (MODE_ROUNDED == mode) {
            // Corner radius 10 passed to RoundedTransformation.
            l.c(context)
                    .a(uri)
                    .d(placeholder)
                    .a(new e_2[]{new RoundedTransformation(context, 10)})
                    .a(false)
                    .a(c_2.SOURCE)
                    .a(imageView);
        } else if (MODE_PLAIN == mode) {
            l.c(context)
                    .a(uri)
                    .d(placeholder)
                    .a(false)
                    .a(c_2.SOURCE)
                    .a(imageView);
        }

    }

}
