/*
 * Holds the login reply's data; the snake_case field names are the JSON keys Gson matches by name,
 * so renaming a field leaves it null after parsing.
 */
package com.elriren.a1986.binary.mvvm.model.entity.Login;

import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

public class LoginBean {
    private String token;
    private String user;
    private String name;
    private String sex;
    private String mobile_phone;
    private String user_pic;
    private String encode_password;
    /**
     * Marked transient so Gson skips it; getLd builds it on the first call, so every caller shares
     * one instance, and that instance carries the whole envelope.
     */
    private transient CommLiveData<Bean<LoginBean>> ld;

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getEncode_password() {
        return encode_password;
    }

    public CommLiveData<Bean<LoginBean>> getLd() {
        if (ld == null) ld = new CommLiveData<>();
        return ld;
    }
}
