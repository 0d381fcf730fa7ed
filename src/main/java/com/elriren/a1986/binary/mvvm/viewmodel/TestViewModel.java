package com.elriren.a1986.binary.mvvm.viewmodel;

/**
 * The view model type LoginActivity names; that screen has no requests of its own.
 */
public class TestViewModel extends BaseViewModel {

    /**
     * Nothing to set up. It exists so InjectViewModel has an init to call.
     */
    @Override
    public void init(Object object) {
    }
}
