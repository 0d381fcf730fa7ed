package com.elriren.a1986.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.elriren.a1986.app.BaseAppliction;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were opened (each registers in onCreate and unregisters in
 * onDestroy), and the moves between them, made from the topmost one.
 */
public class ActivityNavigator {
    /**
     * Public and mutable; the last entry is treated as the top screen.
     */
    public static final List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    private static Activity top() {
        // Null when no screen is registered; start then falls back to the application context.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void startActivity(Class<?> cls, Bundle extras) {
        start(cls, extras, null);
    }

    public static void launchActivity(Class<?> cls, Bundle extras) {
        start(cls, extras, null);
    }

    /** opens the screen without a transition animation */
    public static void startActivityNoAnim(Class<?> cls, Bundle extras) {
        start(cls, extras, null);
        // Applies to the transition just started; top() is still the launching screen, since the
        // new one registers only in its onCreate.
        if (top() != null) top().overridePendingTransition(0, 0);
    }

    /** opens the screen with the shared view moving over to the view of the same transition name */
    public static void navigateTo(Class<?> cls, View shared, String transitionName, Bundle extras) {
        Activity from = top();
        // With no open screen there is no activity for a scene transition, so the screen opens
        // without one.
        start(cls, extras, from == null ? null
                : ActivityOptionsCompat.makeSceneTransitionAnimation(from, shared, transitionName).toBundle());
    }

    private static void start(Class<?> cls, Bundle extras, Bundle options) {
        Context from = top() != null ? top() : BaseAppliction.getAppContext();
        Intent intent = new Intent(from, cls);
        if (extras != null) intent.putExtras(extras);
        // Starting from the application context needs a new task, or Android throws.
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent, options);
    }

    /** closes the topmost screen */
    public static void goBack() {
        if (top() != null) top().finish();
    }

    public static void finishAll() {
        // Iterates a copy, so screens unregistering meanwhile cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
