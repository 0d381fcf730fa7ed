/*
 * Shows the signed-in user's avatar, nickname and which of four account types (phone, WeChat,
 * Weibo, QQ) are linked, and lets the user rename, change the avatar, link, unlink or log out.
 * Requests go out through the view model, and the replies come back through the PersonalView
 * callbacks, which update the views and the shared AppConfig session fields. Linking WeChat, Weibo
 * or QQ runs through the share API and LoginAuthListener, whose callback onLoginInfo sends the
 * bind request. The field currentBindType records which row the next bind or unbind reply belongs
 * to. An avatar change goes from image pick to compress-and-upload to an ImageUploadEvent, whose
 * key becomes the icon URL sent to the server. bindItems keeps a fixed order (0 phone, 1 WeChat, 2
 * Weibo, 3 QQ), and the reply handlers address rows by that position.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.event.ImageUploadEvent;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.LoginAuthListener;
import com.elriren.a1986.app.util.TitleBar;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.callback.PersonalContract;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingInfoBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingTypeBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UnbindBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserBindBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.BindingAdapter;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.helper.ImageCompressor;
import com.elriren.a1986.binary.mvvm.ui.helper.ImageSelectorLoader;
import com.elriren.a1986.binary.mvvm.ui.helper.LoadingDialog;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.PersonalBindingViewModel;
import com.elriren.a1986.camera.utils.DisplayUtils;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人绑定
 */
public class PersonalBindingActivity extends BaseActivity<PersonalBindingViewModel> implements LoginAuthListener.LoginCallback, PersonalContract.PersonalView, BindingAdapter.UnbindListener {

    /**
     * Request code sent with the camera and storage permission request; onRequestPermissionsResult
     * only acts when it gets this code back.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    private LinearLayout titleBar;

    private CircleImageView userIconView;
    private TextView userNameView;
    private TextView userIdView;
    private RecyclerView bindList;
    private Button exitButton;
    private ImageView modifyButton;

    private BindingAdapter bindAdapter;
    /**
     * Row models shown by bindAdapter, filled by initBindItems in a fixed order. onBindingInfo,
     * onBindingType and onUnbind set flags by index 0 to 3, so reordering or adding rows here
     * would put flags on the wrong rows.
     */
    private List<UserBindBean> bindItems = new ArrayList<>();

    private CustomPopupWindow modifyPopup;
    private CustomPopupWindow hintPopup;
    /**
     * Set when a new avatar or nickname is sent, and cleared by onUserInfo after a successful
     * user-info reply.
     */
    private boolean iconChanged,nameChanged;
    private Button spareButton;

    /**
     * True from the moment an image is picked until onUserInfo runs or an upload-failure event
     * arrives. While it is set, openImageSelector refuses to open the picker, and onDestroy shows
     * a cancellation toast.
     */
    private boolean uploading;
    private ImageCompressor uploadHelper = new ImageCompressor();
    private LoginAuthListener authListener;
    /**
     * Bind type ("手机", "微信", "微博" or "QQ") of the last bind or unbind request. It is set to an
     * empty string when the user leaves for phone linking or starts an authorization flow, so no
     * case in the reply switches matches until onLoginInfo sets it again.
     */
    private String currentBindType;
    /**
     * Belongs to the rename popup. It is reassigned each time showModifyNamePopup builds the popup
     * and is read by the bt_confirm branch of onClick.
     */
    private EditText nicknameInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_binding;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);

        userIconView = findViewById(R.id.user_icon);
        userNameView = findViewById(R.id.tv_user_name);
        userIdView = findViewById(R.id.tv_user_id);
        bindList = findViewById(R.id.rv);
        exitButton = findViewById(R.id.bt_exit_login);
        modifyButton = findViewById(R.id.iv_modify);
    }

    @Override
    protected void initData() {
        new TitleBar(this).init(titleBar,"绑定账号");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The activity implements BindingAdapter.UnbindListener, and row actions come back to
        // onUnbind(UserBindBean) below.
        bindAdapter = new BindingAdapter(this);
        bindAdapter.showPopup(this);
        bindList.setLayoutManager(manager);
        bindList.setAdapter(bindAdapter);

        // The rows must exist before any binding reply arrives, because onBindingInfo calls get(0)
        // to get(3) directly.
        initBindItems();

        // Applied to the shared API before any link flow can start, so the WeChat getPlatformInfo
        // call in onUnbind runs under this setting.
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(false);
        BaseAppliction.getShareApi().setShareConfig(shareConfig);

        // Authorization results come back through this activity's onLoginInfo, which sends the
        // matching bind request.
        authListener = new LoginAuthListener();
        authListener.setCallback(this);
    }

    private void initBindItems() {
        bindItems.add(new UserBindBean(R.mipmap.icon_phone, "手机", "phonelogin"));
        bindItems.add(new UserBindBean(R.mipmap.icon_weixin, "微信", "weixinlogin"));
        bindItems.add(new UserBindBean(R.mipmap.icon_weibo, "微博", "weibologin"));
        bindItems.add(new UserBindBean(R.mipmap.icon_qq, "QQ", "qqlogin"));

        bindAdapter.setItems(bindItems);
    }

    @Override
    protected void initListener() {

        // All three views are routed to onClick. The popup buttons are wired to the same handler
        // when each popup is built.
        exitButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        userIconView.setOnClickListener(this);
    }

    @Override
    protected PersonalBindingViewModel getViewModel() {
        return new InjectViewModel<PersonalBindingViewModel>().inject(this,PersonalBindingViewModel.class);
    }

    @Override
    protected void onTokenReady() {
        viewModel.getUserInfo(AppConfig.token);
        viewModel.queryBindingInfo(AppConfig.token, AppConfig.userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_modify:
                showModifyNamePopup();
                break;
            case R.id.bt_exit_login:
                showExitLoginPopup();
                break;
            case R.id.bt_cancel:
                if(modifyPopup != null && modifyPopup.isShowing()) { modifyPopup.dismiss(); }
                break;
            case R.id.bt_confirm:
                if(modifyPopup != null && modifyPopup.isShowing()) { modifyPopup.dismiss(); }
                // A blank name is ignored: the popup still closes, but no request is sent. A
                // non-blank name is shown at once, before the server answers.
                String nickName = nicknameInput.getText().toString();
                if(nickName != null && !nickName.equals("")) {
                    LoadingDialog.show(this);
                    userNameView.setText(nickName);
                    nameChanged = true;
                    viewModel.updateUserName(AppConfig.token, AppConfig.userId, 0, nickName);
                }
                break;
            case R.id.user_icon:
                // Runtime permissions start at API 23. Older devices grant them at install time,
                // so the picker opens directly.
                if(Build.VERSION.SDK_INT >= 23) {
                    requestIconPermissions();
                }else {
                    openImageSelector();
                }
                break;
            case R.id.button_quxiao:
                ToastUtil.showShort("取消");
                if (hintPopup != null && hintPopup.isShowing()) { hintPopup.dismiss(); }
                break;
            case R.id.button:
                // Logging out starts by requesting a new token. onTokenSuccess then clears the
                // stored user data and closes the page.
                if (hintPopup != null && hintPopup.isShowing()) { hintPopup.dismiss(); }
                LoadingDialog.show(this);
                viewModel.getTokenid("YOUR_TOKEN_USER",
                        "YOUR_TOKEN_SECRET",
                        "YOUR_APP_ID",
                        "0");
                break;
        }
    }

    private void openImageSelector() {
        if (!uploading) {
            // Opens a single-pick picker with camera, cropped 1:1 to the real screen width on both
            // sides; for example, a 1080-pixel-wide screen gives a 1080×1080 crop. The result
            // returns in onActivityResult.
            ImageSelector.open(this, new ImageConfig.Builder(new ImageSelectorLoader()).singleSelect().steepToolBarColor(getResources().getColor(R.color.VI)).titleBgColor(getResources().getColor(R.color.VI)).crop(1, 1, DisplayUtils.getRealScreenSize(this)[0], DisplayUtils.getRealScreenSize(this)[0]).showCamera().filePath("/ImageSelector/Pictures").build());
        } else {
            ToastUtil.showShortShared("请勿操作,上传中...");
        }
    }

    public void requestIconPermissions() {
        // The picker opens only when both camera and storage write are granted. Otherwise both are
        // requested together, and the answer arrives in onRequestPermissionsResult.
        int hasCameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int hasStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED &&
                hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
            openImageSelector();
        } else {
            ToastUtil.showShortShared("没有权限,请手动开启相机权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first entry, the camera permission, is checked before the picker is
                // opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImageSelector();
                } else {
                    ToastUtil.showShortShared("获取相机权限失败，请手动开启");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: image selector request code
        if(requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            // The picker was opened in single-select mode, so only the first path is used.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            String selectedPath = pathList.get(0);
            // The flags are set before the upload starts so that a second pick is blocked.
            // onEventPic handles a finished upload, and onEvent handles the failure string.
            uploading = true;
            iconChanged = true;
            LoadingDialog.show(this);
            uploadHelper.compressAndUpload(selectedPath,"userIcon");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPic(ImageUploadEvent event) {
        // The event carries only the object key; the icon URL is the image store's (the OSS endpoint
        // setting) bucket path.
        String url = BaseAppliction.getOssEndpoint() + "/a1986" + event.getPath();
        viewModel.updateUserIcon(AppConfig.token, AppConfig.userId, 0, url);
    }

    @Override
    public void onEvent(String event) {
        if (event.equals("图片上传失败")) {
            uploading = false;
            LoadingDialog.dismiss();
            ToastUtil.showLong("图片上传失败，请检查网络是否通畅");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a toast is shown; nothing here stops the compress-and-upload work.
        if(uploading) {
            ToastUtil.showLong("上传头像已取消");
        }
    }

    private void showModifyNamePopup() {
        // A new popup is built on every tap and replaces modifyPopup. The dismiss checks in
        // onClick therefore act on the latest one.
        modifyPopup = new CustomPopupWindow(this)
                .setContentView(R.layout.popupwindow_modify_personal)
                .setIsMax(true, false)
                .builder();
        nicknameInput = (EditText) modifyPopup.getView(R.id.et_nickname);
        String uName = userNameView.getText().toString();
        // Fills in the current name, or "匿名用户" when the label is empty, and puts the cursor at the
        // end.
        if(uName != null && !uName.equals("")) {
            nicknameInput.setText(uName);
            nicknameInput.setSelection(nicknameInput.length());
        }else {
            nicknameInput.setText("匿名用户");
            nicknameInput.setSelection(nicknameInput.length());
        }
        Button btnCancel = (Button) modifyPopup.getView(R.id.bt_cancel);
        Button btnConfirm = (Button) modifyPopup.getView(R.id.bt_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        modifyPopup.show_CENTER();
    }

    private void showExitLoginPopup() {
        // This popup's buttons use the ids button and button_quxiao, which onClick handles apart
        // from the rename popup's bt_confirm and bt_cancel.
        hintPopup = new CustomPopupWindow(this)
                .setContentView(R.layout.popupwindow_hint)
                .setIsMax(false, false)
                .builder();
        TextView hintText = (TextView) hintPopup.getView(R.id.hint);
        Button btnConfirm = (Button) hintPopup.getView(R.id.button);
        Button btnCancel = (Button) hintPopup.getView(R.id.button_quxiao);
        hintText.setText("确定要退出登录?");
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        hintPopup.show_CENTER();
    }

    /**
     * 获得用户信息
     */
    @Override
    public void onUserInfo(Bean<UserInfoBean> bean) {
        // The dialog and the upload flag are reset before any checks, so a null or failed reply
        // still unblocks the screen.
        LoadingDialog.dismiss();
        uploading = false;

        if(Validator.isNull(bean)) { return; }

        // Views change only when the reply succeeds and carries data. An empty picture or name
        // falls back to the bundled theme image or "匿名用户".
        if(ApiResponseHelper.isBeanSuccess(bean) && !Validator.isNull(bean.getData())) {
            if(!ApiResponseHelper.isEmpty(bean.getData().getUser_pic())) {
                Glide.with(this).load(bean.getData().getUser_pic()).into(userIconView);
            }else {
                Glide.with(this).load(R.drawable.theme_2).into(userIconView);
            }

            if(!ApiResponseHelper.isEmpty(bean.getData().getUser_name())) {
                userNameView.setText(bean.getData().getUser_name());
                AppConfig.userName = bean.getData().getUser_name();
            }else {
                userNameView.setText("匿名用户");
            }

            // A returned token replaces the global one after passing through withVfPrefix, so
            // later requests use the refreshed value.
            if(!ApiResponseHelper.isEmpty(bean.getData().getToken())) {
                AppConfig.token = ApiResponseHelper.withVfPrefix(bean.getData().getToken()) ;
            }

            // Both change markers are reset only on a successful reply with data.
            if(iconChanged) {
                iconChanged = false;
            }
            if(nameChanged) {
                nameChanged = false;
            }

        }
    }

    /**
     * 获取TOKEN
     */
    @Override
    public void onTokenSuccess(TokenBean bean) {
        // The loading dialog from the logout confirm is closed first. A null bean or token leaves
        // the session untouched and the page open.
        LoadingDialog.dismiss();
        //token == null
        if(Validator.isNull(bean)|| Validator.isNull(bean.getToken())) {
            ToastUtil.showShortShared("服务器异常");
            return;
        }

        //清空，初始化数据
        AppPreferences.clearUserData(PersonalBindingActivity.this);

        //保存token
        AppConfig.token = ApiResponseHelper.withVfPrefix(bean.getToken()) ;
        AppPreferences.setTokenTime(PersonalBindingActivity.this, System.currentTimeMillis());

        //清除登录信息
        AppConfig.userAccount = "";
        AppConfig.gender = "保密";
        AppConfig.mobilePhone = "";
        AppConfig.userPic = "";
        AppConfig.userName = "";
        AppConfig.loggedIn = false;
        AppConfig.userBirthday = "";

        finish();
    }

    /**
     * 绑定信息值返回
     */
    @Override
    public void onBindingInfo(Bean<BindingInfoBean> bean) {
        // The reply is checked before getData is read, so an invalid reply leaves every row as it
        // was.
        if(!ApiResponseHelper.isBeanValid(bean)) { return; }

        BindingInfoBean info = bean.getData();

        if(!ApiResponseHelper.isEmpty(info.getUser_name())) {
            userNameView.setText(info.getUser_name());
            AppConfig.userName = info.getUser_name();
        }else {
            userNameView.setText("匿名用户");
        }
        if (!ApiResponseHelper.isEmpty(info.getMobile_phone())) {
            AppConfig.mobilePhone = info.getMobile_phone();
        }

        // Each flag overwrites the row's state in both directions, so the list matches the server
        // after every query, including the one in onResume.
        if(info.isBind_mobile()) {
            bindItems.get(0).setBind(true);
        }else {
            bindItems.get(0).setBind(false);
        }
        if(info.isBind_wechat()) {
            bindItems.get(1).setBind(true);
        }else {
            bindItems.get(1).setBind(false);
        }
        bindItems.get(3).setBind(info.isBind_qq());
        if(info.isBind_google()) {

        }
        if(info.isBind_facebook()) {

        }
        bindItems.get(2).setBind(info.isBind_weibo());
        // The adapter is refreshed once, after all four rows are set.
        bindAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindingType(Bean<BindingTypeBean> bean) {
        if(ApiResponseHelper.isBeanValid(bean)) {
            // currentBindType tells which row this reply belongs to. It is set in onLoginInfo or
            // onUnbind before the request is made, so it must stay in step with the last
            // request sent.
            switch (currentBindType) {
                case "手机":
                    // A bind counts as done only when the reply carries the new identifier for
                    // that type. Otherwise there is no toast and the row keeps its state.
                    if(!ApiResponseHelper.isEmpty(bean.getData().getMobile_phone())) {
                        ToastUtil.showShortShared("手机绑定成功");
                        bindItems.get(0).setBind(true);
                    }
                    break;
                case "微信":
                    if(!ApiResponseHelper.isEmpty(bean.getData().getUid())) {
                        ToastUtil.showShortShared("微信绑定成功");
                        bindItems.get(1).setBind(true);
                    }
                    break;
                case "微博":
                    if(!ApiResponseHelper.isEmpty(bean.getData().getWeiboid())) {
                        ToastUtil.showShortShared("微博绑定成功");
                        bindItems.get(2).setBind(true);
                    }
                    break;
                case "QQ":
                    if(!ApiResponseHelper.isEmpty(bean.getData().getQqid())) {
                        ToastUtil.showShortShared("QQ绑定成功");
                        bindItems.get(3).setBind(true);
                    }
                    break;
            }
            bindAdapter.notifyDataSetChanged();
        }else {
            // On failure, a type-specific toast is shown for one particular error value and a
            // generic toast otherwise. bindItems is not changed.
            switch (currentBindType) {
                case "手机":
                    if(bean.getError() != null && bean.getError().equals("0X30D59")) {
                        ToastUtil.showShortShared("您已经绑定该手机号,无法再绑定");
                        break;
                    }
                    ToastUtil.showShortShared("手机绑定失败");
                    break;
                case "微信":
                    if(bean.getError() != null && bean.getError().equals("0X30D4F")) {
                        ToastUtil.showShortShared("该微信已经绑定其它账号,无法再绑定");
                        break;
                    }
                    ToastUtil.showShortShared("微信绑定失败");
                    break;
                case "微博":
                    if(bean.getError() != null && bean.getError().equals("")) {
                        ToastUtil.showShortShared("该微博已经绑定其它账号,无法再绑定");
                        break;
                    }
                    ToastUtil.showShortShared("微博绑定失败");
                    break;
                case "QQ":
                    if(bean.getError() != null && bean.getError().equals("")) {
                        ToastUtil.showShortShared("该QQ已经绑定其它账号,无法再绑定");
                        break;
                    }
                    ToastUtil.showShortShared("QQ绑定失败");
                    break;
            }
        }
    }

    /**
     * 解除绑定的返回
     */
    @Override
    public void onUnbind(Bean<UnbindBean> bean) {
        // Mirror of onBindingType: an unbind counts as done when the reply's identifier for that
        // type is empty, and only then is the row cleared.
        if(ApiResponseHelper.isBeanValid(bean)) {
            switch (currentBindType) {
                case "手机":
                    if(ApiResponseHelper.isEmpty(bean.getData().getMobile_phone())) {
                        ToastUtil.showShortShared("手机解除绑定成功");
                        bindItems.get(0).setBind(false);
                    }
                    break;
                case "微信":
                    if(ApiResponseHelper.isEmpty(bean.getData().getUid())) {
                        ToastUtil.showShortShared("微信解除绑定成功");
                        bindItems.get(1).setBind(false);
                    }
                    break;
                case "微博":
                    if(ApiResponseHelper.isEmpty(bean.getData().getWeiboid())) {
                        ToastUtil.showShortShared("微博解除绑定成功");
                        bindItems.get(2).setBind(false);
                    }
                    break;
                case "QQ":
                    if(ApiResponseHelper.isEmpty(bean.getData().getQqid())) {
                        ToastUtil.showShortShared("QQ解除绑定成功");
                        bindItems.get(3).setBind(false);
                    }
                    break;
            }
            bindAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.showShortShared("解除绑定失败");
        }
    }

    @Override
    public void onUnbind(UserBindBean bindInfo) {
        switch (bindInfo.getType()) {
            case "手机":
                if(bindInfo.isBind()) {
                    viewModel.unBind(AppConfig.token, AppConfig.userId, "1");
                    currentBindType = "手机";
                }else {
                    //绑定页
                    ActivityNavigator.startActivity(PersonalBindingPhoneActivity.class, null);
                    currentBindType = "";
                }
                break;
            case "微信":
                if(bindInfo.isBind()) {
                    viewModel.unBind(AppConfig.token, AppConfig.userId, "2");
                    currentBindType = "微信";
                }else {
                    currentBindType = "";
                    // WeChat uses getPlatformInfo, while Weibo and QQ use doOauthVerify. All three
                    // report to authListener, whose callback is this activity's onLoginInfo.
                    BaseAppliction.getShareApi().getPlatformInfo(this.getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case "微博":
                if(bindInfo.isBind()) {
                    viewModel.unBind(AppConfig.token, AppConfig.userId, "4");
                    currentBindType = "微博";
                }else {
                    currentBindType = "";
                    BaseAppliction.getShareApi().doOauthVerify(this.getActivity(), SHARE_MEDIA.SINA, authListener);
                }
                break;
            case "QQ":
                if(bindInfo.isBind()) {
                    viewModel.unBind(AppConfig.token, AppConfig.userId, "3");
                    currentBindType = "QQ";
                }else {
                    currentBindType = "";
                    BaseAppliction.getShareApi().doOauthVerify(this.getActivity(), SHARE_MEDIA.QQ, authListener);
                }
                break;
        }
    }

    @Override
    public void onLoginInfo(int type, String uid, String screenName, String profileImageUrl) {
        // The type codes are 1 for WeChat, 2 for QQ and 3 for Weibo; any other value sends nothing
        // and leaves currentBindType unchanged.
        if(type == 2) {
            //QQ
            viewModel.bindingQQ(AppConfig.token, AppConfig.userId, uid);
            currentBindType = "QQ";
        }else if(type == 1) {
            //WeiXin
            viewModel.bindingWeiXin(AppConfig.token, AppConfig.userId, uid);
            currentBindType = "微信";
        }else if(type == 3) {
            //WeiBo
            viewModel.bindingWeiBo(AppConfig.token, AppConfig.userId, uid);
            currentBindType = "微博";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume, which includes first start and returning from the
        // phone-binding page, so the rows show links made elsewhere.
        viewModel.queryBindingInfo(AppConfig.token, AppConfig.userId);
    }
}
