package com.elriren.a1986.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes a picture file at a given size, reading no more pixels than that size needs. */
public class BitmapScaler {

    /** the picture at path as a width x height bitmap; null when the file is no picture */
    public static Bitmap decodeScaled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        return sampled == null ? null : Bitmap.createScaledBitmap(sampled, width, height, true);
    }
}
