package com.elriren.a1986.camera.ads.omoshiroilib.debug.common;

import android.app.Activity;

/** The camera screen in front, set by FirstActivity when it starts. */
public class DebugContext {
    /**
     * Static, so it holds the last activity assigned until replaced, and is null before that.
     */
    public static Activity activity;
}
