/*
 * Three factories each return a new anonymous g_2.d_2 whose a() chains d(...) and then
 * a(d.a.b.a_2.a()) on the observable it is given. They differ only in the d.i.c_2 factory passed
 * to d: e(), d() and c() respectively.
 */
package com.elriren.a1986.camera.utils.rx;

import d.g_2;

/** Observable转换操作入口
 */

public class SchedulerTransformers {

    public static <T> g_2.d_2<T, T> ioToMain() {
        return new g_2.d_2<T, T>() {
            @Override
            public g_2<T> a(g_2<T> observable) {
                return observable.d(d.i.c_2.e())
                        .a(d.a.b.a_2.a());
            }
        };
    }

    public static <T> g_2.d_2<T, T> computationToMain() {
        return new g_2.d_2<T, T>() {
            @Override
            public g_2<T> a(g_2<T> observable) {
                return observable.d(d.i.c_2.d())
                        .a(d.a.b.a_2.a());
            }
        };
    }

    public static <T> g_2.d_2<T, T> newThreadToMain() {
        return new g_2.d_2<T, T>() {
            @Override
            public g_2<T> a(g_2<T> observable) {
                return observable.d(d.i.c_2.c())
                        .a(d.a.b.a_2.a());
            }
        };
    }
}
