/*
 * Logs a user in either with phone and password or through WeChat, QQ or Weibo, using the Umeng
 * share API. A password login first asks LoginViewModel for a token through getTokenid, and
 * onTokenSuccess then calls login with that token. A third-party login reaches login through
 * LoginAuthListener, which calls onLoginInfo. Both paths end in success, which writes the user's
 * details into the static AppConfig fields and AppPreferences and then finishes the hosting
 * activity. The loginType field carries the chosen path from the click into success, and phone and
 * password carry the typed values into onTokenSuccess.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.app.Activity;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.toast.MessageEvent;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.LoginAuthListener;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.entity.Login.LoginBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.ui.activity.ForgetPassActivity;
import com.elriren.a1986.binary.mvvm.ui.activity.LoginActivity;
import com.elriren.a1986.binary.mvvm.ui.common.BaseFragment;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.CredentialEncoder;
import com.elriren.a1986.binary.mvvm.ui.helper.LoadingDialog;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.LoginViewModel;

import java.util.Date;

/**
 * 登录fragment
 */
public class LoginFragment extends BaseFragment implements LoginAuthListener.LoginCallback, LoginContract.TokenLoginView {

    private EditText phoneInput;
    private EditText passwordInput;
    private TextView forgetPassText;
    private Button loginButton;
    private ImageView weixinIcon;
    private ImageView qqIcon;
    private ImageView weiboIcon;
    private LinearLayout rootLayout;
    private View divider;
    /**
     * Set on every login-button press, including presses the length checks reject; onTokenSuccess
     * and success read them later.
     */
    private String phone, password;
    private  LoginAuthListener authListener;
    private ImageView logoImage;
    /**
     * One message object is reused for every toast: each use sets its text and then posts it
     * through ActivityHelper.
     */
    private MessageEvent toaster;
    /**
     * Holds the route of the latest login attempt ("phonelogin", "weixinlogin", "qqlogin" or
     * "weibologin"); success stores it in AppConfig and AppPreferences and compares it before
     * saving credentials.
     */
    private String loginType;

    @Override
    protected Object createBinding() {
        // The returned view model becomes the binding that onClick, onLoginInfo and onTokenSuccess
        // cast back to LoginViewModel.
        return createViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        passwordInput = (EditText) rootView.findViewById(R.id.et_password);
        forgetPassText = (TextView) rootView.findViewById(R.id.tv_forget_pass);
        loginButton = (Button) rootView.findViewById(R.id.bt_login);
        weixinIcon = (ImageView) rootView.findViewById(R.id.iv_weixin);
        qqIcon = (ImageView) rootView.findViewById(R.id.iv_qq);
        weiboIcon = (ImageView) rootView.findViewById(R.id.iv_weibo);
        divider = rootView.findViewById(R.id.line);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root);
    }

    @Override
    protected void initListener() {
        //初始化分享SDK配置
         final UMShareConfig config = new UMShareConfig();
        // Requires authorization when platform user info is fetched, which applies to the WeChat
        // button's getPlatformInfo call.
        config.isNeedAuthOnGetUserInfo(true);
        BaseAppliction.getShareApi().setShareConfig(config);
         // The listener reports platform login results back to this fragment through onLoginInfo.
         authListener = new LoginAuthListener();
        authListener.setCallback(this);
        toaster = new MessageEvent();
    }

    @Override
    protected void initData() {
        // All five clickable views route to onClick, which dispatches on the view id.
        forgetPassText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
    }

    /**
     * Injects the LoginViewModel; createBinding returns it as the binding the click and callback
     * code casts back.
     */
    protected LoginViewModel createViewModel() {
        return new InjectViewModel<LoginViewModel>().inject(this, LoginViewModel.class);
    }

    @Override
    protected void onTokenReady() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pass:
                // logoImage is set in onAttach and passed to ActivityNavigator under the name
                // "logo"; while it is null the click does nothing.
                if (logoImage != null) {
                    ActivityNavigator.navigateTo(ForgetPassActivity.class,logoImage,"logo",null);
                }
                break;
            case R.id.bt_login:
                // Spaces are removed everywhere, not just at the ends, so "138 0013 8000" becomes
                // an 11-character phone that passes the check below, while "1380013800" (10
                // characters) is rejected. Only the length is checked, not whether the characters
                // are digits.
                phone = phoneInput.getText().toString().replace(" ","").trim();
                password = passwordInput.getText().toString().replace(" ","").trim();
                if (phone.length()<11) {
                    toaster.setMessage("请输入正确的手机号");
                    ActivityHelper.postMessage(toaster);
                } else if (password.length()<6) {
                    toaster.setMessage("请输入不小于6位数的密码");
                    ActivityHelper.postMessage(toaster);
                } else {
                    // The dialog is dismissed either by onTokenSuccess when the token is rejected
                    // or by success.
                    LoadingDialog.show(getContext());
                    ((LoginViewModel) binding).getTokenid(phone,password,AppConfig.appId,"0");
                    loginType = "phonelogin";
                }
                break;
            case R.id.iv_weixin:
                // Each third-party button first checks that the platform app is installed;
                // otherwise it only shows a toast and leaves loginType unchanged.
                if (BaseAppliction.getShareApi().isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    BaseAppliction.getShareApi().getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    loginType = "weixinlogin";
                } else {
                    toaster.setMessage("您未安装微信客户端");
                    ActivityHelper.postMessage(toaster);
                }
                break;
            case R.id.iv_qq:
                if (BaseAppliction.getShareApi().isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    // QQ and Weibo use doOauthVerify while WeChat uses getPlatformInfo; in every
                    // case the result arrives at onLoginInfo through authListener.
                    BaseAppliction.getShareApi().doOauthVerify(getActivity(), SHARE_MEDIA.QQ, authListener);
                    loginType = "qqlogin";
                } else {
                    toaster.setMessage("您未安装QQ客户端");
                    ActivityHelper.postMessage(toaster);
                }
                break;
            case R.id.iv_weibo:
                if (BaseAppliction.getShareApi().isInstall(getActivity(), SHARE_MEDIA.SINA)) {
                    BaseAppliction.getShareApi().doOauthVerify(getActivity(), SHARE_MEDIA.SINA, authListener);
                    loginType = "weibologin";
                } else {
                    toaster.setMessage("您未安装新浪客户端");
                    ActivityHelper.postMessage(toaster);
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must be a LoginActivity or this cast throws; its logo view later
        // serves as the shared view for the forgot-password navigation.
        logoImage = ((LoginActivity)activity).getIvLogo();
    }


    // ---------------------------- 新浪 QQ, Weixin登录  ----------------------------------------//
    @Override
    public void onLoginInfo(int cloudType, String openid, String userName, String thirdToken) {
        // The three platform icons stay disabled until success re-enables them, which blocks
        // further platform clicks while this login is pending. The login call passes the platform
        // code as cloudType, the openid, the third-party token and the user name, and passes empty
        // strings for phone and password.
        weixinIcon.setEnabled(false);
        qqIcon.setEnabled(false);
        weiboIcon.setEnabled(false);
        ((LoginViewModel) binding)
                .login(AppConfig.token,cloudType,AppConfig.appId,openid,"",thirdToken,"","",0,userName, AppPreferences.getUserSexCode(getContext()));
    }

    /**
     * 登录接口回调
     * @param bean Bean<LoginBean>
     */
    @Override
    @Keep
    public void success(Bean<LoginBean> bean) {
        // Runs for both password and third-party logins. The dialog is dismissed and the icons are
        // re-enabled first, so the screen stays usable even when the bean is null or the code
        // signals failure.
        LoadingDialog.dismiss();
        weixinIcon.setEnabled(true);
        qqIcon.setEnabled(true);
        weiboIcon.setEnabled(true);
        if(!Validator.isNull(bean)) {
            // 1000 is the only code treated as success; a success code with null data changes
            // nothing and leaves the activity open.
            if (bean.getCode() == 1000) {
                if (!Validator.isNull(bean.getData())) {
                    // The new token replaces the one from the token step and is stored in the form
                    // that ApiResponseHelper.withVfPrefix returns.
                    AppConfig.token = ApiResponseHelper.withVfPrefix(bean.getData().getToken());
                    AppConfig.nickName = bean.getData().getUser();
                    AppConfig.gender = bean.getData().getSex();
                    AppConfig.mobilePhone = bean.getData().getMobile_phone();
                    AppConfig.userPic = bean.getData().getUser_pic();
                    AppConfig.userName = bean.getData().getUser();
                    // AppConfig holds this session in static fields, while AppPreferences persists
                    // the login type, the account name and the token time.
                    AppConfig.loggedIn = true;
                    AppConfig.loginType = loginType;
                    AppPreferences.setLoginType(getContext(),loginType);
                    AppPreferences.setAccountName(getContext(),bean.getData().getUser());
                    AppPreferences.setTokenTime(getContext(), System.currentTimeMillis());
                    // Only password logins save credentials here; a third-party login after a
                    // failed password attempt leaves that attempt's phone and password unsaved.
                    if ("phonelogin".equals(loginType) && phone!= null && password != null && phone.length()>0 && password.length() > 0) {
                        // Both values pass through CredentialEncoder.encode before they are
                        // stored.
                        AppPreferences.setUnderCredentials(getContext(),CredentialEncoder.encode(phone), CredentialEncoder.encode(password));
                    }
                    // The login time and the token time come from separate clock reads, both in
                    // epoch milliseconds.
                    AppPreferences.setLoginTime(getContext(),new Date().getTime());
                    AppPreferences.setUserPic(getContext(),bean.getData().getUser_pic());
                    AppPreferences.setUserSex(getContext(),bean.getData().getSex());
                    //登录成功销毁登录界面
                    getActivity().finish();
                }
            } else {
                // Error codes are matched as exact strings; six of them show the same
                // wrong-username-or-password text, and any unlisted code falls through to a
                // generic login-failed message.
                switch (bean.getError()) {
                    case "0X30D41":
                        toaster.setMessage("用户名已经存在");
                        ActivityHelper.postMessage(toaster);
                        break;
                    case "0X30D42":
                        toaster.setMessage("手机号码的格式不正确");
                        ActivityHelper.postMessage(toaster);
                        break;
                    case "0X30D43":
                        toaster.setMessage("用户名或者密码错误");
                        ActivityHelper.postMessage(toaster);
                        break;
                    case "0X30D44":
                        toaster.setMessage("用户名或者密码错误");
                        ActivityHelper.postMessage(toaster);
                        break;
                    case "0X30D45":
                        toaster.setMessage("用户名或者密码错误");
                        ActivityHelper.postMessage(toaster);
                        break;
                    case "0X30D46":
                        toaster.setMessage("用户名或者密码错误");
                        ActivityHelper.postMessage(toaster);
                        break;
                    case "0X30D47":
                        toaster.setMessage("用户名或者密码错误");
                        ActivityHelper.postMessage(toaster);
                        break;
                    case "0X30D48":
                        toaster.setMessage("用户名或者密码错误");
                        ActivityHelper.postMessage(toaster);
                        break;
                    case "0X30D49":
                        toaster.setMessage("账号或者密码不存在");
                        ActivityHelper.postMessage(toaster);
                        break;
                    default:
                        toaster.setMessage("登录失败");
                        ActivityHelper.postMessage(toaster);
                        break;
                }
            }
        }
    }
    // --------------------------- 密码登录  -----------------------------------//
    @Override
    public void onTokenSuccess(TokenBean bean) {
        // The token step counts as failed when the bean is null or Validator.isTooShort rejects
        // its token; the dialog is dismissed here because success will not run on that path.
        if ((!Validator.isNull(bean)) && (!Validator.isTooShort(bean.getToken()))) {
            AppConfig.token = ApiResponseHelper.withVfPrefix(bean.getToken());
            // After the token is stored, login is called with cloudType 0, empty third-party
            // fields, and the phone and password kept by onClick. It passes -1 where the
            // third-party path passes 0.
            AppPreferences.setTokenTime(getContext(),System.currentTimeMillis());
            ((LoginViewModel) binding).login(AppConfig.token,0,AppConfig.appId,"","","",
                    phone,password,-1,"",AppPreferences.getUserSexCode(getContext()));
        } else {
            toaster.setMessage("用户名或者密码错误");
            ActivityHelper.postMessage(toaster);
            LoadingDialog.dismiss();
        }
    }
}
