/*
 * Lets the user put watermarks on a freshly taken photo and saves the result for comparison. It
 * receives two paths: photoPath, the photo later shown as the "before" image, and filePath, the
 * image loaded into the preview. A horizontal list shows the watermarks of the selected bottom tab
 * and feeds taps into the preview, while EventBus events from other screens add, delete, theme or
 * edit watermarks. The sure button checks storage permissions, either saving right away or leaving
 * it to onPermissionResult, then writes the preview's drawing cache as a JPEG and opens the
 * comparison screen. finish deletes the photo, and onDestroy deletes the preview image, clears
 * WaterBeanStore and posts a clear-all message.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.ActivityTakePictureBinding;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.app.util.ApkVerifier;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.WaterPreviewAdapter;
import com.elriren.a1986.binary.mvvm.ui.helpers.BitmapUtils;
import com.elriren.a1986.binary.mvvm.ui.helper.ThemeImageHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.MediaScanner;
import com.elriren.a1986.binary.mvvm.ui.helper.PermissionUtil;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonActivity;
import com.elriren.a1986.binary.mvvm.ui.widget.water.PreviewTextView;
import com.elriren.a1986.binary.mvvm.ui.widget.water.WaterTextBottom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakePictureActivity extends BaseCommonActivity<ActivityTakePictureBinding> {

    /**
     * Read and write storage permissions, checked before the watermarked image is written to the
     * public Pictures folder.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String photoPath, filePath;
    /**
     * Built once in initData from the two paths; photoFile is deleted in finish and tempFile in
     * onDestroy.
     */
    private File photoFile, tempFile;
    //图片是否已加载到预览
    private boolean initialized = false;
    private WaterPreviewAdapter previewAdapter;

    public static void start(String photoPath, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("photoPathData", photoPath);
        bundle.putString("filePathData", filePath);
        ActivityNavigator.startActivity(TakePictureActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_picture;
    }

    @Override
    protected void initData() {
        //去除状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            photoPath = bundle.getString("photoPathData");
            filePath = bundle.getString("filePathData");
            photoFile = new File(photoPath);
            tempFile = new File(filePath);
            //初始化水印列表
            previewAdapter = new WaterPreviewAdapter(this);
            LinearLayoutManager lm = new LinearLayoutManager(this);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.waterRecycler.setLayoutManager(lm);
            binding.waterRecycler.setAdapter(previewAdapter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs only on the first focus, when the view has its size; later focus changes do not
        // reload the photo or reset the watermarks.
        if (hasFocus && initialized == false) {
            initialized = true;
            binding.waterView.setPhoto(filePath);
            binding.waterView.initData();
        }
    }

    @Override
    protected void onDestroy() {
        if (tempFile != null && tempFile.exists()) {
            // The media scanner is refreshed after the delete so the gallery drops the file.
            tempFile.delete();
            MediaScanner.refreshMediaFile(tempFile);
        }
        // Clears the stored watermark selections and then tells the preview screen to drop all
        // watermarks.
        WaterBeanStore.clear();
        //清空预览界面所有水印
        EventBus.getDefault().post("清除所有水印");
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        //删除照片
        deletePhotoFile();
    }

    private void deletePhotoFile() {
        if (photoFile.exists()) {
            photoFile.delete();
            MediaScanner.refreshMediaFile(photoFile);
        }
    }

    @Override
    protected void initListener() {
        binding.backButton.setOnClickListener(this);
        binding.sureButton.setOnClickListener(this);
        binding.collapseButton.setOnClickListener(this);
        binding.waterShopButton.setOnClickListener(this);
        //水印菜单选中
        binding.waterBottom.setOnTabChangedListner(new WaterTextBottom.TabChangedListner() {
            @Override
            public void onTabSelected(int position, String title) {
                // Selecting any tab reopens the panel that the collapse button hid.
                if (binding.waterPanel.getVisibility() == View.GONE) {
                    binding.waterPanel.setVisibility(View.VISIBLE);
                }
                List<WaterBean> waterBeans = WaterBeanStore.getWatersByTab(title);
                // An empty tab gets false as the adapter flag; otherwise the flag is true when the
                // first bean's getIsText is "0".
                if (ApkVerifier.isEmpty(waterBeans)) {
                    previewAdapter.setData(waterBeans, false);
                } else {
                    previewAdapter.setData(waterBeans, waterBeans.get(0).getIsText().equals("0"));
                }
            }
        });
        //水印列表点击事件
        previewAdapter.setOnWaterClickListener(new WaterPreviewAdapter.OnWaterClickListener() {
            @Override
            public void onWaterClick(PreviewTextView textView, WaterBean water) {
                applyWatermark(textView, water);
            }
        });
        //主题选择事件
        previewAdapter.setOnThemeListener(new WaterPreviewAdapter.OnThemeListener() {
            @Override
            public void onThemeSelected(WaterBean water) {
                binding.waterView.setTheme(water);
            }

            @Override
            public void onThemeCanceled() {
                binding.waterView.cancelTheme();
            }
        });
    }

    private void applyWatermark(PreviewTextView textView, WaterBean water) {
        // The bean takes its state from the tapped preview, is recorded in the store and is then
        // added to the preview.
        ThemeImageHelper.updateFromPreview(textView, water);
        WaterBeanStore.saveSelectedWater(water);
        binding.waterView.addSingleData(water);
    }

    //点击事件处理
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                //删除图片文件
                File tempFile = new File(filePath);
                if (tempFile.exists()) {
                    tempFile.delete();
                    MediaScanner.refreshMediaFile(tempFile);
                }
                //删除照片
                deletePhotoFile();
                onBackPressed();
                break;
            case R.id.huishou:
                binding.waterPanel.setVisibility(View.GONE);
                break;
            case R.id.water_shop:
                Bundle bundle = new Bundle();
                // Opens the watermark museum with isGoChose set to true.
                bundle.putBoolean("isGoChose", true);
                ActivityNavigator.startActivity(WatermarkMuseumActivity.class, bundle);
                break;
            case R.id.sure:
                // When checkPermissions returns true the image is saved now; when it returns
                // false, saving is left to onPermissionResult, with 43096 as the request code.
                if (PermissionUtil.checkPermissions(this, storagePermissions, 43096)) {
                    saveAndCompare();
                }
                break;
        }
    }

    /**
     * 保存为图片,水印合成
     *
     * @return 图片路径
     */
    private String savePhotoWithWatermark() {
        String fileName = System.currentTimeMillis() + ".jpg";
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Same capture routine as on the edit screen, but it writes to Pictures/eryuanWater.
        File photoFile = new File(pictures, "eryuanWater/" + fileName);
        //切换到拍照状态
        binding.waterView.takePictureState();
        String newPath = null;
        binding.waterView.setDrawingCacheEnabled(true);
        binding.waterView.buildDrawingCache();
        Bitmap bitmap = binding.waterView.getDrawingCache();
        // Copied before the drawing cache is disabled, which can release the cached bitmap.
        Bitmap result = Bitmap.createBitmap(bitmap);
        binding.waterView.setDrawingCacheEnabled(false);
        photoFile.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(photoFile)) {
            result.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            BitmapUtils.notifyFileAdded(photoFile);
            newPath = photoFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newPath;
    }

    private void saveAndCompare() {
        String newPath = savePhotoWithWatermark();
        if (newPath != null) {
            // The comparison shows the untouched photo next to the new watermarked file; a failed
            // save opens nothing.
            CameraImageContrastActivity.start(photoPath, newPath);
        }
    }

    @Override
    protected void onPermissionResult(boolean isSuccess) {
        if (isSuccess) {
            // A granted permission resumes the save that the sure button could not run.
            saveAndCompare();
        } else {
            ToastUtil.show("请开启相应权限");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaterMarkEvent event) {
        // Four tags add a single bean, "主题" sets a theme, "修改文字" edits the text and refreshes the
        // list, and any other tag is ignored.
        if (event.getTag().equals("删除选择水印")) {
            binding.waterView.deleteData(event.getWater());
        } else if (event.getTag().equals("添加选择水印")) {
            binding.waterView.addSingleData(event.getWater());
        } else if (event.getTag().equals("我的")) {
            binding.waterView.addSingleData(event.getWater());
        } else if (event.getTag().equals("文字")) {
            binding.waterView.addSingleData(event.getWater());
        } else if (event.getTag().equals("贴纸")) {
            binding.waterView.addSingleData(event.getWater());
        } else if (event.getTag().equals("主题")) {
            binding.waterView.setTheme(event.getWater());
        } else if (event.getTag().equals("修改文字")) {
            binding.waterView.editText(event.getWater());
            previewAdapter.notifyDataSetChanged();
        }
    }
}
