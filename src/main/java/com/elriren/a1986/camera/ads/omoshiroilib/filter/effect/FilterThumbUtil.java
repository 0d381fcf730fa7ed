package com.elriren.a1986.camera.ads.omoshiroilib.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elriren.a1986.R;

/** The thumbnail (a plain placeholder picture) and the shown name of each filter of the strip. */
public class FilterThumbUtil {
    /**
     * Decoded on the first call and then returned for every type.
     */
    private static Bitmap placeholder;

    public static Bitmap getThumbBitmap(Context context, EffectType type) {
        if (placeholder == null) {
            placeholder = BitmapFactory.decodeResource(context.getResources(), R.mipmap.filter_thumb);
        }
        return placeholder;
    }

    public static String getFilterName(EffectType type) {
        // For example, SUNNY_FILTER becomes "sunny_filter".
        return type.name().toLowerCase();
    }
}
