package com.elriren.a1986.app.util;

import android.util.Log;

/** Debug logging. */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
