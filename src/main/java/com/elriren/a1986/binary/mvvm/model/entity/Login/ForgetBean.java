/*
 * Data of the forgot-password reply: the server's detail string, plus a LiveData created on the
 * first getLd call that hands the whole Bean envelope to observers.
 */
package com.elriren.a1986.binary.mvvm.model.entity.Login;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

public class ForgetBean {
    /** "0X30DB0" when the password was changed (ApiResponseHelper.isSuccessCode) */
    private String detail;
    /**
     * Marked transient, so Gson neither reads nor writes it.
     */
    private transient CommLiveData<Bean<ForgetBean>> ld;

    public String getDetail() {
        return detail;
    }

    public CommLiveData<Bean<ForgetBean>> getLd() {
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
