/*
 * Holds the user's bound-account state: their name and phone and one flag for each account type,
 * which Gson fills from the JSON keys of the same names. getInstance lazily makes one shared
 * object, and synchronizing on the class keeps two threads from each creating one. Its LiveData
 * carries the whole Bean envelope to whoever observes it.
 */
package com.elriren.a1986.binary.mvvm.model.entity.personal;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

public class BindingInfoBean {
    private static BindingInfoBean instance;
    private String user_name;
    private String mobile_phone;
    /**
     * The flags are primitive booleans, so a key that is absent from the JSON reads as false.
     */
    private boolean bind_mobile;
    private boolean bind_wechat;
    private boolean bind_qq;
    private boolean bind_google;
    private boolean bind_facebook;
    private boolean bind_weibo;
    /**
     * Marked transient, so Gson skips it when reading or writing.
     */
    private transient CommLiveData<Bean<BindingInfoBean>> ld;

    /** the one holder every screen observes for binding info */
    public static synchronized BindingInfoBean getInstance() {
        if (instance == null) instance = new BindingInfoBean();
        return instance;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public boolean isBind_mobile() {
        return bind_mobile;
    }

    public boolean isBind_wechat() {
        return bind_wechat;
    }

    public boolean isBind_qq() {
        return bind_qq;
    }

    public boolean isBind_google() {
        return bind_google;
    }

    public boolean isBind_facebook() {
        return bind_facebook;
    }

    public boolean isBind_weibo() {
        return bind_weibo;
    }

    public CommLiveData<Bean<BindingInfoBean>> getLd() {
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
