package com.elriren.a1986.binary.mvvm.viewmodel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a request off the main thread and hands its answer (or its failure) to the receiver on the
 * main thread.
 */
public class Launcher<T> {

    public interface Receiver<T> {
        void onSuccess(T t);

        void onFail(Throwable throwable);
    }

    /**
     * The request starts at this call. onSuccess runs on the main thread for every item the
     * observable emits, and onFail at most once if it errors.
     */
    public void setObservable(Observable<T> observable, final Receiver<T> receiver) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        receiver.onSuccess(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        receiver.onFail(throwable);
                    }
                });
    }
}
