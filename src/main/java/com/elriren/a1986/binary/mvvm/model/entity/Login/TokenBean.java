/*
 * The token reply, parsed directly rather than inside a Bean, with a LiveData made on the first
 * getLd call.
 */
package com.elriren.a1986.binary.mvvm.model.entity.Login;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;

public class TokenBean {
    private String token;
    private transient CommLiveData<TokenBean> ld;

    public String getToken() {
        return token;
    }

    public CommLiveData<TokenBean> getLd() {
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
