/*
 * Drives the password-reset screen through LoginModel with two independent requests: the reset
 * itself and a token fetch. Each request writes to its own bean's live data. The two observers set
 * up in init route token results to view.success and reset results to view.onForgetPassSuccess, in
 * whatever order they arrive. init must run before either request, and failures are only logged.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.LoginModel;
import com.elriren.a1986.binary.mvvm.model.entity.Login.ForgetBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

public class ForgetPassViewModel extends BaseViewModel implements LoginContract.ForgetPassPresenter {

    private LoginContract.ForgetPassView view;
    private LoginContract.LoginApi model;
    private LifecycleOwner lifecycleOwner;

    /**
     * Separate beans keep the two result streams apart; with one shared live data, a token could
     * reach the reset callback.
     */
    private TokenBean tokenBean = new TokenBean();
    private ForgetBean forgetBean = new ForgetBean();

    @Override
    public void forgetpass(String user, String conpass, String pass, String piccode, String smscode) {
        // The five strings are forwarded in the order received; they share one type, so swapping
        // two would still compile.
        new Launcher<Bean<ForgetBean>>().setObservable(
                model.forgetpass(user, conpass, pass, piccode, smscode), new Launcher.Receiver<Bean<ForgetBean>>() {
                    @Override
                    public void onSuccess(Bean<ForgetBean> model) {
                        // The whole Bean wrapper is stored and the view unwraps it.
                        forgetBean.getLd().setData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Only logged; the view is not told that the reset failed.
                        Log.e("Bug", "e=" + throwable);
                    }
                });
    }

    @Override
    public void getTokenid(String appkey, String appid, String apiVersion, String deviceId) {
        // The arguments reach gettokenid in the same order this method receives them.
        new Launcher<TokenBean>().setObservable(
                model.gettokenid(appkey, appid, apiVersion, deviceId), new Launcher.Receiver<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean model) {
                        tokenBean.getLd().setData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        Log.e("Bug", "e=" + throwable);
                    }
                });
    }

    @Override
    public void init(Object object) {
        view = (LoginContract.ForgetPassView) object;
        lifecycleOwner = (LifecycleOwner) object;
        model = new LoginModel();

        // Both results are forwarded; nulls are ignored.
        tokenBean.getLd().observe(lifecycleOwner, new Observer<TokenBean>() {
            @Override
            public void onChanged(@Nullable TokenBean model) {
                if (model != null) {
                    view.success(model);
                }
            }
        });
        // The reset observer is registered on the same lifecycle owner, so both callbacks stop
        // together when the host is destroyed.
        forgetBean.getLd().observe(lifecycleOwner, new Observer<Bean<ForgetBean>>() {
            @Override
            public void onChanged(@Nullable Bean<ForgetBean> model) {
                if (model != null) {
                    view.onForgetPassSuccess(model);
                }
            }
        });
    }
}
