package com.elriren.a1986.binary.mvvm.livedata;

import android.arch.lifecycle.MutableLiveData;

/**
 * The LiveData every bean hands out through getLd(): a view model sets a result, the screen observes it.
 */
public class CommLiveData<T> extends MutableLiveData<T> {

    public void setData(T data) {
        // setValue must run on the main thread; from other threads use postValue.
        setValue(data);
    }
}
