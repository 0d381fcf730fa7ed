/*
 * Shows an original picture beside a made-up picture, both passed in as paths. The user can
 * enlarge either one, share the made-up one, pick a new photo to filter, or go back. start packs
 * both paths into a Bundle, and initData reads them, loads them with Glide and keeps File handles
 * plus a two-entry path list that onClick hands to PhotoActivity. Each share button first stores
 * three share ids through setShareParams, then shares makeupFile. When onEvent later receives the
 * success event, it reports whichever ids were stored last. When the screen finishes, the original
 * file is deleted only if it lies in the app's own storage.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elriren.a1986.R;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.ShareUtil;
import com.elriren.a1986.binary.mvvm.callback.ShareReporter;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;
import com.elriren.a1986.binary.mvvm.ui.helper.ImageSelectorLoader;
import com.elriren.a1986.binary.mvvm.ui.helper.MediaScanner;
import com.elriren.a1986.binary.mvvm.ui.widget.photoview.PhotoActivity;
import com.elriren.a1986.binary.mvvm.viewmodel.CameraImageViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;
import com.elriren.a1986.camera.activity.FilterActivity;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 镜像对比页面
 */

public class CameraImageContrastActivity extends BaseActivity<CameraImageViewModel> implements ShareReporter.ShareCallback{
    private RoundedImageView originalImage;
    private RoundedImageView makeupImage;
    private LinearLayout goPicture;
    private LinearLayout goTake;
    private ImageView weixinButton;
    private ImageView weixinFriendButton;
    private ImageView sinaButton;
    private ImageView qqButton;
    private ImageView qqZoneButton;
    private ImageView facebookButton;
    private ImageView imageShow;
    /**
     * Matched in onActivityResult against the request code of a gallery pick result.
     */
    private static final int REQUEST_PICK_PHOTO = 0;//选择本地图库照片的请求码

    /**
     * Ids of the most recently pressed share button, written by setShareParams and read only by
     * onEvent; they stay zero until a share button is pressed.
     */
    private int shareTypeId;
    private int shareStepId;
    private int shareSourceId;
    private LinearLayout titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image_contrast;
    }
    /**
     * The two keys must match the ones initData reads back; ActivityNavigator starts the screen
     * with this bundle as its extras.
     */
    public static  void start(String originalPicture,String  makeupPicture){
        Bundle bundle=new Bundle();
        bundle.putString("original_picture",originalPicture);
        bundle.putString("makeup_picture",makeupPicture);
        ActivityNavigator.startActivity(CameraImageContrastActivity.class,bundle);
    }

    @Override
    protected void initView() {
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        originalImage = (RoundedImageView) findViewById(R.id.iv_original);
        makeupImage = (RoundedImageView) findViewById(R.id.iv_makeup_share);
        goPicture = (LinearLayout) findViewById(R.id.go_picture);
        goTake = (LinearLayout) findViewById(R.id.go_take);
        weixinButton = (ImageView) findViewById(R.id.iv_weixin);
        weixinFriendButton = (ImageView) findViewById(R.id.iv_weixin_friend);
        sinaButton = (ImageView) findViewById(R.id.iv_sina);
        qqButton = (ImageView) findViewById(R.id.iv_qq);
        qqZoneButton = (ImageView) findViewById(R.id.iv_qq_zone);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        imageShow = (ImageView)findViewById(R.id.iv_image_show);
    }
   /**
    * Holds the original path, then the made-up path, so index 0 is the original and index 1 the
    * made-up picture, matching the page numbers onClick passes to PhotoActivity; it stays empty if
    * either path was missing.
    */
   private  ArrayList imagePaths = new ArrayList<>();
    private File originalFile;//原图
    private File makeupFile;//相机页生成的妆容图
    private String makeupPicturePath;
    @Override
    protected void initData() {
        statusBarSetting(titleBar);
        Bundle bundle=getIntent().getExtras();

        if (bundle!=null){
            String  originalPicturePath=bundle.getString("original_picture");
            makeupPicturePath=bundle.getString("makeup_picture");

            // Both paths must be non-null and non-empty; otherwise nothing loads, both Files stay
            // null and imagePaths stays empty, so finish has nothing to delete.
            if (originalPicturePath!=null&&makeupPicturePath!=null&&!originalPicturePath.equals("")&&!makeupPicturePath.equals("")){
                Glide.with(this).load(originalPicturePath).placeholder(R.mipmap.default_load_2).into(originalImage);
                Glide.with(this).load(makeupPicturePath).placeholder(R.mipmap.default_load_2).into(makeupImage);
                makeupFile=new File(makeupPicturePath);

                imagePaths.add(originalPicturePath);
                imagePaths.add(makeupPicturePath);
                originalFile = new File(originalPicturePath);
            }
        }

    }

    @Override
    public void finish() {
        // Deletion runs after super.finish, and MediaScanner.refreshMediaFile is then told about
        // the deleted path.
        super.finish();
        if (originalFile != null && originalFile.exists() && madeForComparison(originalFile)){
            originalFile.delete();
            MediaScanner.refreshMediaFile(originalFile);
        }
    }

    /** only a picture the app made in its own storage for this screen goes; the user's own pictures stay */
    private boolean madeForComparison(File file) {
        // Null directories are skipped, since getExternalCacheDir and getExternalFilesDir can
        // return null when external storage is unavailable. The separator appended to the prefix
        // stops a sibling such as a folder named cache2 from matching cache, while cache/x.jpg
        // still matches.
        for (File dir : new File[]{getCacheDir(), getFilesDir(), getExternalCacheDir(), getExternalFilesDir(null)}) {
            if (dir != null && file.getAbsolutePath().startsWith(dir.getAbsolutePath() + File.separator)) return true;
        }
        return false;
    }

    @Override
    protected void initListener() {
        goPicture.setOnClickListener(this);
        goTake.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        weixinFriendButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        originalImage.setOnClickListener(this);
        makeupImage.setOnClickListener(this);
    }

    @Override
    protected CameraImageViewModel getViewModel() {
        return new InjectViewModel<CameraImageViewModel>().inject(this, CameraImageViewModel.class);
    }

    @Override
    protected void onTokenReady() {}

    @Override
    public void onClick(View v) {
        // Every listener registered in initListener lands here, and the branch is chosen by view
        // id.
        switch (v.getId()){
            case R.id.go_picture:
                // Opens the image selector for a single picture; its result comes back through
                // onActivityResult under ImageSelector.IMAGE_REQUEST_CODE.
                ImageSelector.open(this, new ImageConfig.Builder(new ImageSelectorLoader())
                        .singleSelect()
                        .steepToolBarColor(getResources().getColor(R.color.VI))
                        .titleBgColor(getResources().getColor(R.color.VI)).filePath("/ImageSelector/Pictures")
                        .build());
                break;
            case R.id.go_take:
                // Returns to the previous screen, the same as the back key.
                ActivityNavigator.goBack();
                break;
            case R.id.iv_weixin:
                // Ids are stored before sharing so that a later success event reports this
                // button's ids; every share button sends makeupFile, never the original.
                setShareParams(1,1,1);
                shareFile(this, SHARE_MEDIA.WEIXIN,makeupFile);
                break;
            case R.id.iv_weixin_friend:
                setShareParams(1,2,1);
                shareFile(this, SHARE_MEDIA.WEIXIN_CIRCLE,makeupFile);
                break;
            case R.id.iv_sina:
                setShareParams(3,2,1);
                shareFile(this, SHARE_MEDIA.SINA,makeupFile);
                break;
            case R.id.iv_qq:
                setShareParams(2,1,1);
                shareFile(this, SHARE_MEDIA.QQ,makeupFile);
                break;
            case R.id.iv_qq_zone:
                setShareParams(2,2,1);
                shareFile(this, SHARE_MEDIA.QZONE,makeupFile);
                break;
            case R.id.iv_facebook:
                setShareParams(5,2,1);
                shareFile(this, SHARE_MEDIA.FACEBOOK,makeupFile);
                break;
            // Opens PhotoActivity on page 1, the made-up picture in imagePaths; the
            // original-picture case below uses the same list on page 0.
            case R.id.iv_makeup_share:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("page",1);
                bundle2.putParcelableArrayList("imgs",imagePaths);
                ActivityNavigator.startActivity(PhotoActivity.class,bundle2);
                break;
            case R.id.iv_original:
                Bundle bundle = new Bundle();
                bundle.putInt("page",0);
                bundle.putParcelableArrayList("imgs",imagePaths);
                ActivityNavigator.startActivity(PhotoActivity.class,bundle);
                break;
        }
    }

    private void shareFile(Activity activity,SHARE_MEDIA media,File file){
        ShareUtil.shareImage(activity, media,file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI before the switch, so share results are handled
        // even though no case below matches them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_PICK_PHOTO://系统图库选图
                if(resultCode == RESULT_OK){

                    // 获取系统返回的照片的Uri
                    Uri selectedImage = data.getData();
                    // A returned Uri is decoded into a full bitmap and shown; the break inside
                    // this branch leaves the switch, so the extras fallback runs only when there
                    // is no Uri.
                    if(null != selectedImage){
                        try {
                            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                            imageShow.setImageBitmap(bm);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Without a Uri, a bitmap under the "data" extra is shown instead.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap photo = bundle.getParcelable("data");
                        imageShow.setImageBitmap(photo);
                    }
                }
                break;
            case ImageSelector.IMAGE_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    // Only the first path is used, which matches singleSelect; it reaches
                    // FilterActivity under the photourl key.
                    if (pathList.size()>0){
                        String photoPath=pathList.get(0);
                        Bundle bundle=new Bundle();
                        bundle.putString("photourl", photoPath);
                        ActivityNavigator.launchActivity(FilterActivity.class,bundle);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API bound to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onEvent(String event) {
        // Only the success event sends a report, using the current token and user id with the ids
        // last stored by setShareParams.
        if (event.equals("分享成功")){
            viewModel.share(AppConfig.token,shareTypeId,shareStepId,shareSourceId, AppConfig.userId);
        }
    }

    @Override
    public void onShareRecord(ShareRecordBean shareRecordBean) {}

    /**初始化分享的参数**/
    public void setShareParams(int mShareTypeId, int mShareStepId, int mShareSourceId){
        this.shareTypeId = mShareTypeId;
        this.shareStepId = mShareStepId;
        this.shareSourceId = mShareSourceId;
    }

    @Override
    public void onBackPressed() {
        // The back key goes through ActivityNavigator instead of the default back handling.
        ActivityNavigator.goBack();
    }
}
