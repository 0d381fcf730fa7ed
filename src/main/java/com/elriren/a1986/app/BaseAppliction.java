package com.elriren.a1986.app;

import android.app.Application;
import android.content.Context;

import com.elriren.makeup.filters.api.GetMakeupStyleNames;

import java.util.List;
import java.util.Map;

/**
 * The application class the manifest names (spelled as the code spells it): holds what the code reads
 * from it.
 */
public class BaseAppliction extends Application {

    private static BaseAppliction instance;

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
}
