/*
 * Declares the contracts for the login area: LoginApi lists the network calls, each returning an
 * RxJava Observable of a response bean, and the other interfaces split those calls into presenter
 * entry points and view callbacks. Presenters take the same argument lists as the matching
 * LoginApi methods, and views receive the bean types those methods emit. Several presenters
 * declare getTokenid next to their main request, and their views carry a TokenBean callback for
 * it. LoginModel, further down, implements LoginApi.
 */
package com.elriren.a1986.binary.mvvm.callback;

import com.elriren.a1986.binary.mvvm.model.entity.Login.DeviceBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.ForgetBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.LoginBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.ModifyPassBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.VersionBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;

import io.reactivex.Observable;

/**
 * Only groups the nested interfaces; it has no members of its own.
 */
public interface LoginContract {
    /**
     * 网络服务
     */
    interface LoginApi {

        /**
         * Unlike the other calls, it emits a BeanList, a list-shaped wrapper, rather than a single
         * Bean.
         */
        Observable<BeanList<VersionBean>> updateversion(String key,int enterpriseId,int type,int clientType);

        /**
         * Emits a bare TokenBean with no Bean wrapper, keyed by the device id and its description
         * fields.
         */
        Observable<TokenBean> gettokenid(String deviceid, String deviceName,
                                         String deviceModel, String osVersion);

        Observable<TokenBean> updatetokenid(String deviceid);

        /**
         * Takes ten positional arguments. Callers and LoginModel pass them in exactly this order,
         * so reordering here silently shifts values between fields of the same type.
         */
        Observable<Bean<DeviceBean>> uploaddeviceinfo(String deviceid,
                                                      int enterpriseId,
                                                      String Province,
                                                      int deviceType,
                                                      String language,
                                                      String userId,
                                                      String countryCode,
                                                      String telNumber,
                                                      String password,
                                                      String Token);

        Observable<Bean<ModifyPassBean>> modifypassword(String userId,
                                                        String userKey,
                                                        String newPassWord,
                                                        String confirmPassWord,
                                                        String oldPassWord);

        /**
         * The same eleven-argument order recurs in LoginPresenter, LoginRequest and
         * LoginFullPresenter. A change here must be mirrored in all four and in LoginModel.
         */
        Observable<Bean<LoginBean>> login(String deviceId,
                                          int userType,
                                          String country,
                                          String telphone,
                                          String loginKey,
                                          String token,
                                          String language,
                                          String captcha,
                                          int captchaType,
                                          String imei,
                                          int clientType);

        /**
         * Sets a new password using the phone number, country code and captcha, without the old
         * password.
         */
        Observable<Bean<ForgetBean>> forgetpass(String deviceid,
                                                String newPassword,
                                                String countryCode,
                                                String telephone,
                                                String captcha);
    }


    /**
     * 获取用户key presenter
     */
    interface TokenPresenter {
        /**
         * Forwards the same four device fields as LoginApi.gettokenid.
         */
        void getTokenid(String deviceid, String deviceName,
                        String deviceModel, String osVersion);

        void updatetokenid(String deviceid);
    }

    /**
     * 获取用户key view层回调
     */
    interface TokenView {
        /**
         * Receives the TokenBean that TokenPresenter's requests produce.
         */
        void success(TokenBean bean);
    }


    /**
     * Its two callbacks match in type the two requests of ForgetPassPresenter: a TokenBean for
     * getTokenid and a Bean<ForgetBean> for forgetpass.
     */
    interface ForgetPassView{
        void success(TokenBean bean);
        void onForgetPassSuccess(Bean<ForgetBean> forgetBeanBean);
    }

    /**
     * Exposes the password-reset request together with token retrieval.
     */
    interface ForgetPassPresenter{
        void forgetpass(String deviceid,
                        String newPassword,
                        String countryCode,
                        String telephone,
                        String captcha);
        void getTokenid(String deviceid, String deviceName,
                        String deviceModel, String osVersion);

    }








    /**
     * Takes the same parameters as LoginApi.updateversion, but returns nothing, so the result must
     * come back through some other callback.
     */
    interface VersionPresenter{
        void checkVersion(String key,int enterpriseId,int type,int clientType);
    }

    /**
     * 登录presenter
     */
    interface LoginPresenter {
        /**
         * Login together with token retrieval, without the device-upload or token-refresh calls
         * that LoginFullPresenter adds.
         */
        void login(String deviceId,
                   int userType,
                   String country,
                   String telphone,
                   String loginKey,
                   String token,
                   String language,
                   String captcha,
                   int captchaType,
                   String imei,
                   int clientType);
        void getTokenid(String deviceid, String deviceName,
                        String deviceModel, String osVersion);
    }

    /**
     * 登录view层回调
     */
    interface LoginResultView {
        /**
         * Receives the wrapped LoginBean emitted by LoginApi.login.
         */
        void onLoginSuccess(Bean<LoginBean> loginBeanBean);
    }

    /**
     * 登录 userType  获取用户key view层回调
     */
    interface TokenLoginView {
        /**
         * Has separate callbacks for the token step and the login result.
         */
        void onTokenSuccess(TokenBean bean);

        void success(Bean<LoginBean> bean);
    }

    /**
     * 登录请求callback
     */
    interface LoginRequest {
        /**
         * Has the same signature as the presenters' login methods, declared as a standalone
         * callback.
         */
        void login(String deviceId, int userType, String country, String telphone, String loginKey, String token, String language, String captcha, int captchaType, String imei, int clientType);
    }

    /**
     * 需要userType 登录功能
     */
    interface LoginFullPresenter {

        /**
         * The widest presenter: login, token retrieval and refresh, and the device-info upload.
         */
        void login(String deviceId,
                   int userType,
                   String country,
                   String telphone,
                   String loginKey,
                   String token,
                   String language,
                   String captcha,
                   int captchaType,
                   String imei,
                   int clientType);

        void getTokenid(String deviceid, String deviceName,
                        String deviceModel, String osVersion);

        void updatetokenid(String deviceid);

        /**
         * Has the same ten-argument order as LoginApi.uploaddeviceinfo.
         */
        void uploaddeviceinfo(String deviceid,
                              int enterpriseId,
                              String Province,
                              int deviceType,
                              String language,
                              String userId,
                              String countryCode,
                              String telNumber,
                              String password,
                              String Token);
    }

    /**
     * 设备信息上传 登录 view层回调
     */
    interface DeviceLoginView {
        /**
         * Covers the device upload, login and token results, plus an onFinish signal with no
         * payload.
         */
        void onDeviceInfo(Bean<DeviceBean> bean);

        void onLoginSuccess(Bean<LoginBean> bean);

        void onFinish();

        void onTokenSuccess(TokenBean bean);
    }
}
