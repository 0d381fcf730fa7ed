/*
 * Resets an account password by phone: the user first requests an SMS code for the typed number,
 * then submits the code and the new password twice. The submit handler runs local checks in a
 * fixed order and only then calls the view model's forgetpass, whose reply comes back through
 * onForgetPassSuccess. The number captured when the code was requested is kept in phoneNumber and
 * must still match at submit time. The code helper is reset when the number changes and when the
 * activity is destroyed.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.AnimatedToast;
import com.elriren.a1986.app.util.TitleBar;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.entity.Login.ForgetBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.code.CodeCountdown;
import com.elriren.a1986.binary.mvvm.ui.helper.code.CodeVerifier;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;
import com.elriren.a1986.binary.mvvm.viewmodel.ForgetPassViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;

public class ForgetPassActivity extends BaseActivity<ForgetPassViewModel> implements LoginContract.ForgetPassView {
    //title bar
    private LinearLayout titleBar;
    //root layout
    private LinearLayout rootLayout;
    //toast
    private LinearLayout toastBar;
    private AnimatedToast toastHelper;
    //views

    private View divider;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private EditText passEdit;
    private EditText againPassEdit;
    private Button loginButton;

    //data
    private CodeVerifier codeCountdown;
    /**
     * Set on every tap of the get-code text, even when the number then fails the length check;
     * null before the first tap.
     */
    private String phoneNumber;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.root);
        toastBar = findViewById(R.id.toast_bar);
        divider = findViewById(R.id.line);
        titleBar = findViewById(R.id.title_bar);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_verification_code);
        getCodeText = findViewById(R.id.tv_get_code);
        passEdit = findViewById(R.id.et_pass);
        againPassEdit = findViewById(R.id.et_again_pass);
        loginButton = findViewById(R.id.bt_login);

    }

    @Override
    protected void initData() {
        TitleBar titleBarHelper = new TitleBar(this);
        titleBarHelper.init(titleBar, "忘记密码");
        titleBarHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The get-code text view is handed to the code helper; this one instance sends, verifies
        // and resets codes.
        codeCountdown = new CodeCountdown(getCodeText);
        //toast
        toastHelper = new AnimatedToast();
        toastHelper.init(toastBar);
    }

    @Override
    protected void initListener() {
        getCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected ForgetPassViewModel getViewModel() {
        return new InjectViewModel<ForgetPassViewModel>().inject(this, ForgetPassViewModel.class);
    }

    @Override
    protected void onTokenReady() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login://忘记密码
                // Spaces are removed everywhere, not just at the ends, so a phone typed as "138
                // 0000 0000" becomes 11 digits and passes the length check.
                String phone = phoneEdit.getText().toString().replace(" ", "").trim();
                String code = codeEdit.getText().toString().replace(" ", "").trim();
                String password = passEdit.getText().toString().replace(" ", "").trim();
                String againPassword = againPassEdit.getText().toString().replace(" ", "").trim();
                // Length checks are lower bounds only: a 12-digit number or a 7-character code
                // still goes on to the next step.
                if (phone.length() < 11) {
                    toastHelper.show("请输入正确的手机号");
                    break;
                }
                if (code.length() < 6) {
                    toastHelper.show("请输入正确的手机验证码");
                    break;
                }
                // Checks run as phone, code format, code value, password length, password match,
                // unchanged number; the first failure shows its message and leaves with break.
                if (!codeCountdown.verify(code)) {
                    toastHelper.show("验证码不正确");
                    break;
                }

                if (password.length() < 6) {
                    toastHelper.show("请输入不小于6位数的密码");
                    break;
                }
                if (!password.equals(againPassword)) {
                    toastHelper.show("两次密码不一致");
                    break;
                }
                // If get-code was never tapped, phoneNumber is null, equals returns false, and the
                // helper is reset before the message shows.
                if (!phone.equals(phoneNumber)) {
                    codeCountdown.reset();
                    toastHelper.show("手机号已发生改变");
                    break;
                }
                // The cleaned password goes as both new and repeated value, with the global token
                // and the stored device id.
                viewModel.forgetpass(AppConfig.token,phone,password,againPassword,AppPreferences.getDeviceId(this));
                break;
            case R.id.tv_get_code:
                phoneNumber = phoneEdit.getText().toString().replace(" ", "").trim();
                if (phoneNumber.length() < 11) {
                    toastHelper.show("请输入正确的手机号码");
                    break;
                }

                codeCountdown.setTemplate("SMS_136389433");
                codeCountdown.sendCode(phoneNumber);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeCountdown.reset();
    }

    @Override
    public void onForgetPassSuccess(Bean<ForgetBean> forgetBean) {
        if(Validator.isNull(forgetBean))
            return;

        // Code 1000 with a success detail shows the success toast and closes the screen when it is
        // dismissed; code 1000 with missing or unsuccessful data shows nothing, and any other code
        // shows the failure text.
        if(forgetBean.getCode() == 1000){
            if(!Validator.isNull(forgetBean.getData()) && ApiResponseHelper.isSuccessCode(forgetBean.getData().getDetail())) {
                toastHelper.setDuration(1500);
                toastHelper.show("更改密码成功");
                toastHelper.setDismissListener(new AnimatedToast.DismissListener() {
                    @Override
                    public void onDismiss() {
                        ForgetPassActivity.this.finish();
                    }
                });
            }

        }else{
            toastHelper.show("更改密码失败");
        }
    }
}
