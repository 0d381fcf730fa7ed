/*
 * Requests WeChat and Alipay payment data through AppModel, and each result goes into its own
 * CommLiveData. init must run first: it casts the host to PayView and LifecycleOwner, creates the
 * model and attaches both observers. Unlike the login view models, a failed request writes null
 * into its live data. The observers pass on only values that Validator.isNull accepts as non-null,
 * so a failure produces no view callback.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.PayContract;
import com.elriren.a1986.binary.mvvm.livedata.CommLiveData;
import com.elriren.a1986.binary.mvvm.model.AppModel;
import com.elriren.a1986.binary.mvvm.model.entity.pay.AlipayBean;
import com.elriren.a1986.binary.mvvm.model.entity.pay.WXPayBean;

public class PayViewModel extends BaseViewModel implements PayContract.PayPresenter {

    private PayContract.PayView view;
    private PayContract.PayApi model;
    private LifecycleOwner lifecycleOwner;

    /**
     * One live data per payment channel, so a WeChat result never reaches the Alipay callback.
     */
    private CommLiveData<WXPayBean> winxinLiveData = new CommLiveData<>();
    private CommLiveData<AlipayBean> alipayLiveData = new CommLiveData<>();

    @Override
    public void weixin(String deviceid, String id, String version) {
        new Launcher<WXPayBean>().setObservable(model.getWinXinData(deviceid, id, version), new Launcher.Receiver<WXPayBean>() {
            @Override
            public void onSuccess(WXPayBean wxPayBean) {
                winxinLiveData.setData(wxPayBean);
            }

            @Override
            public void onFail(Throwable throwable) {
                // Storing null replaces any earlier payment data, and the observer below filters
                // that null out.
                winxinLiveData.setData(null);
            }
        });
    }

    @Override
    public void alipay(String deviceid, String id, String version, String type) {
        // The extra type argument is passed to getAlipayData unchanged.
        new Launcher<AlipayBean>().setObservable(model.getAlipayData(deviceid, id, version, type), new Launcher.Receiver<AlipayBean>() {
            @Override
            public void onSuccess(AlipayBean alipayBean) {
                alipayLiveData.setData(alipayBean);
            }

            @Override
            public void onFail(Throwable throwable) {
                // The same null-on-failure rule as the WeChat request applies.
                alipayLiveData.setData(null);
            }
        });
    }

    @Override
    public void init(Object object) {
        // The host must implement PayView and LifecycleOwner; model is null until this line runs.
        view = (PayContract.PayView) object;
        lifecycleOwner = (LifecycleOwner) object;
        model = new AppModel();

        winxinLiveData.observe(lifecycleOwner, new Observer<WXPayBean>() {
            @Override
            public void onChanged(@Nullable WXPayBean wxPayBean) {
                // onWxPaySuccess runs only for a value that Validator.isNull rejects, so a
                // failure's null never reaches it.
                if (!Validator.isNull(wxPayBean)) {
                    view.onWxPaySuccess(wxPayBean);
                }
            }
        });

        alipayLiveData.observe(lifecycleOwner, new Observer<AlipayBean>() {
            @Override
            public void onChanged(@Nullable AlipayBean alipayBean) {
                // The same filter keeps onAlipaySuccess from receiving the null stored on failure.
                if (!Validator.isNull(alipayBean)) {
                    view.onAlipaySuccess(alipayBean);
                }
            }
        });
    }
}
