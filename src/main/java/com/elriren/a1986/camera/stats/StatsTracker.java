package com.elriren.a1986.camera.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.elriren.a1986.app.BaseAppliction;

/** Counts on the device how often each photo filter is chosen (no analytics service is named). */
public class StatsTracker {
    private static final String PREFS = "filter_stats";

    public static void track(int filter) {
        SharedPreferences prefs = BaseAppliction.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Stored under "filter_" plus the id, e.g. filter_3; apply writes in the background.
        prefs.edit().putInt("filter_" + filter, count(filter) + 1).apply();
    }

    public static int count(int filter) {
        // A filter never chosen counts 0.
        return BaseAppliction.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("filter_" + filter, 0);
    }
}
