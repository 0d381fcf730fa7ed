package com.elriren.a1986.app.util;

import org.greenrobot.eventbus.EventBus;

/** Screen-wide helpers. */
public class ActivityHelper {
    /** Posts the event on the default EventBus. */
    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
