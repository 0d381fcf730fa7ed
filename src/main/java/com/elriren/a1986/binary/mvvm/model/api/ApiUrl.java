/*
 * Declares the backend's form POST endpoints as Retrofit service interfaces, each with a single
 * getData method whose Observable emits the reply that Gson parses into a Bean, a BeanList or a
 * bare bean. A caller gets an implementation from the Retrofit that BaseAppliction.getRetrofit()
 * builds and then subscribes; the request is sent on subscription, and each further subscription
 * sends it again. The @Field strings are the wire keys, with the exact casing the server expects,
 * so renaming a Java parameter changes nothing on the wire but editing a @Field string changes the
 * request.
 */
package com.elriren.a1986.binary.mvvm.model.api;

import com.elriren.a1986.binary.mvvm.model.entity.Login.DeviceBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.ForgetBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.LoginBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.ModifyPassBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.VersionBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingInfoBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingTypeBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UnbindBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's services, one per request the models send: a form POST to api/&lt;name&gt; whose fields
 * are named after the model's parameters (BaseAppliction.getRetrofit() holds the base URL).
 */
public interface ApiUrl {

    /**
     * Replies with a BeanList, so data is a list of VersionBean rather than a single object; the
     * int arguments travel as decimal text in the form body.
     */
    interface version {
        @FormUrlEncoded
        @POST("api/version")
        Observable<BeanList<VersionBean>> getData(@Field("key") String key, @Field("enterpriseId") int enterpriseId, @Field("type") int type, @Field("clientType") int clientType);
    }

    /**
     * Replies with a bare TokenBean that is not wrapped in Bean, so there is no code or error to
     * check and the token sits at the top level of the JSON.
     */
    interface tokenid {
        @FormUrlEncoded
        @POST("api/tokenid")
        Observable<TokenBean> getData(@Field("deviceid") String deviceid, @Field("deviceName") String deviceName, @Field("deviceModel") String deviceModel, @Field("osVersion") String osVersion);
    }

    /**
     * Gets the same bare TokenBean reply as tokenid, from the device id alone.
     */
    interface updatetokenid {
        @FormUrlEncoded
        @POST("api/updatetokenid")
        Observable<TokenBean> getData(@Field("deviceid") String deviceid);
    }

    /**
     * The key casing is mixed (deviceid in lower case, Province and Token capitalized), and the
     * form sends each key exactly as written; a null String argument is left out of the form
     * rather than sent empty.
     */
    interface uploaddeviceinfo {
        @FormUrlEncoded
        @POST("api/uploaddeviceinfo")
        Observable<Bean<DeviceBean>> getData(@Field("deviceid") String deviceid, @Field("enterpriseId") int enterpriseId, @Field("Province") String Province, @Field("deviceType") int deviceType, @Field("language") String language, @Field("userId") String userId, @Field("countryCode") String countryCode, @Field("telNumber") String telNumber, @Field("password") String password, @Field("Token") String Token);
    }

    /**
     * The reply's data is a ModifyPassBean, which declares no fields, so only the envelope's code
     * and error carry the outcome.
     */
    interface modifypass {
        @FormUrlEncoded
        @POST("api/modifypass")
        Observable<Bean<ModifyPassBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("newPassWord") String newPassWord, @Field("confirmPassWord") String confirmPassWord, @Field("oldPassWord") String oldPassWord);
    }

    /**
     * Sends deviceId with a capital I, unlike tokenid and forgetpass; the reply's data holds the
     * token and the profile fields that LoginBean maps from snake_case keys.
     */
    interface userlogin {
        @FormUrlEncoded
        @POST("api/userlogin")
        Observable<Bean<LoginBean>> getData(@Field("deviceId") String deviceId, @Field("userType") int userType, @Field("country") String country, @Field("telphone") String telphone, @Field("loginKey") String loginKey, @Field("token") String token, @Field("language") String language, @Field("captcha") String captcha, @Field("captchaType") int captchaType, @Field("imei") String imei, @Field("clientType") int clientType);
    }

    /**
     * The outcome is read from ForgetBean's detail inside the envelope's data.
     */
    interface forgetpass {
        @FormUrlEncoded
        @POST("api/forgetpass")
        Observable<Bean<ForgetBean>> getData(@Field("deviceid") String deviceid, @Field("newPassword") String newPassword, @Field("countryCode") String countryCode, @Field("telephone") String telephone, @Field("captcha") String captcha);
    }

    /**
     * Needs only the userKey and returns the profile in a Bean of UserInfoBean.
     */
    interface getUserInfo {
        @FormUrlEncoded
        @POST("api/getUserInfo")
        Observable<Bean<UserInfoBean>> getData(@Field("userKey") String userKey);
    }

    /**
     * The icon goes as plain form text, not as a multipart file; this call and the next two all
     * reply with a Bean of UserInfoBean.
     */
    interface updateUserIcon {
        @FormUrlEncoded
        @POST("api/updateUserIcon")
        Observable<Bean<UserInfoBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("userType") int userType, @Field("icon") String icon);
    }

    interface updateUserName {
        @FormUrlEncoded
        @POST("api/updateUserName")
        Observable<Bean<UserInfoBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("userType") int userType, @Field("userName") String userName);
    }

    /**
     * Unlike its two siblings it sends no userId, and the number goes as phoneNum with a separate
     * countryCode.
     */
    interface updateUserPhone {
        @FormUrlEncoded
        @POST("api/updateUserPhone")
        Observable<Bean<UserInfoBean>> getData(@Field("userKey") String userKey, @Field("phoneNum") String phoneNum, @Field("userType") int userType, @Field("countryCode") String countryCode);
    }

    /**
     * Its parameters match ShareReporter.CameraApi.sharerecord one for one, and the reply is a
     * bare ShareRecordBean that is not wrapped in Bean.
     */
    interface sharerecord {
        @FormUrlEncoded
        @POST("api/sharerecord")
        Observable<ShareRecordBean> getData(@Field("userKey") String userKey, @Field("userType") int userType, @Field("equipId") int equipId, @Field("bindType") int bindType, @Field("mInviteCode") String mInviteCode);
    }

    /**
     * The data is a BindingInfoBean with one boolean for each bindable account.
     */
    interface queryBindingInfo {
        @FormUrlEncoded
        @POST("api/queryBindingInfo")
        Observable<Bean<BindingInfoBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey);
    }

    /**
     * The six binding services share one shape: userId, userKey and the account's id or number as
     * bindValue, answered by a BindingTypeBean listing the accounts bound after the request.
     */
    interface bindingPhone {
        @FormUrlEncoded
        @POST("api/bindingPhone")
        Observable<Bean<BindingTypeBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("bindValue") String bindValue);
    }

    interface bindingWeiXin {
        @FormUrlEncoded
        @POST("api/bindingWeiXin")
        Observable<Bean<BindingTypeBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("bindValue") String bindValue);
    }

    interface bindingWeiBo {
        @FormUrlEncoded
        @POST("api/bindingWeiBo")
        Observable<Bean<BindingTypeBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("bindValue") String bindValue);
    }

    interface bindingQQ {
        @FormUrlEncoded
        @POST("api/bindingQQ")
        Observable<Bean<BindingTypeBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("bindValue") String bindValue);
    }

    interface bindingGoogle {
        @FormUrlEncoded
        @POST("api/bindingGoogle")
        Observable<Bean<BindingTypeBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("bindValue") String bindValue);
    }

    interface bindingFacebook {
        @FormUrlEncoded
        @POST("api/bindingFacebook")
        Observable<Bean<BindingTypeBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("bindValue") String bindValue);
    }

    /**
     * The account to unbind is named by the String type; which values the server accepts is not
     * fixed here.
     */
    interface unbind {
        @FormUrlEncoded
        @POST("api/unbind")
        Observable<Bean<UnbindBean>> getData(@Field("userId") String userId, @Field("userKey") String userKey, @Field("type") String type);
    }
}
