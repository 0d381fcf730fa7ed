package com.elriren.a1986.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens (least form; the base-class helper owns the full class and registers them).
 */
public class ActivityNavigator {
    public static final List<Activity> activities = new ArrayList<>();

    public static void goBack() {
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).finish();
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
