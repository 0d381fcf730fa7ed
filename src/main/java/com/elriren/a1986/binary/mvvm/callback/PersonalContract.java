/*
 * Declares the contracts for the personal-profile area: PersonalApi lists the profile,
 * account-binding, share-record and token network calls as RxJava Observables, and the presenter
 * and view interfaces divide them by screen. Each view callback takes the bean type that the
 * matching PersonalApi method emits. PersonalModel implements PersonalApi, and a share call also
 * appears on UserInfoPresenter.
 */
package com.elriren.a1986.binary.mvvm.callback;

import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingInfoBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingTypeBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UnbindBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;

import io.reactivex.Observable;

public interface PersonalContract {

    /**
     * 个人信息网络服务
     */
    interface PersonalApi {
        /**
         * Needs only the userKey. The update calls below also take a userId and a userType.
         */
        Observable<Bean<UserInfoBean>> getUserInfo(String userKey);

        Observable<Bean<UserInfoBean>> updateUserIcon(String userId, String userKey, int userType, String icon);

        Observable<Bean<UserInfoBean>> updateUserName(String userId, String userKey, int userType, String userName);

        /**
         * The parameter order differs from the other updates: userKey comes first, and there is no
         * userId.
         */
        Observable<Bean<UserInfoBean>> updateUserPhone(String userKey, String phoneNum, int userType, String countryCode);

        Observable<TokenBean> gettokenid(String deviceid, String deviceName,
                                         String deviceModel, String osVersion);

        /**
         * Emits a bare ShareRecordBean rather than a Bean wrapper.
         */
        Observable<ShareRecordBean> sharerecord(String userKey, int userType, int equipId, int bindType, String mInviteCode);

        Observable<Bean<BindingInfoBean>> querybindinginfo(String userId, String userKey);

        /**
         * The six binding methods share one signature and differ only in the endpoint chosen in
         * PersonalModel.
         */
        Observable<Bean<BindingTypeBean>> bindingPhone(String userId, String userKey, String bindValue);

        Observable<Bean<BindingTypeBean>> bindingWeiXin(String userId, String userKey, String bindValue);

        Observable<Bean<BindingTypeBean>> bindingWeiBo(String userId, String userKey, String bindValue);

        Observable<Bean<BindingTypeBean>> bindingQQ(String userId, String userKey, String bindValue);

        Observable<Bean<BindingTypeBean>> bindingGoogle(String userId, String userKey, String bindValue);

        Observable<Bean<BindingTypeBean>> bindingFacebook(String userId, String userKey, String bindValue);

        /**
         * The binding to remove is chosen by a free-form String type rather than by a separate
         * method for each platform.
         */
        Observable<Bean<UnbindBean>> unbind(String userId, String userKey, String type);
    }


    /**
     * 修改用户信息
     */
    interface PersonalPresenter {

        /**
         * Mirrors the six PersonalApi binding calls one for one, with unBind and queryBindingInfo
         * alongside.
         */
        void bindingPhone(String userId, String userKey, String bindValue);

        void bindingWeiXin(String userId, String userKey, String bindValue);

        void bindingWeiBo(String userId, String userKey, String bindValue);

        void bindingQQ(String userId, String userKey, String bindValue);

        void bindingGoogle(String userId, String userKey, String bindValue);

        void bindingFacebook(String userId, String userKey, String bindValue);

        void unBind(String userId, String userKey, String type);

        void queryBindingInfo(String userId, String userKey);

        void updateUserIcon(String userId, String userKey, int userType, String icon);

        void updateUserName(String userId, String userKey, int userType, String nickName);

        void getUserInfo(String userKey);

        void getTokenid(String deviceid, String deviceName,
                        String deviceModel, String osVersion);


    }


    /**
     * 修改用信息获取 回调
     */
    interface PersonalView {

        /**
         * Each callback takes the bean type of one PersonalApi call: user info, token, binding
         * info, binding result and unbind result.
         */
        void onUserInfo(Bean<UserInfoBean> bean);

        void onTokenSuccess(TokenBean bean);

        void onBindingInfo(Bean<BindingInfoBean> bean);

        void onBindingType(Bean<BindingTypeBean> bean);

        void onUnbind(Bean<UnbindBean> bean);

    }


    /**
     * 绑定手机
     */
    interface PhoneBindingPresenter {
        /**
         * Pairs a binding request with the phone update. The two take different identifying
         * arguments.
         */
        void bindingPhone(String userId, String userKey, String bindValue);

        void updateUserPhone(String userKey, String phoneNum, int userType, String countryCode);
    }

    /**
     * 修改绑定手机presenter 获取用户信息回调
     */
    interface UserInfoView {

        /**
         * Has the same callback types as the matching methods in PersonalView.
         */
        void onUserInfo(Bean<UserInfoBean> bean);
        void onBindingType(Bean<BindingTypeBean> bean);
    }

    /**
     * 修改绑定手机presenter 获取用户信息
     */
    interface UserInfoPresenter {
        void getUserInfo(String userKey);
        /**
         * Takes the same arguments, in the same order, as PersonalApi.sharerecord.
         */
        void share(String userKey, int userType, int equipId, int bindType, String mInviteCode);


    }





    /**
     * Receives the bare share record and the wrapped user info.
     */
    interface ShareView {
        void onShareRecord(ShareRecordBean bean);

        void onUserInfo(Bean<UserInfoBean> userInfo);

    }
}
