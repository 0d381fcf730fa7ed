package com.elriren.a1986.app.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands messages and events to the screens through EventBus: a String or a MessageEvent posted
 * here reaches the subscribers that show it or act on it (e.g. "分享成功").
 */
public class ActivityHelper {

    public static void showMessage(Object message) {
        EventBus.getDefault().post(message);
    }

    public static void postMessage(Object message) {
        EventBus.getDefault().post(message);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
