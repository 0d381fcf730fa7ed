package com.elriren.a1986.app;

import android.app.Application;
import android.content.Context;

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
}
