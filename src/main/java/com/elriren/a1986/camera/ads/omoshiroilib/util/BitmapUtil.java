/*
 * Decodes an image file at full size by passing the path straight to BitmapFactory.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
