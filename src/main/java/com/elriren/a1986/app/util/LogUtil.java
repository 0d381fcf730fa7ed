package com.elriren.a1986.app.util;

import android.util.Log;

/**
 * Error log (least form; the data-layer helper owns the full class).
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
