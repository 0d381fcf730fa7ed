/*
 * Runs two account requests through Launcher and reports each result by writing it into a data
 * holder that init observes. Binding results go to a holder owned by this view model and reach
 * onBindingType. Phone changes go to the shared UserInfoBean instance and reach onUserInfo. Both
 * requests need init to have run first, since it creates the model. Failures are only logged, and
 * the view is not told.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elriren.a1986.binary.mvvm.callback.PersonalContract;
import com.elriren.a1986.binary.mvvm.model.PersonalModel;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingTypeBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;

/**
 * Binds a phone number to the account (result to onBindingType) or changes the bound phone (the
 * new user info to onUserInfo).
 */
public class PersonalBindingPhoneViewModel extends BaseViewModel implements PersonalContract.PhoneBindingPresenter {
    private PersonalContract.UserInfoView view;
    private PersonalContract.PersonalApi model;
    /**
     * Owned by this view model alone, unlike the user-info holder.
     */
    private BindingTypeBean bindingTypeBean = new BindingTypeBean();

    @Override
    public void bindingPhone(String userId, String userKey, String bindValue) {
        new Launcher<Bean<BindingTypeBean>>()
                .setObservable(model.bindingPhone(userId, userKey, bindValue), new Launcher.Receiver<Bean<BindingTypeBean>>() {
                    @Override
                    public void onSuccess(Bean<BindingTypeBean> bean) {
                        bindingTypeBean.getLd().setData(bean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                    }
                });
    }

    @Override
    public void updateUserPhone(String userKey, String phoneNum, int userType, String countryCode) {
        new Launcher<Bean<UserInfoBean>>()
                .setObservable(model.updateUserPhone(userKey, phoneNum, userType, countryCode), new Launcher.Receiver<Bean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Bean<UserInfoBean> bean) {
                        // Writes to the app-wide UserInfoBean instance, so any other observer of
                        // it also receives this update.
                        UserInfoBean.getInstance().getLd().setData(bean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                    }
                });
    }

    @Override
    public void init(Object v) {
        // The owner must implement UserInfoView and be a LifecycleOwner; otherwise a cast fails.
        view = (PersonalContract.UserInfoView) v;
        LifecycleOwner owner = (LifecycleOwner) v;
        model = new PersonalModel();
        // Registered on the shared holder, so onUserInfo can also fire for user info set by other
        // code, not only by updateUserPhone.
        UserInfoBean.getInstance().getLd().observe(owner, new Observer<Bean<UserInfoBean>>() {
            @Override
            public void onChanged(@Nullable Bean<UserInfoBean> bean) {
                if (bean != null)
                    view.onUserInfo(bean);
            }
        });
        bindingTypeBean.getLd().observe(owner, new Observer<Bean<BindingTypeBean>>() {
            @Override
            public void onChanged(@Nullable Bean<BindingTypeBean> bean) {
                if (bean != null)
                    view.onBindingType(bean);
            }
        });
    }
}
