/*
 * Runs the start-up sequence of token, device-info and login requests through LoginModel and
 * reports results to a DeviceLoginView. Each success is written to one of three holders owned by
 * this instance, and init subscribes to each one, forwarding non-null values to onTokenSuccess,
 * onDeviceInfo or onLoginSuccess. Every failure path calls view.onFinish() directly, so the view
 * gets one finishing signal for any failed step. init must run first, because it assigns mModel
 * and the view.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.LoginModel;
import com.elriren.a1986.binary.mvvm.model.entity.Login.DeviceBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.LoginBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;

/**
 * 登录ViewModel
 * 结果：通过回调接口通知视图
 */
public class StartViewModel extends BaseViewModel implements LoginContract.LoginFullPresenter {
    /**
     * Both getTokenid and updatetokenid write here, so the view receives a new or refreshed token
     * through the same onTokenSuccess callback.
     */
    private TokenBean tokenBean = new TokenBean();
    private DeviceBean deviceBean = new DeviceBean();
    private LoginContract.DeviceLoginView view;
    private LoginContract.LoginApi mModel;
    private LifecycleOwner lifecycleOwner;
    private LoginBean loginBean = new LoginBean();

    /**
     * The app credentials, device id and timestamp are passed unchanged to the model. The reply is
     * a bare TokenBean, not wrapped in Bean.
     */
    @Override
    public void getTokenid(String app_id, String app_sercet, String device_id, String timestamp) {
        new Launcher<TokenBean>()
                .setObservable(mModel.gettokenid(app_id, app_sercet, device_id, timestamp), new Launcher.Receiver<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean bean) {
                        tokenBean.getLd().setData(bean);
                        Log.e("Bug", "token received");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                        view.onFinish();
                    }
                });
    }

    /**
     * Unlike getTokenid, a failure here is not logged before onFinish is called.
     */
    @Override
    public void updatetokenid(String token) {
        new Launcher<TokenBean>().
                setObservable(mModel.updatetokenid(token), new Launcher.Receiver<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean bean) {
                        tokenBean.getLd().setData(bean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.onFinish();
                    }
                });

    }

    /**
     * The device details are forwarded as given. A success reaches the view through onDeviceInfo.
     */
    @Override
    public void uploaddeviceinfo(String deviceId, int app_delcs, String osversion, int appversion, String hardware, String phone_factory, String imei_num, String no_wlan_mac, String sys_language, String country_code) {
        new Launcher<Bean<DeviceBean>>()
                .setObservable(mModel.uploaddeviceinfo(deviceId, app_delcs, osversion, appversion, hardware, phone_factory, imei_num, no_wlan_mac, sys_language, country_code), new Launcher.Receiver<Bean<DeviceBean>>() {
                    @Override
                    public void onSuccess(Bean<DeviceBean> deviceBean) {
                        // The qualifier is needed because the parameter deviceBean hides the field
                        // of the same name.
                        StartViewModel.this.deviceBean.getLd().setData(deviceBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                        view.onFinish();
                    }
                });
    }

    /**
     * The reply goes to loginBean, and the view gets it through onLoginSuccess. Failures go to
     * onFinish, not to onLoginSuccess(null) as in RegisterViewModel.
     */
    @Override
    public void login(String userId, int loginMode, String authInfo, String deviceId, String areaCode, String phone, String password, String subcid, int sex, String photo, int birthTime) {
        new Launcher<Bean<LoginBean>>()
                .setObservable(mModel.login(userId, loginMode, authInfo, deviceId, areaCode, phone, password, subcid, sex, photo, birthTime), new Launcher.Receiver<Bean<LoginBean>>() {
                    @Override
                    public void onSuccess(Bean<LoginBean> loginBeanBean) {
                        loginBean.getLd().setData(loginBeanBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e("Bug", "e=" + e);
                        view.onFinish();
                    }
                });

    }


    /**
     * v must implement both DeviceLoginView and LifecycleOwner, or a cast throws
     * ClassCastException.
     */
    @Override
    public void init(Object v) {
        view = (LoginContract.DeviceLoginView) v;
        lifecycleOwner = (LifecycleOwner) v;
        mModel = new LoginModel();
        // Each observer skips nulls, so only successful replies reach the view. The failure paths
        // bypass these holders.
        tokenBean.getLd().observe(lifecycleOwner, new Observer<TokenBean>() {
            @Override
            public void onChanged(@Nullable TokenBean tokenBean) {
                if (tokenBean != null)
                    view.onTokenSuccess(tokenBean);
            }
        });
        deviceBean.getLd().observe(lifecycleOwner, new Observer<Bean<DeviceBean>>() {
            @Override
            public void onChanged(@Nullable Bean<DeviceBean> deviceBean) {
                if (deviceBean != null)
                    view.onDeviceInfo(deviceBean);
            }
        });
        loginBean.getLd().observe(lifecycleOwner, new Observer<Bean<LoginBean>>() {
            @Override
            public void onChanged(@Nullable Bean<LoginBean> loginBeanBean) {
                if (loginBeanBean != null)
                    view.onLoginSuccess(loginBeanBean);
            }
        });
    }

}
