package com.elriren.a1986.app.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Hands messages and events to the screens through EventBus: a String or a MessageEvent posted
 * here reaches the subscribers that show it or act on it (e.g. "分享成功").
 */
public class ActivityHelper {

    /**
     * showMessage, postMessage and postEvent post the same way and differ in name only.
     */
    public static void showMessage(Object message) {
        EventBus.getDefault().post(message);
    }

    public static void postMessage(Object message) {
        EventBus.getDefault().post(message);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /** a screen without @Subscribe methods (FilterActivity, HomeActivity) has nothing to receive and is left out */
    public static void register(Object subscriber) {
        // Skipping a registered subscriber avoids the exception EventBus throws on a second
        // register.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException noSubscriberMethods) {
                // nothing to deliver to it
            }
        }
    }

    public static void unregister(Object subscriber) {
        // EventBus logs, rather than throws, when the object was never registered.
        EventBus.getDefault().unregister(subscriber);
    }
}
