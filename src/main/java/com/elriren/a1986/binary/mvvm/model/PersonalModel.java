/*
 * Implements PersonalApi in the same way as the other models. Each method creates one ApiUrl
 * service from the shared Retrofit instance and returns the Observable of its getData. The binding
 * methods differ only in the service class they create, so adding a platform means a new ApiUrl
 * interface and a method here. Arguments keep their declared order with no checks, and nothing is
 * cached between calls.
 */
package com.elriren.a1986.binary.mvvm.model;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.callback.PersonalContract;
import com.elriren.a1986.binary.mvvm.model.api.ApiUrl;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingInfoBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingTypeBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UnbindBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;

import io.reactivex.Observable;

public class PersonalModel implements PersonalContract.PersonalApi {

    @Override
    public Observable<Bean<UserInfoBean>> getUserInfo(String userKey) {
        // The only profile call keyed by userKey alone.
        return BaseAppliction.getRetrofit().create(ApiUrl.getUserInfo.class).getData(userKey);
    }

    @Override
    public Observable<Bean<UserInfoBean>> updateUserIcon(String userId, String userKey, int userType, String icon) {
        // Sends the userId, userKey, userType and icon value to the updateUserIcon service.
        return BaseAppliction.getRetrofit().create(ApiUrl.updateUserIcon.class).getData(userId, userKey, userType, icon);
    }

    @Override
    public Observable<Bean<UserInfoBean>> updateUserName(String userId, String userKey, int userType, String userName) {
        // PersonalApi names the last parameter userName, while PersonalPresenter names it
        // nickName. The value is passed straight through.
        return BaseAppliction.getRetrofit().create(ApiUrl.updateUserName.class).getData(userId, userKey, userType, userName);
    }

    @Override
    public Observable<Bean<UserInfoBean>> updateUserPhone(String userKey, String phoneNum, int userType, String countryCode) {
        // Keeps the interface's distinctive order: userKey, phone number, userType, then country
        // code.
        return BaseAppliction.getRetrofit().create(ApiUrl.updateUserPhone.class).getData(userKey, phoneNum, userType, countryCode);

    }

    @Override
    public Observable<TokenBean> gettokenid(String deviceid, String deviceName, String deviceModel, String osVersion) {
        // Builds the same request as LoginModel.gettokenid.
        return BaseAppliction.getRetrofit().create(ApiUrl.tokenid.class).getData(deviceid, deviceName, deviceModel, osVersion);
    }

    @Override
    public Observable<ShareRecordBean> sharerecord(String userKey, int userType, int equipId, int bindType, String mInviteCode) {
        // Builds the same request as CameraModel.sharerecord.
        return BaseAppliction.getRetrofit().create(ApiUrl.sharerecord.class).getData(userKey, userType, equipId, bindType, mInviteCode);

    }

    @Override
    public Observable<Bean<BindingInfoBean>> querybindinginfo(String userId, String userKey) {
        return BaseAppliction.getRetrofit().create(ApiUrl.queryBindingInfo.class).getData(userId, userKey);

    }

    @Override
    public Observable<Bean<BindingTypeBean>> bindingPhone(String userId, String userKey, String bindValue) {
        // This and the next five binding methods pass userId, userKey and bindValue unchanged.
        // Only the ApiUrl class differs.
        return BaseAppliction.getRetrofit().create(ApiUrl.bindingPhone.class).getData(userId, userKey, bindValue);
    }

    @Override
    public Observable<Bean<BindingTypeBean>> bindingWeiXin(String userId, String userKey, String bindValue) {
        return BaseAppliction.getRetrofit().create(ApiUrl.bindingWeiXin.class).getData(userId, userKey, bindValue);
    }

    @Override
    public Observable<Bean<BindingTypeBean>> bindingWeiBo(String userId, String userKey, String bindValue) {
        return BaseAppliction.getRetrofit().create(ApiUrl.bindingWeiBo.class).getData(userId, userKey, bindValue);
    }

    @Override
    public Observable<Bean<BindingTypeBean>> bindingQQ(String userId, String userKey, String bindValue) {
        return BaseAppliction.getRetrofit().create(ApiUrl.bindingQQ.class).getData(userId, userKey, bindValue);
    }

    @Override
    public Observable<Bean<BindingTypeBean>> bindingGoogle(String userId, String userKey, String bindValue) {
        return BaseAppliction.getRetrofit().create(ApiUrl.bindingGoogle.class).getData(userId, userKey, bindValue);
    }

    @Override
    public Observable<Bean<BindingTypeBean>> bindingFacebook(String userId, String userKey, String bindValue) {
        return BaseAppliction.getRetrofit().create(ApiUrl.bindingFacebook.class).getData(userId, userKey, bindValue);
    }


    @Override
    public Observable<Bean<UnbindBean>> unbind(String userId, String userKey, String type) {
        // The type string is forwarded to the unbind service as given.
        return BaseAppliction.getRetrofit().create(ApiUrl.unbind.class).getData(userId, userKey, type);

    }


}
