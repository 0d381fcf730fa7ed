package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.ViewModel;

/**
 * A view model of this app: InjectViewModel hands it its owner (a screen that is a LifecycleOwner and
 * implements the view interface the view model calls back) through init.
 */
public abstract class BaseViewModel extends ViewModel {

    /**
     * Runs on every inject, so a retained instance gets it again with the new owner.
     */
    public abstract void init(Object object);
}
