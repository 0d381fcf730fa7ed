/*
 * Sends a single login request through LoginModel and reports the outcome to a LoginResultView. A
 * success is written to a LoginBean holder that init observes. A failure calls
 * onLoginSuccess(null) directly, so the view receives one callback in both cases. init must run
 * before login, because it creates the model.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.LoginModel;
import com.elriren.a1986.binary.mvvm.model.entity.Login.LoginBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

/**
 * 通知：调用登录接口
 * 登录成功与否回调接口
 */
public class RegisterViewModel extends BaseViewModel implements LoginContract.LoginRequest {
    private LoginContract.LoginResultView view;
    private LoginContract.LoginApi model;
    private LifecycleOwner lifecycleOwner;
    private LoginBean loginBean = new LoginBean();

    @Override
    public void login(String userId, int loginMode, String authInfo, String deviceId, String areaCode, String phone, String password, String subcid, int sex, String photo, int birthTime) {
        // Every field given to login is passed unchanged to the model, and no value is checked
        // here.
        new Launcher<Bean<LoginBean>>()
                .setObservable(model.login(userId, loginMode, authInfo, deviceId, areaCode, phone, password, subcid, sex, photo, birthTime), new Launcher.Receiver<Bean<LoginBean>>() {
                    @Override
                    public void onSuccess(Bean<LoginBean> tBean) {
                        loginBean.getLd().setData(tBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The view is told with no reply, so it leaves its waiting state.
                        Log.e("Test111", "e=" + e);
                        view.onLoginSuccess(null);
                    }
                });
    }

    @Override
    public void init(Object v) {
        // v must implement both LoginResultView and LifecycleOwner, or a cast throws
        // ClassCastException.
        view = (LoginContract.LoginResultView) v;
        lifecycleOwner = (LifecycleOwner) v;
        model = new LoginModel();
        loginBean.getLd().observe(lifecycleOwner, new Observer<Bean<LoginBean>>() {
            @Override
            public void onChanged(@Nullable Bean<LoginBean> loginBeanBean) {
                // The null check leaves a null passed to onLoginSuccess as the failure signal,
                // because the failure path calls the view directly, not through this holder.
                if (loginBeanBean != null)
                    view.onLoginSuccess(loginBeanBean);
            }
        });
    }
}
