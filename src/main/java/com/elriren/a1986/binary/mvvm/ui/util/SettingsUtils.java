package com.elriren.a1986.binary.mvvm.ui.util;

import android.content.Context;

import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;

public class SettingsUtils {

    /** The photo-watermark switch of the personal page. */
    public static boolean isWaterMarkEnabled(Context context) {
        // The stored switch is read on every call, so a change shows on the next call.
        return AppPreferences.isPhotoOpen(context);
    }
}
