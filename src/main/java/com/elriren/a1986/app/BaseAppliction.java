package com.elriren.a1986.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.elriren.a1986.R;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application class the manifest names (spelled as the code spells it): holds what the code reads
 * from it.
 */
public class BaseAppliction extends Application {

    private static BaseAppliction instance;
    private static Retrofit retrofit;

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

    private static Map<String, List<GetMakeupStyleNames.StyleMapping>> styleMap;

    /** The makeup style catalogue by category folder ("lips", "map", "soot"…), unpacked once. */
    public static synchronized Map<String, List<GetMakeupStyleNames.StyleMapping>> getStyleMap() {
        if (styleMap == null) {
            styleMap = new GetMakeupStyleNames(instance).getStyleMappings();
        }
        return styleMap;
    }

    /** the backend's base URL: the system property "a1986.server", else the string server_url */
    public static String getServerUrl() {
        return System.getProperty("a1986.server", instance.getString(R.string.server_url));
    }

    /** Retrofit for the backend (Gson replies, RxJava 2 Observables), rebuilt when the URL changes */
    public static synchronized Retrofit getRetrofit() {
        String url = getServerUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Typeface getSetoTypeface() {
        return font3;
    }

    public static Typeface getButterTypeface() {
        return font6;
    }
}
