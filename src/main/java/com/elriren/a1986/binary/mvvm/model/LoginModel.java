/*
 * Implements LoginApi by creating, for each method, the matching ApiUrl service from
 * BaseAppliction's Retrofit instance and returning that service's getData Observable. Arguments
 * are passed through in the same order with no checks or conversion, so validation and threading
 * fall to the caller. A new service proxy is created on every call, and the class keeps no state.
 */
package com.elriren.a1986.binary.mvvm.model;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.api.ApiUrl;
import com.elriren.a1986.binary.mvvm.model.entity.Login.DeviceBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.ForgetBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.LoginBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.ModifyPassBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.VersionBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;

import io.reactivex.Observable;

public class LoginModel implements LoginContract.LoginApi {
    @Override
    public Observable<BeanList<VersionBean>> updateversion(String key, int enterpriseId,int type,int clientType) {
        // Passes the version-check key, enterprise id, type and client type in the order LoginApi
        // declares.
        return BaseAppliction.getRetrofit().create(ApiUrl.version.class).getData(key, enterpriseId, type, clientType);
    }

    @Override
    public Observable<TokenBean> gettokenid(String deviceid, String deviceName, String deviceModel, String osVersion) {
        // This token request is duplicated in PersonalModel.gettokenid through the same tokenid
        // service.
        return BaseAppliction.getRetrofit().create(ApiUrl.tokenid.class).getData(deviceid, deviceName, deviceModel, osVersion);

    }

    @Override
    public Observable<TokenBean> updatetokenid(String deviceid) {
        return BaseAppliction.getRetrofit().create(ApiUrl.updatetokenid.class).getData(deviceid);
    }

    @Override
    public Observable<Bean<DeviceBean>> uploaddeviceinfo(String deviceid, int enterpriseId, String Province, int deviceType, String language, String userId, String countryCode, String telNumber, String password, String Token) {
        // Forwards all ten arguments in the declared order. Swapping two String positions here
        // would compile but send the wrong values.
        return BaseAppliction.getRetrofit().create(ApiUrl.uploaddeviceinfo.class).getData(deviceid, enterpriseId, Province, deviceType, language, userId, countryCode, telNumber, password, Token);
    }

    @Override
    public Observable<Bean<ModifyPassBean>> modifypassword(String userId, String userKey, String newPassWord, String confirmPassWord, String oldPassWord) {
        return BaseAppliction.getRetrofit().create(ApiUrl.modifypass.class).getData(
                userId, userKey, newPassWord, confirmPassWord, oldPassWord);
    }

    @Override
    public Observable<Bean<LoginBean>> login(String deviceId, int userType, String country, String telphone, String loginKey, String token, String language, String captcha, int captchaType, String imei, int clientType) {
        // Sends all eleven login fields to the userlogin service, including the captcha,
        // captchaType and imei.
        return BaseAppliction.getRetrofit().create(ApiUrl.userlogin.class).getData(deviceId, userType, country, telphone, loginKey, token, language, captcha, captchaType, imei, clientType);
    }

    @Override
    public Observable<Bean<ForgetBean>> forgetpass(String deviceid, String newPassword, String countryCode, String telephone, String captcha) {
        // Sends the password-reset fields to the forgetpass service.
        return BaseAppliction.getRetrofit().create(ApiUrl.forgetpass.class).getData(deviceid, newPassword, countryCode, telephone, captcha);
    }
}
