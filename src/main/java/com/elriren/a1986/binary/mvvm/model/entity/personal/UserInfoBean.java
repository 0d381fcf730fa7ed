/*
 * Holds the signed-in user's picture, name, token and phone number; getInstance hands out one
 * shared instance, created on the first call under the class lock, and getLd gives that instance
 * its observable holder.
 */
package com.elriren.a1986.binary.mvvm.model.entity.personal;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

public class UserInfoBean {
    private static UserInfoBean instance;
    private String user_pic;
    private String user_name;
    private String token;
    private String mobile_phone;
    /**
     * Created on the first getLd call; transient, so it is left out when the bean's fields are
     * serialized.
     */
    private transient CommLiveData<Bean<UserInfoBean>> ld;

    /** the one holder every screen observes for user info */
    public static synchronized UserInfoBean getInstance() {
        if (instance == null) instance = new UserInfoBean();
        return instance;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getToken() {
        return token;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public CommLiveData<Bean<UserInfoBean>> getLd() {
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
