/*
 * Starts WeChat and Alipay payments through one process-wide instance. requestWeixinPay and
 * requestAlipayPay lazily inject a PayViewModel with this manager as its callback and ask it for
 * order data; the view model answers through payWeixin or payAlipay. WeChat data is copied into a
 * PayReq and sent through the app's shared WX API. Alipay data is paid on a new thread using the
 * Activity that requestAlipayPay stored, and the raw result string is posted to payHandler, which
 * shows a toast for the result status. requestAlipayPay must run before payAlipay, since the
 * worker thread reads activityRef.
 */
package com.elriren.a1986.binary.mvvm.ui.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.PayCallbacks;
import com.elriren.a1986.binary.mvvm.model.entity.pay.AlipayBean;
import com.elriren.a1986.binary.mvvm.model.entity.pay.WXPayBean;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.PayViewModel;

import java.lang.ref.WeakReference;

public class PayManager  implements PayCallbacks.PayCallback{

    private static final int MSG_PAY_RESULT = 1;
    /**
     * Held weakly so the long-lived singleton does not keep the Activity alive; get() may return
     * null once the Activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private PayViewModel payViewModel;
    /**
     * The holder class is initialised on the first getInstance call, so INSTANCE is created lazily
     * and exactly once under JVM class-initialisation rules.
     */
    private static class SingletonHolder {
        private static final PayManager INSTANCE = new PayManager();
    }

    public static PayManager getInstance() {
        return PayManager.SingletonHolder.INSTANCE;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates PayManager. The first
     * getInstance call must therefore happen on a Looper thread, normally the main thread, for
     * results to be shown there.
     */
    protected Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:// 支付宝返回结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultCode = payResult.getResultStatus();
                    // TextUtils.equals accepts null, so a missing status falls to the failure
                    // branch; "9000" shows both an ActivityHelper message and a toast.
                    if (TextUtils.equals(resultCode, "9000")) {
                        ActivityHelper.showMessage("支付成功");
                        ToastUtil.showShortShared("支付成功");
                    } else if (TextUtils.equals(resultCode, "8000")) {
                        ToastUtil.showShortShared("支付结果确认中");

                    } else {
                        // 其它返回码视为支付失败
                        ToastUtil.showShortShared("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Unlike the Alipay path, this does not set activityRef, because the WeChat request needs no
     * Activity.
     */
    public void requestWeixinPay(String orderSn, String fee,String orderType){

        if(payViewModel==null){
            // Created once and shared by both request methods, so later calls reuse the same view
            // model and callback binding.
            payViewModel = new InjectViewModel<PayViewModel>().inject(this, PayViewModel.class);
        }
        payViewModel.weixin(orderSn,fee,orderType);
    }
    public void requestAlipayPay(Activity activity, String orderSn, String subject, String body, String fee){
        activityRef = new WeakReference<Activity>(activity);
        if(payViewModel==null){
            payViewModel = new InjectViewModel<PayViewModel>().inject(this, PayViewModel.class);
        }
        payViewModel.alipay(orderSn,subject,body,fee);
    }
    private void  sendWeixinRequest(WXPayBean data){

        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.timeStamp = data.getTimestamp();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.partnerId = data.getPartnerid();
        req.nonceStr = data.getNoncestr();
        req.sign = data.getPaySign();
        req.extData = "app data";
        BaseAppliction.getWxApi().sendReq(req);
    }

    @Override
    public void payWeixin(WXPayBean bean) {
        // A null bean is dropped silently here, while the Alipay path shows a toast.
        if(Validator.isNull(bean)){
            return;
        }
        sendWeixinRequest(bean);
    }

    @Override
    public void payAlipay(AlipayBean bean) {
        final  AlipayBean data = bean;
        // A null bean, or info that Validator.isTooShort rejects, ends with a server-error toast
        // and no payment attempt.
        if (Validator.isNull(data) || Validator.isTooShort(data.getInfo())) {
            ToastUtil.showShortShared("服务器异常!");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own
                // thread rather than on the main thread.
                PayTask alipay = new PayTask(activityRef.get());
                String result = alipay.pay(data.getInfo(), true);
                // The raw result string goes to the main thread unparsed; PayResult in
                // handleMessage extracts the status.
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果通过 payHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Private so only the holder class can construct the single instance.
     */
    private PayManager(){

    }






}
