package com.elriren.a1986.camera.utils;

import android.graphics.Bitmap;

import com.elriren.a1986.binary.mvvm.ui.helper.ImageCompressor;

/** Decodes a picture file at a given size, reading no more pixels than that size needs. */
public class BitmapScaler {

    /** the picture at path as a width x height bitmap; null when the file is no picture */
    public static Bitmap decodeScaled(String path, int width, int height) {
        Bitmap sampled = ImageCompressor.compress(path, width, height);
        // Stretched to exactly width x height, so the picture's shape is not kept.
        return sampled == null ? null : Bitmap.createScaledBitmap(sampled, width, height, true);
    }
}
