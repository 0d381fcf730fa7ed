package com.elriren.a1986.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.elriren.a1986.R;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.umeng.socialize.UMShareAPI;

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

    /**
     * Set in onCreate; until then getInstance and getAppContext return null.
     */
    private static BaseAppliction instance;
    private static Retrofit retrofit;
    /** The image store: the "oss.endpoint" system property, else the OSS server on this machine. */
    public static OSS ossClient;
    /** Watermark text fonts. */
    public static Typeface font1, font2, font3, font4, font5, font6, font7;
    private static Typeface setoTypeface, butterTypeface;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the clients and fonts are made, so anything reached from here can
        // already use getAppContext.
        instance = this;
        // The endpoint is read once here; changing "oss.endpoint" later does not reach this
        // client.
        ossClient = new OSSClient(this, getOssEndpoint(),
                new OSSPlainTextAKSKCredentialProvider("a1986", "a1986"));
        // createFromAsset fails when the file is absent from assets, which stops the app at start.
        setoTypeface = Typeface.createFromAsset(getAssets(), "fonts/seto.ttf");
        butterTypeface = Typeface.createFromAsset(getAssets(), "fonts/butter.ttf");
        Typeface serifBold = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        // font1 to font7 in order: the system default, the two asset fonts, then system faces.
        font1 = Typeface.DEFAULT;
        font2 = setoTypeface;
        font3 = butterTypeface;
        font4 = Typeface.SERIF;
        font5 = Typeface.MONOSPACE;
        font6 = Typeface.DEFAULT_BOLD;
        font7 = serifBold;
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
        // Built on the first call only; synchronized so two threads never unpack it twice.
        if (styleMap == null) {
            styleMap = new GetMakeupStyleNames(instance).getStyleMappings();
        }
        return styleMap;
    }

    /** the backend's base URL: the system property "a1986.server", else the string server_url */
    public static String getServerUrl() {
        // Read on every call, so setting the property at run time switches servers, and
        // getRetrofit follows it.
        return System.getProperty("a1986.server", instance.getString(R.string.server_url));
    }

    /** the image store's endpoint: the system property "oss.endpoint", else the OSS server on this machine */
    public static String getOssEndpoint() {
        return System.getProperty("oss.endpoint", "http://127.0.0.1:7091");
    }

    /** Retrofit for the backend (Gson replies, RxJava 2 Observables), rebuilt when the URL changes */
    public static synchronized Retrofit getRetrofit() {
        String url = getServerUrl();
        // Rebuilt whenever the built base URL's text differs from the current one.
        // Retrofit.Builder rejects a base URL whose path does not end in "/".
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static UMShareAPI getShareApi() {
        // Always handed the application, never a screen.
        return UMShareAPI.get(instance);
    }

    public static Typeface getSetoTypeface() {
        return setoTypeface;
    }

    public static Typeface getButterTypeface() {
        return butterTypeface;
    }
}
