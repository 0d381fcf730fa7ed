package com.elriren.a1986.app;

import android.app.Application;
import android.content.Context;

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
}
