package com.elriren.a1986.binary.mvvm.model.entity.personal;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

/**
 * The accounts bound to the user after the request: phone, WeChat (uid), Weibo and QQ ids.
 */
public class BindingTypeBean {
    private String mobile_phone;
    private String uid;
    private String weiboid;
    private String qqid;
    /**
     * Transient, so serializing the bean leaves it out; getLd creates it on first call.
     */
    private transient CommLiveData<Bean<BindingTypeBean>> ld;

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getUid() {
        return uid;
    }

    public String getWeiboid() {
        return weiboid;
    }

    public String getQqid() {
        return qqid;
    }

    public CommLiveData<Bean<BindingTypeBean>> getLd() {
        // Made once and kept, so later callers observe the same instance.
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
