package com.elriren.a1986.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

/**
 * The application class the manifest names (spelled as the code spells it): holds what the code reads
 * from it.
 */
public class BaseAppliction extends Application {

    private static BaseAppliction instance;

    /**
     * Watermark typefaces: tab fonts font1..font7 (WaterTextBottom), text fonts g..s chosen by a
     * watermark's typeface index 1..13 (VerticalTextView). No font files ship, so each is a system face.
     */
    public static Typeface font1 = Typeface.DEFAULT, font2 = Typeface.DEFAULT_BOLD, font3 = Typeface.SERIF,
            font4 = Typeface.SANS_SERIF, font5 = Typeface.MONOSPACE, font6 = Typeface.create(Typeface.SERIF, Typeface.BOLD),
            font7 = Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
    public static Typeface g = font1, h = font2, i = font3, j = font4, k = font5, l = font6, m = font7,
            n = Typeface.create(Typeface.SERIF, Typeface.ITALIC), o = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD),
            p = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC), q = Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
            r = Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC), s = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseAppliction getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Typeface getSetoTypeface() {
        return font3;
    }

    public static Typeface getButterTypeface() {
        return font6;
    }
}
