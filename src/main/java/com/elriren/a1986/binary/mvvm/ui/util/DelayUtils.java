package com.elriren.a1986.binary.mvvm.ui.util;

public class DelayUtils {

    /** A wait of ms milliseconds, as CameraController.focus takes it. */
    public static long delay(int ms) {
        // This returns ms unchanged, widened to long.
        return ms;
    }
}
