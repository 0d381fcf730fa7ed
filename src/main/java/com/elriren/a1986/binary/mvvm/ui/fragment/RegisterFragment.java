/*
 * Drives a phone-number registration screen: the user asks for an SMS code for a typed phone, then
 * submits phone, code and password, which are checked locally before RegisterViewModel.login is
 * called. The view model comes from InjectViewModel through createBinding and reports back through
 * onLoginSuccess. That method stores the returned account in AppConfig and AppPreferences and then
 * shows a centered hint popup. The phone captured when a code is requested is kept in
 * registeredPhone and must match the phone that is submitted. Every button, including the two
 * inside the popup, goes through the single onClick switch on view id.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.toast.MessageEvent;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.entity.Login.LoginBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.ui.activity.PersonalBindingActivity;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.helper.LoadingDialog;
import com.elriren.a1986.binary.mvvm.ui.helper.code.CodeCountdown;
import com.elriren.a1986.binary.mvvm.ui.helper.code.CodeVerifier;
import com.elriren.a1986.binary.mvvm.ui.common.BaseFragment;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.RegisterViewModel;

public class RegisterFragment extends BaseFragment implements LoginContract.LoginResultView {
    /**
     * One MessageEvent is reused for every toast: each message is set on it and then passed to
     * ActivityHelper.showMessage.
     */
    private MessageEvent messageToaster;
    private LinearLayout rootLayout;
    private View lineView;
    private EditText etPhone;
    private EditText etVerificationCode;
    private TextView tvGetCode;
    private EditText etPassword;
    private Button btSubmit;
    private CustomPopupWindow hintPopup;
    private CodeVerifier verificationManager;
    /**
     * Phone with spaces removed at the moment a code was requested. It is null until the get-code
     * view is tapped, and each tap overwrites it, even when the number is too short.
     */
    private String registeredPhone;

    @Override
    protected Object createBinding() {
        // Returns the injected RegisterViewModel; onClick later casts the inherited binding field
        // back to that type.
        return createViewModel();
    }

    /**
     * 获取布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root);
        lineView = rootView.findViewById(R.id.line);
        etPhone = (EditText) rootView.findViewById(R.id.et_phone);
        etVerificationCode = (EditText) rootView.findViewById(R.id.et_verification_code);
        tvGetCode = (TextView) rootView.findViewById(R.id.tv_get_code);
        etPassword = (EditText) rootView.findViewById(R.id.et_password);
        btSubmit = (Button) rootView.findViewById(R.id.bt_submit);
        // Built once here with outside dismiss off and wrap-content width and height, so touches
        // outside do not close it; only its two buttons do. It is shown only after a successful
        // registration.
        hintPopup = new CustomPopupWindow(getActivity())
                .setContentView(R.layout.popupwindow_third_hint)
                .setOutsideDismiss(false)
                .setIsMax(false,false)
                .builder();
        //是否绑定手机号
        Button btIsMobileBinding = (Button)hintPopup.getView(R.id.button);
        Button btCancel = (Button)hintPopup.getView(R.id.button_quxiao);
        // Both popup buttons share this fragment's onClick and are told apart by view id.
        btIsMobileBinding.setOnClickListener(this);  //绑定
        btCancel.setOnClickListener(this);  //取消
    }

    @Override
    protected void initListener() {
        // The code helper is built around tvGetCode; sending, verifying and resetting codes all go
        // through this one instance.
        verificationManager = new CodeCountdown(tvGetCode);
        messageToaster = new MessageEvent();
    }

    @Override
    protected void initData() {
        // Submit and get-code taps both rely on verificationManager and messageToaster from
        // initListener.
        btSubmit.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    protected RegisterViewModel createViewModel() {
        return new InjectViewModel<RegisterViewModel>().inject(this, RegisterViewModel.class);
    }

    /**
     * Nothing happens here; the submit branch reads AppConfig.token at the moment of the call
     * instead.
     */
    @Override
    protected void onTokenReady() {

    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // The null and isShowing checks let this run even if the popup is already closed.
                if (hintPopup != null && hintPopup.isShowing()) {
                    hintPopup.dismiss();
                }
                // Opens PersonalBindingActivity with no extras and finishes the host activity.
                ActivityNavigator.startActivity(PersonalBindingActivity.class, null);
                getActivity().finish();
                break;
            case R.id.button_quxiao:
                if (hintPopup != null && hintPopup.isShowing()) {
                    hintPopup.dismiss();
                }
                // Cancel only closes the host activity; the account data saved in onLoginSuccess
                // stays stored.
                getActivity().finish();
                break;
            case R.id.bt_submit:
                // Spaces are removed anywhere in the input, not only at the ends, e.g. "138 0013
                // 8000" becomes the 11-character "13800138000".
                String phone = etPhone.getText().toString().replace(" ", "").trim();
                String verificationCode = etVerificationCode.getText().toString().replace(" ", "").trim();
                String password = etPassword.getText().toString().replace(" ", "").trim();
                // Checks run in a fixed order and stop at the first failure: phone length, code
                // length, code match, password length, then phone unchanged since the code
                // request. The lengths are minimums only, so a 12-digit phone also passes.
                if (phone.length() < 11) {
                    messageToaster.setMessage("请输入正确的手机号");
                    ActivityHelper.showMessage(messageToaster);
                } else if (verificationCode.length() < 6) {
                    messageToaster.setMessage("请输入正确的手机验证码");
                    ActivityHelper.showMessage(messageToaster);
                } else if (!verificationManager.verify(verificationCode)) {
                    messageToaster.setMessage("验证码不正确");
                    ActivityHelper.showMessage(messageToaster);
                } else if (password.length() < 6) {
                    messageToaster.setMessage("请输入不小于6位数的密码");
                    ActivityHelper.showMessage(messageToaster);
                } else if (!phone.equals(registeredPhone)) {
                    verificationManager.reset();
                    messageToaster.setMessage("手机号已发生改变");
                    ActivityHelper.showMessage(messageToaster);
                } else {
                    // The loading dialog stays up until onLoginSuccess dismisses it. Only phone
                    // and password come from the form; every other argument is a fixed zero or
                    // empty string, apart from the token and client id read from AppConfig.
                    LoadingDialog.show(getContext());
                    ((RegisterViewModel) binding).login(
                            AppConfig.token,
                            0,
                            AppConfig.clientId,
                            "",
                            "",
                            "",
                            phone,
                            password,
                            0,
                            "",
                            0);

                }
                break;
            case R.id.tv_get_code:

                //获取验证码
                registeredPhone = etPhone.getText().toString().replace(" ", "").trim();
                // The phone is captured before this check, so a short number still replaces the
                // earlier value.
                if (registeredPhone.length() < 11) {
                    messageToaster.setMessage("请输入正确的手机号码");
                    ActivityHelper.showMessage(messageToaster);
                } else {
                    // The template id is set before each send; sendCode then targets
                    // registeredPhone, the same value the submit branch compares against later.
                    verificationManager.setTemplate("SMS_136389430");
                    verificationManager.sendCode(registeredPhone);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the code helper when the fragment is destroyed, the same call the submit branch
        // uses when the phone has changed.
        verificationManager.reset();
    }

    /**
     * 注册
     */
    @Override
    public void onLoginSuccess(Bean<LoginBean> objectBean) {
        // The loading dialog is closed first, so every outcome, a null response included, ends it.
        LoadingDialog.dismiss();
        if (!Validator.isNull(objectBean)) {
            // Code 1000 is the only success path; any other code is mapped to a message through
            // getError.
            if (objectBean.getCode() == 1000) {

                // All checks must pass: data present, and user and encode_password both non-null
                // and non-empty. If any of them fails, nothing is stored and no popup or message
                // appears.
                if (!Validator.isNull(objectBean.getData()) && objectBean.getData().getUser() != null && objectBean.getData().getEncode_password() != null && !objectBean.getData().getUser().equals("") && !objectBean.getData().getEncode_password().equals("")) {
                    // The token is kept with the prefix added by ApiResponseHelper.withVfPrefix,
                    // and the submit branch reads it back from AppConfig.token.
                    AppConfig.token = ApiResponseHelper.withVfPrefix(objectBean.getData().getToken());
                    AppConfig.userAccount = objectBean.getData().getUser();
                    AppConfig.encodePassword = objectBean.getData().getEncode_password();
                    AppConfig.gender = objectBean.getData().getSex();
                    AppConfig.mobilePhone = objectBean.getData().getMobile_phone();
                    //用户头像
                    AppConfig.userPic = objectBean.getData().getUser_pic();
                    //昵称
                    AppConfig.userName = objectBean.getData().getName();
                    // The in-memory session is set before the values go to AppPreferences, which
                    // keeps the account, encoded password, login time in epoch milliseconds,
                    // picture and sex.
                    AppConfig.loggedIn = true;
                    AppPreferences.setAccountName(getContext(), objectBean.getData().getUser());
                    AppPreferences.setPassword(getContext(), objectBean.getData().getEncode_password());
                    AppPreferences.setLoginTime(getContext(), System.currentTimeMillis());
                    AppPreferences.setUserPic(getContext(), objectBean.getData().getUser_pic());
                    AppPreferences.setUserSex(getContext(), objectBean.getData().getSex());
                    // Centers the hint popup on the activity's decor view; its buttons then choose
                    // between binding a phone and just closing.
                    hintPopup.show_CENTER();
                }
            } else {
                // Two error codes give the existing-user message; every other code, listed or not,
                // falls through to the generic failure text.
                switch (objectBean.getError()) {
                    case "0X30D41":
                        messageToaster.setMessage("用户名已经存在");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D42":
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D43":
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D44":
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D45":
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D46":
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D47":
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D48":
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D49":
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    case "0X30D4F":
                        messageToaster.setMessage("用户名已经存在");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                    default:
                        messageToaster.setMessage("注册失败");
                        ActivityHelper.showMessage(messageToaster);
                        break;
                }
            }
        } else {
            // A null response gets the same generic failure text.
            messageToaster.setMessage("注册失败");
            ActivityHelper.showMessage(messageToaster);
        }
    }

}
