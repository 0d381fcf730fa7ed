/*
 * Forwards a login key to the ApiUrl test service and returns its Observable of String.
 */
package com.elriren.a1986.binary.mvvm.model;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.callback.TestContract;
import com.elriren.a1986.binary.mvvm.model.api.ApiUrl;

import io.reactivex.Observable;

public class TestModel implements TestContract.TestApi {
    @Override
    public Observable<String> gettest(String loginKey) {
        // Creates the service from the shared Retrofit instance on each call.
        return BaseAppliction.getRetrofit().create(ApiUrl.test.class).getData(loginKey);

    }
}
