package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Creates (or finds) the owner's view model of the given class and hands it the owner.
 */
public class InjectViewModel<T extends BaseViewModel> {

    public T inject(Object owner, Class<T> viewModelClass) {
        // Any owner that is not a support Fragment must be a FragmentActivity, or the cast throws.
        // The same owner and class give back the same instance after recreation.
        T viewModel = owner instanceof Fragment
                ? ViewModelProviders.of((Fragment) owner).get(viewModelClass)
                : ViewModelProviders.of((FragmentActivity) owner).get(viewModelClass);
        // init runs on every call, also for an instance that already existed.
        viewModel.init(owner);
        return viewModel;
    }
}
