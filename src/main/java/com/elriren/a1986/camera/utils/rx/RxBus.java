/*
 * Lazily creates one process-wide instance that passes every posted object to a single shared f
 * subject and hands out, per requested Class, whatever that subject's b(Class) returns.
 */
package com.elriren.a1986.camera.utils.rx;

import d.g_2;
import d.k.e_2;
import d.k.f;

/** 事件发射器
 */

public class RxBus {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile RxBus instance;
    private final f<Object, Object> subject;

    private RxBus() {
        subject = new e_2<>(d.k.c_2.K());
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    public void post(Object event) {
        subject.b(event);
    }



    public <T> g_2<T> observe(Class<T> eventType) {
        return subject.b(eventType);
    }

}
