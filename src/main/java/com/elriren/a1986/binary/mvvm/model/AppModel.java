/*
 * Builds the two payment-data requests by creating the ApiUrl weixin or alipay service from the
 * shared Retrofit instance and passing the arguments through unchanged.
 */
package com.elriren.a1986.binary.mvvm.model;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.callback.AppContract;
import com.elriren.a1986.binary.mvvm.model.api.ApiUrl;
import com.elriren.a1986.binary.mvvm.model.entity.pay.AlipayBean;
import com.elriren.a1986.binary.mvvm.model.entity.pay.WXPayBean;

import io.reactivex.Observable;

public class AppModel implements AppContract.PayApi {
    @Override
    public Observable<WXPayBean> getWinXinData(String userId, String userKey, String orderId) {
        // The order id and user credentials go straight to the weixin service's getData.
        return BaseAppliction.getRetrofit().create(ApiUrl.weixin.class).getData(userId, userKey, orderId);
    }

    @Override
    public Observable<AlipayBean> getAlipayData(String userId, String userKey, String orderType, String orderId) {
        // Compared with the WeChat call, it adds an orderType argument, which is passed in
        // second-to-last position.
        return BaseAppliction.getRetrofit().create(ApiUrl.alipay.class).getData(userId, userKey, orderType, orderId);
    }
}
