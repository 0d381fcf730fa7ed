/*
 * Drives the personal center: it switches between a logged-in panel and a log-in prompt by
 * AppConfig.loggedIn, loads the user's name and avatar through the view model, stores the photo
 * and video watermark switches in AppPreferences, and opens the settings and info screens. Sharing
 * takes two steps: tapping a network icon starts the share and records target, type and scene, and
 * a later share-succeeded string event makes the view model report the share. The shareInProgress
 * flag makes sure one tap yields at most one report.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.suke.widget.SwitchButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elriren.a1986.R;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.LogUtil;
import com.elriren.a1986.app.util.ShareUtil;
import com.elriren.a1986.app.util.TitleBar;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.PersonalContract;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.PersonalViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity extends BaseActivity<PersonalViewModel> implements SwitchButton.OnCheckedChangeListener, PersonalContract.ShareView {

    private LinearLayout titleBar;
    private RelativeLayout unLoginLayout;
    private LinearLayout loginLayout;
    private SwitchButton photoSwitch, videoSwitch;
    private RelativeLayout noviceBookItem, aboutUsItem, suggestionItem, watermarkItem;
    private ImageView weixinIcon, qqIcon, weiboIcon;
    private TextView userNameText;
    private CircleImageView userIcon;
    /**
     * 请求参数
     */
    private int shareTarget;
    private int shareType;
    private int shareScene;
    /**
     * True from an icon tap until the first success, cancel or failure event; a success event
     * arriving while false sends nothing.
     */
    private boolean shareInProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        loginLayout = findViewById(R.id.root_login);
        unLoginLayout = findViewById(R.id.root_UnLogin);
        photoSwitch = findViewById(R.id.swi_photo);
        videoSwitch = findViewById(R.id.swi_video);
        noviceBookItem = findViewById(R.id.novice_book);
        aboutUsItem = findViewById(R.id.about_us);
        weixinIcon = findViewById(R.id.iv_weixin);
        qqIcon = findViewById(R.id.iv_qq);
        weiboIcon = findViewById(R.id.iv_weibo);
        userNameText = findViewById(R.id.tv_user_name);
        userIcon = findViewById(R.id.user_icon);
        suggestionItem = findViewById(R.id.suggestion);
        watermarkItem = findViewById(R.id.watermark_setting);
        //switch
        initSwitch(photoSwitch);
        initSwitch(videoSwitch);
    }

    /**
     * 初始化 switch
     *
     * @param switchButton switchButton
     */
    private void initSwitch(SwitchButton switchButton) {
        switchButton.isChecked();
        switchButton.toggle();//switch state
        switchButton.toggle(false);//switch without animation
        switchButton.setShadowEffect(false);//disable shadow effect
        switchButton.setEnabled(true);//enable button
        switchButton.setEnableEffect(false);//disable the switch animation
    }

    @Override
    protected void initData() {
        new TitleBar(this).init(titleBar, "个人中心");
        // The same panel choice is repeated in onResume, which also refreshes it after returning
        // from another screen such as login.
        if (AppConfig.loggedIn) {
            loginLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);
        }
        loadSwitchStates();
    }

    private void loadSwitchStates() {
        //设置switch是否打开
        Boolean isPhotoOpen = AppPreferences.isPhotoOpen(PersonalActivity.this);
        Boolean isVideoOpen = AppPreferences.isVideoOpen(PersonalActivity.this);
        if (isPhotoOpen) {
            photoSwitch.setChecked(true);
        } else {
            photoSwitch.setChecked(false);
        }
        if (isVideoOpen) {
            videoSwitch.setChecked(true);
        } else {
            videoSwitch.setChecked(false);
        }
    }

    @Override
    protected void initListener() {
        unLoginLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        // The activity itself handles both switches, telling them apart by id in onCheckedChanged.
        photoSwitch.setOnCheckedChangeListener(this);
        videoSwitch.setOnCheckedChangeListener(this);
        noviceBookItem.setOnClickListener(this);
        aboutUsItem.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
        suggestionItem.setOnClickListener(this);
        watermarkItem.setOnClickListener(this);
    }

    @Override
    protected PersonalViewModel getViewModel() {
        return new InjectViewModel<PersonalViewModel>().inject(this, PersonalViewModel.class);
    }

    @Override
    protected void onTokenReady() {
        // Asks for user info only when a token exists; onResume makes the same request, so the
        // view can receive it more than once.
        if (!ApiResponseHelper.isEmpty(AppConfig.token)) {
            viewModel.getUserInfo(AppConfig.token);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_UnLogin://去登录
                // The logged-out panel opens login, the logged-in panel opens the binding screen.
                ActivityNavigator.startActivity(LoginActivity.class, null);
                break;
            case R.id.root_login://用户信息
                ActivityNavigator.startActivity(PersonalBindingActivity.class, null);
                break;
            case R.id.novice_book://新手手册
                // Both help pages are article paths on the server base URL, article 2 and article
                // 1.
                WebViewActivity.open("新手手册", BaseAppliction.getServerUrl() + "article/2");
                break;
            case R.id.about_us://关于我们
                WebViewActivity.open("关于我们", BaseAppliction.getServerUrl() + "article/1");
                break;
            case R.id.iv_weixin://微信
                // Each icon raises the flag and records its parameters for the later report; e.g.
                // the QQ icon records target 2, type 1, scene 1, and the weibo icon uses type 2.
                shareInProgress = true;
                ShareUtil.shareWebLink(PersonalActivity.this, SHARE_MEDIA.WEIXIN, "https://www.hao123.com"
                        , "全球最专业的体验相机", "这是个全球最专业的体验相机分享描述,这是个全球最专业的体验相机分享描述,这是个全球最专业的体验相机分享描述,啦啦啦啦啦啦拉拉拉拉啦");
                setShareParams(1, 1, 1);
                break;
            case R.id.iv_qq://QQ
                shareInProgress = true;
                ShareUtil.shareWebLink(PersonalActivity.this, SHARE_MEDIA.QQ, "https://www.hao123.com"
                        , "全球最专业的体验相机", "这是个全球最专业的体验相机分享描述,这是个全球最专业的体验相机分享描述,这是个全球最专业的体验相机分享描述,啦啦啦啦啦啦拉拉拉拉啦");
                setShareParams(2, 1, 1);
                break;
            case R.id.iv_weibo://微博
                shareInProgress = true;
                ShareUtil.shareWebLink(PersonalActivity.this, SHARE_MEDIA.SINA, "https://www.hao123.com"
                        , "全球最专业的体验相机", "这是个全球最专业的体验相机分享描述,这是个全球最专业的体验相机分享描述,这是个全球最专业的体验相机分享描述,啦啦啦啦啦啦拉拉拉拉啦");
                setShareParams(3, 2, 1);
                break;
            case R.id.suggestion://意见反馈
                ActivityNavigator.startActivity(PersonalQSActivity.class, null);
                break;
            case R.id.watermark_setting://水印设置
                ActivityNavigator.startActivity(PersonalWaterMarkSettingActivity.class, null);
                break;
        }
    }

    /**
     * switch 的监听
     *
     * @param switchButton
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        switch (switchButton.getId()) {
            case R.id.swi_photo://相片水印打开
                // The new state is written to AppPreferences, which loadSwitchStates reads the
                // next time the screen opens.
                AppPreferences.setPhotoOpen(PersonalActivity.this, isChecked);
                if (isChecked) {
                    ToastUtil.showShort("相片水印开启");
                } else {
                    ToastUtil.showShort("相片水印关闭");
                }
                break;
            case R.id.swi_video://视频水印打开
                AppPreferences.setVideoOpen(PersonalActivity.this, isChecked);
                if (isChecked) {
                    ToastUtil.showShort("视频水印开启");
                } else {
                    ToastUtil.showShort("视频水印关闭");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUserInfo(Bean<UserInfoBean> userInfoBean) {
        if (Validator.isNull(userInfoBean))
            return;
        // Each guard returns silently: no response, an unsuccessful response per
        // ApiResponseHelper, or no data leaves the name and avatar as they were.
        if (!ApiResponseHelper.isBeanSuccess(userInfoBean))
            return;

        if (Validator.isNull(userInfoBean.getData()))
            return;

        // An empty picture value loads the bundled theme_2 drawable instead of leaving the
        // previous image.
        if (!ApiResponseHelper.isEmpty(userInfoBean.getData().getUser_pic())) {
            Glide.with(this).load(userInfoBean.getData().getUser_pic()).into(userIcon);
        } else {
            Glide.with(this).load(R.drawable.theme_2).into(userIcon);
        }
        if (!ApiResponseHelper.isEmpty(userInfoBean.getData().getUser_name())) {
            userNameText.setText(userInfoBean.getData().getUser_name());
        } else {
            //匿名用户
            userNameText.setText("匿名用户");
        }
        if (!ApiResponseHelper.isEmpty(userInfoBean.getData().getToken())) {
            // A returned token replaces AppConfig.token after ApiResponseHelper.withVfPrefix, so
            // later calls, including the share report, use it.
            AppConfig.token = ApiResponseHelper.withVfPrefix(userInfoBean.getData().getToken());
        }
    }


    @Override
    public void onShareRecord(ShareRecordBean shareRecordBean) {
        // Only logs the share date; the screen does not change.
        LogUtil.e("Text111", "getShare_date=" + shareRecordBean.getShare_date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //登录状态显示界面
        if (AppConfig.loggedIn) {
            loginLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
            if (!ApiResponseHelper.isEmpty(AppConfig.token)) {
                viewModel.getUserInfo(AppConfig.token);
            }
        } else {
            loginLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent(String event) {
        // Events are matched by exact text against the success, cancel and failure strings; any
        // other string is ignored.
        if (event.equals("分享成功")) {//分享成功
            if (shareInProgress) {
                shareInProgress = false;
                if (!ApiResponseHelper.isEmpty(AppConfig.token)) {
                    // Uses the parameters recorded by setShareParams and the global share title;
                    // with no token the flag is still cleared and nothing is reported.
                    viewModel.share(AppConfig.token, shareTarget, shareType, shareScene, AppConfig.shareTitle);
                }
            }

        } else if (event.equals("取消分享")) {
            shareInProgress = false;
        } else if (event.equals("分享失败")) {
            shareInProgress = false;
        }
    }

    /**
     * 配置分享参数
     *
     * @param shareTarget 1微信 2QQ 3微博
     * @param shareType   分享类型
     * @param shareScene  分享场景
     */
    public void setShareParams(int shareTarget, int shareType, int shareScene) {
        // The values stay until the next icon tap overwrites them, so a report always uses the
        // latest tap.
        this.shareTarget = shareTarget;
        this.shareType = shareType;
        this.shareScene = shareScene;
    }
}
