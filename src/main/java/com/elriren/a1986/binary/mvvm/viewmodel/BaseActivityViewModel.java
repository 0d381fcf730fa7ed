/*
 * Fetches or refreshes a token through LoginModel and passes it to a TokenView. init must run
 * before either request, because it casts the host, creates the model and subscribes to the token
 * bean's live data. Both request methods write into that same live data, so the single observer
 * sends either result to view.success. Null values are dropped, and failed requests are ignored.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.LoginModel;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;

public class BaseActivityViewModel extends BaseViewModel implements LoginContract.TokenPresenter {
    /**
     * One TokenBean per view model; its live data is the only path from both requests to the view.
     */
    private TokenBean tokenBean = new TokenBean();
    private LoginContract.TokenView view;
    private LoginContract.LoginApi mModel;
    private LifecycleOwner lifecycleOwner;

    @Override
    public void updatetokenid(String deviceid) {
        // mModel is assigned in init, so calling this earlier throws a NullPointerException.
        new Launcher<TokenBean>().setObservable(
                mModel.updatetokenid(deviceid), new Launcher.Receiver<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean model) {
                        tokenBean.getLd().setData(model);
                    }

                    // Failures are swallowed here, so the view gets no callback when a request
                    // fails.
                    @Override
                    public void onFail(Throwable throwable) {

                    }
                });
    }

    @Override
    public void getTokenid(String appkey, String appid, String apiVersion, String device_id) {
        new Launcher<TokenBean>().setObservable(
                mModel.gettokenid(appkey, appid, apiVersion, device_id), new Launcher.Receiver<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean model) {
                        tokenBean.getLd().setData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }
                });
    }

    @Override
    public void init(Object object) {
        // The host must implement both TokenView and LifecycleOwner, or one of these casts throws
        // ClassCastException.
        view = (LoginContract.TokenView) object;
        lifecycleOwner = (LifecycleOwner) object;
        mModel = new LoginModel();
        // The observer is bound to the host's lifecycle, so LiveData stops delivering results once
        // the host is destroyed.
        tokenBean.getLd().observe(lifecycleOwner, new Observer<TokenBean>() {
            @Override
            public void onChanged(@Nullable TokenBean model) {
                if (model != null){
                    view.success(model);
                }
            }
        });
    }
}
