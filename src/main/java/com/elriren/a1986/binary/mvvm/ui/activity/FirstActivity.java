/*
 * Runs the camera preview screen. initView connects a CameraController to the preview surface, a
 * CameraRenderer and a MakeupHandler, then fetches a token if needed and checks for an app update.
 * initListener turns the top, main and bottom bar callbacks into controller and makeup-handler
 * calls, and a frame listener keeps the newest preview frame, which the capture callback turns
 * into the bitmap handed to ModifyPictureActivity. EventBus handlers on the main thread add,
 * replace, edit and delete watermarks, keeping waterCopies in step with the watermark view so the
 * copies travel with each capture.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.example.smartalbums.albums.activity.AlbumsActivity;
import com.example.smartalbums.albums.bean.NavigationEvent;
import com.example.smartalbums.albums.bean.ShareRequestEvent;
import com.example.smartalbums.app.service.AlbumsInitializationService;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elriren.a1986.R;
import com.elriren.a1986.app.event.WaterCopyDeleteEvent;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.app.event.WaterMarkSelectEvent;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.app.util.ApkVerifier;
import com.elriren.a1986.binary.mvvm.ui.helper.PermissionUtil;
import com.elriren.a1986.app.util.ShareUtil;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.app.util.UpdateManager;
import com.elriren.a1986.app.util.ViewUtils;
import com.elriren.a1986.camera.utils.DisplayUtils;
import com.elriren.a1986.binary.mvvm.contract.VersionContract;
import com.elriren.a1986.binary.mvvm.model.LoginModel;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.model.entity.Login.VersionBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterCopyBean;
import com.elriren.a1986.binary.mvvm.ui.helpers.BitmapUtils;
import com.elriren.a1986.binary.mvvm.ui.util.DelayUtils;
import com.elriren.a1986.binary.mvvm.ui.util.SettingsUtils;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.ThemeImageHelper;
import com.elriren.a1986.binary.mvvm.ui.util.watermark.WaterMarkLogoSource;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonActivity;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.BottomListener;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.MainListener;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.TopListener;
import com.elriren.a1986.binary.mvvm.viewmodel.CameraPreviewViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.Launcher;
import com.elriren.a1986.camera.ads.omoshiroilib.debug.common.DebugContext;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.camera.ads.omoshiroilib.core.render.camera.CameraRenderer;
import com.elriren.a1986.camera.ads.omoshiroilib.photo.PhotoCapture;
import com.elriren.a1986.camera.ads.omoshiroilib.photo.PhotoSaver;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FrameRenderer;
import com.elriren.a1986.camera.controller.CameraController;
import com.elriren.a1986.databinding.FirstActivityBinding;
import com.elriren.a1986.databinding.WaterMarkInputBinding;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VersionContract.VersionView so that the version check started in checkVersion reports
 * back through onVersionLoaded.
 */
public class FirstActivity extends BaseCommonActivity<FirstActivityBinding> implements VersionContract.VersionView {
    /*相机操作代码*/
    private CameraController cameraController;
    /*自己定义的渲染器*/
    private CameraRenderer renderer;
    /*水印模式代码*/
    /*弹窗容器*/
    private CustomPopupWindow popupWindow;
    /**
     * Inflated once in initView; setupWaterEditor refills its preview views, text field and
     * confirm action each time an edit is requested.
     */
    private WaterMarkInputBinding popupBinding;
    /*当前显示的主题水印*/
    private WaterBean waterMark;
    /*水印副本，在拍照时一方面用于缓存水印位置，另一方便用于传递*/
    private ArrayList<WaterCopyBean> waterCopies;
    /*当前存储的水印路径*/
    private String waterMarkPath;
    /**
     * Shared by every filter, makeup, beauty and watermark callback; after changing it, most
     * callbacks hand it to the controller again and request a render.
     */
    private MakeupHandler makeupHandler;
    /**
     * Created lazily by checkVersion, so it is null until the token step has finished or been
     * skipped.
     */
    private CameraPreviewViewModel previewViewModel;
    /**
     * A boxed copy of the watermark setting, taken in initView and compared again in onResume to
     * detect a change made on another screen.
     */
    private Boolean waterMarkEnabled;
    /**
     * Passed with a request code to PermissionUtil in checkPermissions.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Overwritten by the frame listener on every preview frame and read only when a captured photo
     * has been saved.
     */
    private byte[] frameData;
    private int frameWidth;
    private int frameHeight;
    /**
     * Set by the top bar; takepicture turns the flash on only for the shot while this is true.
     */
    private boolean flashOn = false;
    /**
     * Held so that setupWaterEditor can detach the previous watcher before it attaches a new one.
     */
    private TextWatcher inputWatcher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first;
    }

    @Override
    protected void initView() {
        // Exposes this activity through a static field, so the rendering code can reach it.
        DebugContext.activity = this;
        /*设置全屏模式*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*关闭滑动退出模式*/
        setSwipeBackEnable(false);
        /*关闭所有点击状态*/
        binding.previewView.initClickState(binding.stateLayout);
        /*启动服务以加载相册数据*/
        AlbumsInitializationService.start(this);
        /*获取用户是否开启水印*/
        waterMarkEnabled = SettingsUtils.isWaterMarkEnabled(FirstActivity.this);
        /*初始化美妆处理器*/
        makeupHandler = new MakeupHandler(FirstActivity.this);
        /*初始化CameraController*/
        cameraController = new CameraController(FirstActivity.this);
        // The surface is bound and the renderer, camera id and makeup handler are set before
        // initCamera, so the camera starts with its configuration in place.
        cameraController.bindSurfaceView(binding.previewView.getGLSurfaceView());
        /*初始化视频渲染器*/
        if (renderer == null) {
            renderer = new CameraRenderer(FirstActivity.this, false);
            // The null check keeps an existing renderer if initView runs again on the same
            // instance.
            renderer.initialize();
        }
        cameraController.setRenderer(renderer);
        cameraController.setCameraId(1);
        cameraController.initCamera();

        if (makeupHandler != null) {
            /*加载资源* 初始化*/
            makeupHandler.makeMark(BitmapUtils.createScaledBitmap(52, 52, "CENTER_INSIDE", WaterMarkLogoSource.getLogo()));
            makeupHandler.setShowWaterMark(waterMarkEnabled);
            cameraController.setMakeupHandler(makeupHandler);
        }

        /*初始化水印框选框*/
        binding.waterMarkView.setBg(Color.parseColor("#00ffffff"));
        /*初始化水印相关代码*/
        waterCopies = new ArrayList<>();
        /*初始化布局*/
        popupBinding = WaterMarkInputBinding.inflate(getLayoutInflater());
        /*初始化弹窗代码*/
        popupBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded because the listener is attached before popupWindow is assigned a few
                // lines below.
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        // ADJUST_RESIZE makes the popup resize, rather than be covered, when the soft keyboard
        // opens for the text field.
        popupWindow = new CustomPopupWindow(FirstActivity.this).setContentView(popupBinding.getRoot())
                .setIsMax(false, false).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).builder();
        /*获取token*/
        getToken();
    }

    /**
     * 获取token
     */
    private void getToken() {
        // A token is requested only when the user is not logged in and no token is stored.
        // Otherwise the version check runs at once.
        if (!AppConfig.loggedIn && TextUtils.isEmpty(AppConfig.token)) {
            String appSecret = "YOUR_APP_SECRET";
            String appId = "YOUR_APP_USER";
            String appKey = "YOUR_APP_KEY";
            // On success with a non-empty token, the prefixed token is stored and the version
            // check follows. An empty token or a failure leaves AppConfig.token unchanged and
            // skips the version check.
            new Launcher<TokenBean>()
                    .setObservable(new LoginModel().gettokenid(appId, appSecret, appKey, "0"), new Launcher.Receiver<TokenBean>() {

                        @Override
                        public void onSuccess(TokenBean bean) {
                            if (!TextUtils.isEmpty(bean.getToken())) {
                                AppConfig.token = ApiResponseHelper.withVfPrefix(bean.getToken());
                                checkVersion();
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                        }
                    });
        } else {
            checkVersion();
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        if (previewViewModel == null) {
            // Injected on first use and reused on later calls.
            previewViewModel = new InjectViewModel<CameraPreviewViewModel>().inject(this, CameraPreviewViewModel.class);
        }
        previewViewModel.checkVersion(AppConfig.token, 0, 1, 1);
    }

    @Override
    protected void initListener() {
           /*TopEvent事件集合*/
        binding.topView.setOnTopListener(new TopListener() {
            @Override
            public void swiCamera() {
                /*切换镜头*/
                cameraController.switchCamera();
                binding.previewView.switchCameraAmin();
            }

            @Override
            public void flashLampchange(boolean open) {
                flashOn = open;
            }
        });
        /*MainEvent事件集合*/
        binding.previewView.setOnMainListener(new MainListener() {
            @Override
            public void launcherCameraFocus(MotionEvent event) {
                // Taps are ignored while a focus is still running, so the animation and the focus
                // request are not stacked.
                if (!cameraController.isFocusing()) {
                    binding.previewView.launcherFocusAnim(event);
                    cameraController.focus(DelayUtils.delay(1200));
                }
            }

            @Override
            public void launcherCameraZoom(boolean isZoomIn) {
                cameraController.zoom(isZoomIn);
            }
        });
         /*BottomEvent事件集合*/
        binding.bottomView.setOnBottomListener(new BottomListener() {
            @Override
            public void takepicture() {
                // The flash is switched on only for this shot when the top bar has it enabled.
                // onPhotoSaved turns it off again.
                binding.previewView.takePicAnim();
                if (flashOn) {
                    cameraController.setFlash(flashOn);
                }
               /*调用拍照方法*/
                cameraController.takePicture(new Runnable() {
                    @Override
                    public void run() {
                        // The capture is sized to the screen's width and height as DisplayUtils
                        // reports them, not to the camera's frame size.
                        PhotoCapture.capture(DisplayUtils.getScreenSize(FirstActivity.this)[0],
                                DisplayUtils.getScreenSize(FirstActivity.this)[1],
                                FirstActivity.this,
                                new PhotoSaver.OnPhotoSavedListener() {

                                    @Override
                                    public void onPhotoSaved(String photoPath) {
                                        // frameData holds whatever the frame listener stored last,
                                        // so the saved bitmap is built from the most recent
                                        // preview frame rather than from photoPath; if no
                                        // frame has arrived yet, frameData is still null.
                                        Bitmap bitmap = BitmapUtils.frameToBitmap(frameData, frameWidth, frameHeight);
                                        // The preview frame is rotated by the controller's current
                                        // orientation and compressed. It then goes to
                                        // ModifyPictureActivity with the saved path, mode 1 and
                                        // the current watermark copies. Navigation events use mode
                                        // 2.
                                        bitmap = BitmapUtils.rotateBitmap(FirstActivity.this, bitmap, cameraController.getOrientation());
                                        bitmap = BitmapUtils.compressBitmap(bitmap);
                                        ModifyPictureActivity.startWithOriginal(photoPath, bitmap, 1, waterCopies);
                                        if (flashOn) {
                                            // Inside this branch flashOn is true, so the
                                            // expression passes false and the flash goes off after
                                            // the photo is saved.
                                            cameraController.setFlash(flashOn ? false : true);
                                        }
                                    }
                                }
                        );
                    }
                });
            }

            @Override
            public void backHome() {

            }

            @Override
            public void onCheckedChanged(int which_id) {

            }

            @Override
            public void artAndSootClick(FilterEffect effect, float intensity) {
                // Choosing a colour filter clears the makeup filters first, so only the chosen
                // effect remains on top of the preview.
                makeupHandler.rmMakeupFilters();
                cameraController.applyFilter(effect, intensity);
            }

            @Override
            public void artAndSootSlide(FilterEffect effect, float intensity) {
                /*设置滤镜强度*/
                cameraController.setFilterIntensity(intensity);
            }

            @Override
            public void mapClick(GetMakeupStyleNames.StyleMapping mapping) {
                // Choosing a map clears the colour filter and every makeup filter, builds the map
                // layer from the style's type name, and re-attaches the handler so the controller
                // renders the new layer.
                clearMakeupFilters();
                makeupHandler.makeDynamicBase(mapping.getTypeName(), "map", MakeupHandler._MAPID);
                cameraController.setMakeupHandler(makeupHandler);
                cameraController.requestRender();
            }

            @Override
            public void mapSlide(GetMakeupStyleNames.StyleMapping mapping, float intensity) {
            }

            @Override
            public void mapClean() {
                /*清除滤镜*/
                clearMakeupFilters();
                cameraController.requestRender();
            }

            @Override
            public void skinSlideIntensity(float intensity) {
                // These three sliders change values on filters the handler already holds. They
                // need only a render request, not a new setMakeupHandler call.
                makeupHandler.getBeautityFiltere().setIntensity(intensity);
                cameraController.requestRender();
            }

            @Override
            public void faceSlideIntensity(float intensity) {
                makeupHandler.setSfaceIntensity(intensity);
                cameraController.requestRender();
            }

            @Override
            public void eyeSlideIntensity(float intensity) {
                makeupHandler.setBeyeIntensity(intensity);
                cameraController.requestRender();
            }

            @Override
            public void clickMakeUpFilter(int typeCode, GetMakeupStyleNames.StyleMapping styleMapping) {
                // Map and makeup filters exclude each other: a makeup choice removes the map and
                // the colour filter, as mapClick removes the makeup filters. The filter of the
                // same type is removed before a new one is built, so types do not stack.
                clearMapFilters();
                makeupHandler.rmMakeupFilter(typeCode);
                // Type 9 also removes the foundation layer before the new one is built;
                // cleanMakeUpFilter does the same.
                if (typeCode == 9) {
                    makeupHandler.rmFundation();
                }
                makeupHandler.makeFactory(typeCode, styleMapping.getTypeName());
                // The new filter starts at the style's own intensity. slideMakeUpFilter changes it
                // afterwards.
                makeupHandler.setIntensityById(typeCode, styleMapping.getIntensity());
                cameraController.setMakeupHandler(makeupHandler);
                cameraController.requestRender();
            }

            @Override
            public void slideMakeUpFilter(int typeCode, GetMakeupStyleNames.StyleMapping styleMapping, float intensity) {
                // Type 9 sets its strength through the beauty filter, while every other type code
                // is set by its id.
                if (typeCode == 9) {
                    makeupHandler.setBeautityFiltereIntensity(intensity);
                } else {
                    makeupHandler.setIntensityById(typeCode, intensity);
                }
                cameraController.requestRender();
            }

            @Override
            public void cleanMakeUpFilter(int typeCode) {
                // Removes the map and the colour filter along with this type's filter, so clearing
                // one makeup type also clears any map or effect.
                clearMapFilters();
                makeupHandler.rmMakeupFilter(typeCode);
                if (typeCode == 9) {
                    makeupHandler.rmFundation();
                }
                cameraController.requestRender();
            }

        });
        /*获取帧数据*/
        cameraController.setFrameListener(new FrameRenderer.FrameListener() {
            @Override
            public void onFrameData(byte[] data, int width, int height) {
                // Only the array reference is stored. Each frame replaces the previous one, and
                // nothing is copied.
                frameData = data;
                frameWidth = width;
                frameHeight = height;
            }
        });
    }

    /**
     * 清除贴图和滤镜
     */
    private void clearMapFilters() {
        // Used by makeup selection: clears the map layer and the colour filter but leaves the
        // makeup filters.
        makeupHandler.rmMap();
        cameraController.setFilter(FilterEffect.NONE);
    }

    /**
     * 清除所有的滤镜
     */
    private void clearMakeupFilters() {
        // Used by map selection and map clearing: clears the colour filter and every makeup
        // filter.
        cameraController.setFilter(FilterEffect.NONE);
        makeupHandler.rmMakeupFilters();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The bottom bar handles a key first, for example to close an open panel. Only unhandled
        // keys reach the default behaviour.
        if (binding != null && binding.bottomView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The preview view and the camera are paused before super.onPause, and on resume they
        // restart after super.onResume.
        if (binding != null)
            binding.previewView.onPause();
        if (cameraController != null)
            cameraController.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null)
            binding.previewView.onResume();
        if (cameraController != null)
            cameraController.onResume();
        // The boxed field is unboxed for the comparison. The handler is updated only when the
        // setting differs from the value cached at the last check.
        if (waterMarkEnabled != SettingsUtils.isWaterMarkEnabled(FirstActivity.this) && makeupHandler != null) {
            waterMarkEnabled = SettingsUtils.isWaterMarkEnabled(FirstActivity.this);
            makeupHandler.setShowWaterMark(waterMarkEnabled);
        }
        // The handler is re-attached on every resume, so the controller has it again after the
        // camera restarts.
        if (cameraController != null && makeupHandler != null)
            cameraController.setMakeupHandler(makeupHandler);
        // Any watermark editor left open when the activity was paused is closed on return.
        if (popupWindow != null) popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The camera is released after super.onDestroy and only if initView created a controller.
        super.onDestroy();
        if (cameraController != null)
            cameraController.release();
    }

    @Override
    protected boolean checkPermissions() {
        // Delegates to PermissionUtil with the four permissions above and this request code.
        return PermissionUtil.checkPermissions(this, permissions, 43096);
    }

    @Override
    public void onVersionLoaded(BeanList<VersionBean> result) {
        // An update dialog is shown only for code 1000 with a non-empty list, and only the first
        // entry is used. Integer.parseInt throws NumberFormatException if either version string is
        // not a plain integer.
        if (!ApkVerifier.isEmpty(result) && result.getCode() == 1000 && !ApkVerifier.isEmpty((Object) result.getData()) && result.getData().size() > 0) {
            VersionBean bean = result.getData().get(0);
            new UpdateManager(this).showUpdateDialog(this, Integer.parseInt(bean.getCurrent_version()),
                    Integer.parseInt(bean.getMini_version()), bean.getDescription(),
                    bean.getApp_path(), bean.getVersion_number(), bean.getApp_path());
        }
    }

    /**
     * 本类在此方法中处理跳转请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NavigationEvent event) {
        // The target is compared as a plain class-name string, and any other target is ignored.
        if (event.getTarget().equals("BeautifyActivity")) {
            BeautifyActivity.launch(event.getPath());
        } else if (event.getTarget().equals("ModifyPictureActivity")) {
            ModifyPictureActivity.start(event.getPath(), 2);
        }
    }

    /**
     * 本类在此方法中处理EventBus通知
     */
    @Override
    public void onEvent(String event) {
        // The first two messages finish every tracked activity that is not already finishing and
        // is not a FirstActivity, so this screen stays on top. The second then opens
        // AlbumsActivity. The third empties the watermark view and the copy list together, keeping
        // them in step.
        if (event.equals("返回到主页,并关闭其它界面")) {
            for (Activity activity : ActivityNavigator.activities) {
                if (!activity.isFinishing() && activity.getClass() != FirstActivity.class) {
                    activity.finish();
                }
            }
        } else if (event.equals("选图美颜")) {
            for (Activity activity : ActivityNavigator.activities) {
                if (!activity.isFinishing() && activity.getClass() != FirstActivity.class) {
                    activity.finish();
                }
            }
            ActivityNavigator.startActivity(AlbumsActivity.class, null);
        } else if (event.equals("清除所有水印")) {
            binding.waterMarkView.clean();
            waterCopies.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaterMarkSelectEvent event) {
        // Any of the three selection actions re-reads the logo from WaterMarkLogoSource, scales it
        // to 52 by 52 as in initView, and puts it on the existing watermark filter. Other actions
        // are ignored.
        if (event.getAction().equals("选择系统水印") || event.getAction().equals("选择昵称水印") || event.getAction().equals("选择自定义水印")) {
            /*替换水印图到的Logo*/
            Bitmap bitmap = BitmapUtils.createScaledBitmap(52, 52, "CENTER_INSIDE", WaterMarkLogoSource.getLogo());
            makeupHandler.getWaterMarkFilter().setBitmap(bitmap);
            cameraController.setMakeupHandler(makeupHandler);
            cameraController.requestRender();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaterCopyDeleteEvent event) {
        // Matching is by id. The loop keeps the last copy with that id, so only one copy is
        // removed even if several share it.
        WaterCopyBean match = null;
        for (WaterCopyBean bean : waterCopies) {
            if (bean.getId().equals(event.getWaterBean().getId())) {
                match = bean;
            }
        }
        if (match != null) {
            waterCopies.remove(match);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareRequestEvent event) {
        // Types 0, 1 and 2 each share the image data to a different platform through ShareUtil.
        // Any other type is ignored.
        switch (event.getType()) {
            case 0:
                ShareUtil.shareImage(this, SHARE_MEDIA.WEIXIN, event.getData());
                break;
            case 1:
                ShareUtil.shareImage(this, SHARE_MEDIA.SINA, event.getData());
                break;
            case 2:
                ShareUtil.shareImage(this, SHARE_MEDIA.QQ, event.getData());
                break;
        }
    }

    /**
     * 本类在此方法中处理EventBus通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaterMarkEvent event) {
        // Two tags are handled on their own, and every other tag is treated as placing a
        // watermark. Edit refills the popup for that watermark and shows it centred. Delete
        // removes its copy by id.
        if (event.getTag().equals("用户编辑水印")) {
            setupWaterEditor(event.getWater());
            if (popupWindow != null) popupWindow.show_CENTER();
        } else if (event.getTag().equals("用户删除水印")) {
            WaterCopyBean match = null;
            for (WaterCopyBean bean : waterCopies) {
                if (bean.getId().equals(event.getWater().getId())) {
                    match = bean;
                }
            }
            if (match != null) {
                waterCopies.remove(match);
            }
        } else {
            // Becomes the current theme watermark, whose image path is recorded below for later
            // edits.
            waterMark = event.getWater();
            // A theme replaces the one shown (EditWaterView.setTheme), so its copy replaces the old theme's copy.
            if (waterMark.getIsTheme().equals("0")) {
                // The loop runs over a copy of the list, because removing from an ArrayList while
                // iterating it directly would throw ConcurrentModificationException.
                for (WaterCopyBean copy : new ArrayList<>(waterCopies)) {
                    if (copy.getWater().getIsTheme().equals("0")) waterCopies.remove(copy);
                }
            }
            /*加入水印副本*/
            WaterCopyBean bean = new WaterCopyBean();
            bean.cotyData(waterMark);
            waterCopies.add(bean);
            binding.waterMarkView.setData(waterMark);
            // Custom watermarks keep the earlier path. setupWaterEditor loads that path for a
            // custom watermark.
            if (!waterMark.getType().equals("自定义")) {
                waterMarkPath = ThemeImageHelper.getImagePath(waterMark);
            }
        }
    }

    /**
     * 设置弹窗选项
     */
    private void setupWaterEditor(WaterBean bean) {
        // A null bean leaves the popup untouched, but onEvent still shows it.
        if (bean != null) {
            // A custom watermark shows the last stored path. Any other type stores and shows its
            // own theme image path.
            if (bean.getType().equals("自定义")) {
                Glide.with(FirstActivity.this).load(waterMarkPath).into(popupBinding.previewImage);
            } else {
                waterMarkPath = ThemeImageHelper.getImagePath(bean);
                Glide.with(FirstActivity.this).load(ThemeImageHelper.getImagePath(bean)).into(popupBinding.previewImage);
            }
            // Removing the previous watcher before clearing the text keeps it from firing with the
            // old bean. It also stops watchers from piling up across repeated edits.
            popupBinding.inputText.removeTextChangedListener(inputWatcher);
            popupBinding.inputText.setText("");
            popupBinding.textPreview.setData(bean, "");
            popupBinding.waterPreview.setData(bean, "");

            /*绑定EditTxt*/
            popupBinding.inputText.addTextChangedListener(inputWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every space is removed, not only those at the ends, and trim then drops any
                    // other leading or trailing whitespace. For example, " a b " becomes "ab".
                    String text = s.toString().replace(" ", "").trim();
                    popupBinding.waterPreview.setData(bean, text);
                    popupBinding.textPreview.setData(bean, text);
                }
            });

            // setOnClickListener replaces the previous listener, so the confirm button always acts
            // on the bean from the latest edit.
            popupBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same space stripping as the live preview. If the result is empty, a
                    // toast is shown and the popup stays open.
                    String text = popupBinding.inputText.getText().toString().replace(" ", "").trim();
                    if (text.length() < 1) {
                        ToastUtil.show("请输入内容");
                        return;
                    }
                    if (popupWindow != null) popupWindow.dismiss();
                    ViewUtils.hideKeyboard(FirstActivity.this);
                    // The new text watermark is built from the old bean and the text, updated from
                    // the popup's preview view, and saved. It then replaces the old bean in the
                    // watermark view.
                    WaterBean water = ThemeImageHelper.createTextWater(bean, text);
                    ThemeImageHelper.updateFromPreview(popupBinding.waterView, water);
                    WaterBeanStore.save(water);
                    binding.waterMarkView.setData(water);
                    binding.waterMarkView.deleteData(bean);
                    /*删除水印副本*/
                    WaterCopyBean match = null;
                    for (WaterCopyBean fbean : waterCopies) {
                        if (fbean.getId().equals(bean.getId())) {
                            match = fbean;
                        }
                    }
                    if (match != null) {
                        waterCopies.remove(match);
                    }
                    /*加入水印副本*/
                    WaterCopyBean wbean = new WaterCopyBean();
                    wbean.cotyData(water);
                    waterCopies.add(wbean);
                }
            });
        }
    }


}
