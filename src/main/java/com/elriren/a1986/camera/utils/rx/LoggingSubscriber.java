/*
 * Lets subclasses implement only onValue and onDone: b(T) feeds onValue, the no-argument b() feeds
 * onDone, and a(Throwable) only logs at debug level under the runtime subclass's simple name.
 */
package com.elriren.a1986.camera.utils.rx;

import android.util.Log;

import d.m;

/** 抽象的订阅者
 */

public abstract class LoggingSubscriber<T> extends m<T> {

    private final String tag;

    {
        tag = getClass().getSimpleName();
    }

    @Override
    public void b() {
        onDone();
    }

    @Override
    public void a(Throwable e) {
        // Neither abstract callback runs on this path, so subclasses receive no onDone after
        // a(Throwable).
        Log.d(tag, "error:" + e.getMessage());
    }

    @Override
    public void d_() {

    }

    @Override
    public void b(T t) {
        onValue(t);
    }


    public abstract void onValue(T t);

    public abstract void onDone();
}
