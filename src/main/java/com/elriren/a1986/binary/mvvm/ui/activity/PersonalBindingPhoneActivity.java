/*
 * Lets the signed-in user bind a mobile phone number. initView builds the title bar, an SMS
 * countdown tied to the get-code text and an animated toast bar, and initData sends both button
 * clicks to onClick. Tapping get-code records the phone number the code goes to. Submitting checks
 * the input lengths, checks the code with the countdown helper, and checks that the phone still
 * matches the recorded number. It then shows a loading dialog and asks the view model to bind. The
 * two view callbacks dismiss that dialog, store the returned phone (and token) in AppConfig, and
 * close the screen on success.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.ActivityBindingPhoneBinding;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.AnimatedToast;
import com.elriren.a1986.app.util.TitleBar;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.PersonalContract;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingTypeBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;
import com.elriren.a1986.binary.mvvm.ui.helper.code.CodeCountdown;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.LoadingDialog;
import com.elriren.a1986.binary.mvvm.ui.common.BaseBindingActivity;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.PersonalBindingPhoneViewModel;

public class PersonalBindingPhoneActivity extends BaseBindingActivity<PersonalBindingPhoneViewModel, ActivityBindingPhoneBinding> implements PersonalContract.UserInfoView {

    // 验证码倒计时
    private CodeCountdown smsCodeHelper;
    // 最后发送验证码的手机号
    private String lastSentPhone;
    // 提示语
    private AnimatedToast toastHelper;

    @Override
    protected void onTokenReady() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initView() {
        // 设置标题
        new TitleBar(this).init((LinearLayout) binding.titleBar, "绑定手机");
        // 初始化验证码倒计时
        smsCodeHelper = new CodeCountdown(binding.tvGetCode);
        // 初始化提示语
        toastHelper = new AnimatedToast();
        toastHelper.init((LinearLayout) binding.toastBar);
    }

    @Override
    protected void initData() {
        // 提交按钮
        binding.btSubmit.setOnClickListener(this);
        // 验证码按钮
        binding.tvGetCode.setOnClickListener(this);
    }

    @Override
    protected PersonalBindingPhoneViewModel getViewModel() {
        return new InjectViewModel<PersonalBindingPhoneViewModel>().inject(this, PersonalBindingPhoneViewModel.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // 提交按钮
                // 获取手机号
                String phone = binding.etPhone.getText().toString().replace(" ", "").trim();
                // 获取验证码
                String code = binding.etVerificationCode.getText().toString().replace(" ", "").trim();
                // Both inputs have spaces removed before these checks, so "138 1234 5678" counts
                // as 11 characters. The checks set only minimum lengths, so longer input passes
                // them.
                if (phone.length() < 11) {
                    toastHelper.show("请输入正确的手机号");
                    break;
                }
                if (code.length() < 6) {
                    toastHelper.show("请输入正确的手机验证码");
                    break;
                }
                // The code is judged only by the countdown helper's verify result; a false result
                // stops the submit here.
                if (!smsCodeHelper.verify(code)) {
                    toastHelper.show("验证码不正确");
                    break;
                }
                // This runs after the code check because the code went to lastSentPhone. If the
                // field was edited since then, the countdown is reset and the user must request a
                // new code. lastSentPhone stays null until get-code is first tapped, so submitting
                // before that also ends here.
                if (!phone.equals(lastSentPhone)) {
                    smsCodeHelper.reset();// 重置验证码
                    toastHelper.show("手机号已发生改变");
                    break;
                }
                // The dialog is shown before the request; each of the callbacks below dismisses it
                // first.
                LoadingDialog.show(this);
                // Token and user id come from the shared AppConfig session values.
                viewModel.bindingPhone(AppConfig.token, AppConfig.userId, phone);
                break;
            case R.id.tv_get_code:
                // 验证码按钮
                lastSentPhone = binding.etPhone.getText().toString().replace(" ", "").trim();
                // lastSentPhone is overwritten before validation, so a too-short number replaces
                // the previous one and a later submit fails the phone match.
                if (lastSentPhone.length() < 11) {
                    toastHelper.show("请输入正确的手机号码");
                } else {
                    // The template id is set on the helper before sendCode is called on each tap.
                    smsCodeHelper.setTemplate("SMS_136399451");
                    smsCodeHelper.sendCode(lastSentPhone);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the countdown helper when the screen goes away, as submit does when the phone
        // changes.
        smsCodeHelper.reset();// 重置验证码倒计时
    }

    @Override
    public void onUserInfo(Bean<UserInfoBean> userinfo) {
        LoadingDialog.dismiss();
        // A null response or null data ends here with only the dialog dismissed and no message.
        if (Validator.isNull(userinfo) || Validator.isNull(userinfo.getData())) return;
        // 绑定成功
        if (ApiResponseHelper.isBeanSuccess(userinfo)) {
            // The token is replaced only when a non-empty one is returned, and it is passed
            // through withVfPrefix before it is stored.
            if (!ApiResponseHelper.isEmpty(userinfo.getData().getToken())) {
                AppConfig.token = ApiResponseHelper.withVfPrefix(userinfo.getData().getToken());
            }
            // The screen closes only when a phone number is returned; a success without one leaves
            // the screen open with no message.
            if (!ApiResponseHelper.isEmpty(userinfo.getData().getMobile_phone())) {
                AppConfig.mobilePhone = userinfo.getData().getMobile_phone();
                finish();
            }
        } else {
            toastHelper.show("绑定失败");
        }
    }

    @Override
    public void onBindingType(Bean<BindingTypeBean> bean) {
        LoadingDialog.dismiss();
        // A valid bean with a non-empty phone stores it and closes the screen. A valid bean
        // without a phone does nothing visible.
        if (ApiResponseHelper.isBeanValid(bean)) {
            if (!ApiResponseHelper.isEmpty(bean.getData().getMobile_phone())) {
                AppConfig.mobilePhone = bean.getData().getMobile_phone();
                ToastUtil.showShortShared("手机绑定成功");
                finish();
            }
        }else if (bean.getError() != null && bean.getError().equals("0X30D59")){
            // One specific error value gets the already-bound message; every other failure gets
            // the generic failure toast.
            ToastUtil.showShortShared("您已经绑定该手机号,无法再绑定");
        }else {
            ToastUtil.showShortShared("手机绑定失败");
        }
    }


}
