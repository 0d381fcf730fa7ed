package com.elriren.a1986.app.util;

import android.os.Build;

/**
 * Read-only lookups of the device's build data.
 */
public class DeviceUtils {

    /** the Android version the device runs, e.g. "9" */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
