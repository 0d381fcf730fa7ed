/*
 * Sends profile, token, binding and unbinding requests through PersonalModel and passes each reply
 * to the view by storing it in an observable holder, not by returning it. Each request method
 * wraps a model call in a Launcher, and its onSuccess writes the reply into a holder's getLd().
 * init registers one observer per holder, and each observer forwards non-null values to the
 * matching PersonalView callback. init must run before any request, because the model is created
 * there.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elriren.a1986.app.util.LogUtil;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.PersonalContract;
import com.elriren.a1986.binary.mvvm.model.PersonalModel;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingInfoBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingTypeBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UnbindBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;

public class PersonalBindingViewModel extends BaseViewModel implements PersonalContract.PersonalPresenter {
    /**
     * Set only in init. The observers call into it, so any reply reaches whatever view init
     * received.
     */
    private PersonalContract.PersonalView view;
    /**
     * Stays null until init assigns a PersonalModel, so every request method depends on init
     * having run first.
     */
    private PersonalContract.PersonalApi model;
    private LifecycleOwner lifecycleOwner;
    /**
     * These three holders belong to this instance, so only the observers this instance registers
     * in init see what they receive. Profile and binding-info replies instead go to holders
     * reached through the static getInstance() calls.
     */
    private TokenBean tokenBean = new TokenBean();
    /**
     * All six binding methods write here, so onBindingType cannot tell from the holder which
     * platform answered. Only the payload can tell.
     */
    private BindingTypeBean bindingTypeBean = new BindingTypeBean();
    private UnbindBean unbindBean = new UnbindBean();


    /**
     * The reply goes to the holder behind UserInfoBean.getInstance(). PersonalViewModel also
     * writes to and observes through that same call, so a reply fetched here also reaches any
     * observer registered there.
     */
    @Override
    public void getUserInfo(String userKey) {
        new Launcher<Bean<UserInfoBean>>()
                .setObservable(model.getUserInfo(userKey), new Launcher.Receiver<Bean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Bean<UserInfoBean> userInfoBeanBean) {
                        UserInfoBean.getInstance().getLd().setData(userInfoBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                    }
                });
    }

    /**
     * The server's reply replaces the profile data in the same holder getUserInfo uses, so the
     * view sees the updated profile through onUserInfo, not through a separate callback.
     */
    @Override
    public void updateUserIcon(String userId, String token, int type, String url) {
        new Launcher<Bean<UserInfoBean>>()
                .setObservable(model.updateUserIcon(userId, token, type, url), new Launcher.Receiver<Bean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Bean<UserInfoBean> userInfoBeanBean) {
                        UserInfoBean.getInstance().getLd().setData(userInfoBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                    }
                });
    }

    /**
     * Same path as updateUserIcon, with the nickname sent in place of the icon url.
     */
    @Override
    public void updateUserName(String userId, String token, int type, String nickName) {
        new Launcher<Bean<UserInfoBean>>()
                .setObservable(model.updateUserName(userId, token, type, nickName), new Launcher.Receiver<Bean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Bean<UserInfoBean> userInfoBeanBean) {
                        UserInfoBean.getInstance().getLd().setData(userInfoBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                    }
                });
    }

    //认证账号
    @Override
    public void getTokenid(String app_id, String app_sercet, String device_id, String timestamp) {
        new Launcher<TokenBean>()
                .setObservable(model.gettokenid(app_id, app_sercet, device_id, timestamp), new Launcher.Receiver<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean tokenBean) {
                        // The qualifier is needed because the onSuccess parameter is also named
                        // tokenBean and hides the field. Without it, the call would write into the
                        // reply object's own holder, which nothing in init observes.
                        PersonalBindingViewModel.this.tokenBean.getLd().setData(tokenBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                       LogUtil.e("Bug","e="+e);
                    }
                });
    }

    //查询绑定信息
    @Override
    public void queryBindingInfo(String user_id, String token) {
        new Launcher<Bean<BindingInfoBean>>()
                .setObservable(model.querybindinginfo(user_id, token), new Launcher.Receiver<Bean<BindingInfoBean>>() {
                    @Override
                    public void onSuccess(Bean<BindingInfoBean> bindingInfoBeanBean) {
                        // This writes to the holder behind BindingInfoBean.getInstance(), not a
                        // field of this class, and init observes that holder through the same
                        // call.
                        BindingInfoBean.getInstance().getLd().setData(bindingInfoBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    //手机号绑定
    @Override
    public void bindingPhone(String user_id, String token, String phone) {
        // The phone number goes to the model as the bound value. The other binding methods send an
        // app_id instead but post to the same holder.
        new Launcher<Bean<BindingTypeBean>>()
                .setObservable(model.bindingPhone(user_id, token, phone), new Launcher.Receiver<Bean<BindingTypeBean>>() {
                    @Override
                    public void onSuccess(Bean<BindingTypeBean> bindingTypeBeanBean) {
                        PersonalBindingViewModel.this.bindingTypeBean.getLd().setData(bindingTypeBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    //微信绑定
    @Override
    public void bindingWeiXin(String user_id, String token, String app_id) {
        // Same flow as bindingPhone, with app_id in place of the phone number.
        new Launcher<Bean<BindingTypeBean>>()
                .setObservable(model.bindingWeiXin(user_id, token, app_id), new Launcher.Receiver<Bean<BindingTypeBean>>() {
                    @Override
                    public void onSuccess(Bean<BindingTypeBean> bindingTypeBeanBean) {
                        PersonalBindingViewModel.this.bindingTypeBean.getLd().setData(bindingTypeBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    //微博绑定
    @Override
    public void bindingWeiBo(String user_id, String token, String app_id) {
        new Launcher<Bean<BindingTypeBean>>()
                .setObservable(model.bindingWeiBo(user_id, token, app_id), new Launcher.Receiver<Bean<BindingTypeBean>>() {
                    @Override
                    public void onSuccess(Bean<BindingTypeBean> bindingTypeBeanBean) {
                        PersonalBindingViewModel.this.bindingTypeBean.getLd().setData(bindingTypeBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    //QQ绑定
    @Override
    public void bindingQQ(String user_id, String token, String app_id) {
        new Launcher<Bean<BindingTypeBean>>()
                .setObservable(model.bindingQQ(user_id, token, app_id), new Launcher.Receiver<Bean<BindingTypeBean>>() {
                    @Override
                    public void onSuccess(Bean<BindingTypeBean> bindingTypeBeanBean) {
                        PersonalBindingViewModel.this.bindingTypeBean.getLd().setData(bindingTypeBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    //谷歌绑定
    @Override
    public void bindingGoogle(String user_id, String token, String app_id) {
        new Launcher<Bean<BindingTypeBean>>()
                .setObservable(model.bindingGoogle(user_id, token, app_id), new Launcher.Receiver<Bean<BindingTypeBean>>() {
                    @Override
                    public void onSuccess(Bean<BindingTypeBean> bindingTypeBeanBean) {
                        PersonalBindingViewModel.this.bindingTypeBean.getLd().setData(bindingTypeBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    //脸书绑定
    @Override
    public void bindingFacebook(String user_id, String token, String app_id) {
        new Launcher<Bean<BindingTypeBean>>()
                .setObservable(model.bindingFacebook(user_id, token, app_id), new Launcher.Receiver<Bean<BindingTypeBean>>() {
                    @Override
                    public void onSuccess(Bean<BindingTypeBean> bindingTypeBeanBean) {
                        PersonalBindingViewModel.this.bindingTypeBean.getLd().setData(bindingTypeBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    //解除绑定
    @Override
    public void unBind(String user_id, String token, String bindType) {
        // bindType tells the model which binding to remove. The reply arrives through onUnbind.
        new Launcher<Bean<UnbindBean>>()
                .setObservable(model.unbind(user_id, token, bindType), new Launcher.Receiver<Bean<UnbindBean>>() {
                    @Override
                    public void onSuccess(Bean<UnbindBean> unbindBeanBean) {
                        // No qualifier is needed here because the parameter is named
                        // unbindBeanBean and does not hide the field.
                        unbindBean.getLd().setData(unbindBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }


    /**
     * v must implement both PersonalContract.PersonalView and LifecycleOwner, otherwise one of the
     * two casts throws ClassCastException. Each observer is tied to that lifecycle owner.
     */
    @Override
    public void init(Object v) {
        view = (PersonalContract.PersonalView) v;
        lifecycleOwner = (LifecycleOwner) v;
        model = new PersonalModel();
        // Every observer below skips null values, so a null written to a holder never reaches the
        // view.
        UserInfoBean.getInstance().getLd().observe(lifecycleOwner, new Observer<Bean<UserInfoBean>>() {
            @Override
            public void onChanged(@Nullable Bean<UserInfoBean> userInfoBeanBean) {
                if (!Validator.isNull(userInfoBeanBean))
                    view.onUserInfo(userInfoBeanBean);
            }
        });
        // The observer's parameter hides the tokenBean field. Inside onChanged the name refers to
        // the delivered value.
        tokenBean.getLd().observe(lifecycleOwner, new Observer<TokenBean>() {
            @Override
            public void onChanged(@Nullable TokenBean tokenBean) {
                if (tokenBean != null)
                    view.onTokenSuccess(tokenBean);
            }
        });
        BindingInfoBean.getInstance().getLd().observe(lifecycleOwner, new Observer<Bean<BindingInfoBean>>() {
            @Override
            public void onChanged(@Nullable Bean<BindingInfoBean> bindingInfoBeanBean) {
                if (bindingInfoBeanBean != null)
                    view.onBindingInfo(bindingInfoBeanBean);
            }
        });
        bindingTypeBean.getLd().observe(lifecycleOwner, new Observer<Bean<BindingTypeBean>>() {
            @Override
            public void onChanged(@Nullable Bean<BindingTypeBean> bindingTypeBeanBean) {
                if (bindingTypeBeanBean != null)
                    view.onBindingType(bindingTypeBeanBean);
            }
        });

        unbindBean.getLd().observe(lifecycleOwner, new Observer<Bean<UnbindBean>>() {
            @Override
            public void onChanged(@Nullable Bean<UnbindBean> unbindBeanBean) {
                if (unbindBeanBean!=null)
                    view.onUnbind(unbindBeanBean);
            }
        });


    }
}
