/*
 * Handles login and token retrieval through LoginModel. getTokenid and login each write their
 * result into their own bean's live data. The observers set up in init send login results to
 * view.success and token results to view.onTokenSuccess. init must run before either request.
 * Failures are only logged with LogUtil under "Test111", so the view gets no callback for them.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elriren.a1986.app.util.LogUtil;
import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.LoginModel;
import com.elriren.a1986.binary.mvvm.model.entity.Login.LoginBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

public class LoginViewModel extends BaseViewModel implements LoginContract.LoginPresenter {

    /**
     * The host must implement TokenLoginView, which supplies both success and onTokenSuccess.
     */
    private LoginContract.TokenLoginView view;
    private LoginContract.LoginApi model;
    private LifecycleOwner lifecycleOwner;

    private LoginBean loginBean = new LoginBean();
    private TokenBean tokenBean = new TokenBean();

    @Override
    public void getTokenid(String deviceid, String appKey, String appid, String apiVersion) {
        // The arguments reach gettokenid in the order this method receives them, with deviceid
        // first.
        new Launcher<TokenBean>().setObservable(
                model.gettokenid(deviceid, appKey, appid, apiVersion), new Launcher.Receiver<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean model) {
                        tokenBean.getLd().setData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        LogUtil.e("Test111", "e=" + throwable);
                    }
                });
    }

    @Override
    public void login(String deviceid, int devicetype, String account, String logintype, String token,
                      String cty, String apiVersion, String appid, int open, String user, int tag) {
        // The eleven arguments are forwarded by position; several share a type, so a wrong order
        // would compile without error.
        new Launcher<Bean<LoginBean>>().setObservable(
                model.login(deviceid, devicetype, account, logintype, token, cty,
                        apiVersion, appid, open, user, tag), new Launcher.Receiver<Bean<LoginBean>>() {
                    @Override
                    public void onSuccess(Bean<LoginBean> model) {
                        // The full Bean wrapper is stored, and success receives it unchanged.
                        loginBean.getLd().setData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Only logged; no login-failure callback reaches the view.
                        LogUtil.e("Test111", "e=" + throwable);
                    }
                });
    }

    @Override
    public void init(Object object) {
        // The casts throw ClassCastException if the host lacks either interface.
        view = (LoginContract.TokenLoginView) object;
        lifecycleOwner = (LifecycleOwner) object;
        model = new LoginModel();

        loginBean.getLd().observe(lifecycleOwner, new Observer<Bean<LoginBean>>() {
            @Override
            public void onChanged(@Nullable Bean<LoginBean> model) {
                if (model != null) {
                    view.success(model);
                }
            }
        });
        // The token observer is separate, so a token result never triggers the login success path.
        tokenBean.getLd().observe(lifecycleOwner, new Observer<TokenBean>() {
            @Override
            public void onChanged(@Nullable TokenBean model) {
                if (model != null) {
                    view.onTokenSuccess(model);
                }
            }
        });
    }
}
