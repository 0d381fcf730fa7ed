/*
 * Shows a picture with its watermarks in a preview view, lets the user rewrite a text watermark in
 * a popup, and saves the composed preview as a JPEG. The three static starters check that the
 * image exists and pack its path, type and optional flags into a Bundle. initData reads the Bundle
 * back, fits the preview to the image's aspect ratio, builds the two popups and, for type 1,
 * restores the passed watermarks once the view is laid out. EventBus watermark events either open
 * the text editor or add a bean to the preview. The sure button saves and opens the comparison
 * screen, the add button saves and hands the new file to the beautify screen, and finish posts a
 * clear-all message and deletes the disposable files.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;
import com.elriren.a1986.databinding.ConfirmDialogBinding;
import com.elriren.a1986.databinding.WaterMarkInputBinding;
import com.elriren.a1986.databinding.ActivityModifyPictureBinding;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.ApkVerifier;
import com.elriren.a1986.app.util.ViewUtils;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterCopyBean;
import com.elriren.a1986.binary.mvvm.ui.helpers.BitmapUtils;
import com.elriren.a1986.binary.mvvm.ui.helper.ThemeImageHelper;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonActivity;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改图片水印界面
 */
public class ModifyPictureActivity extends BaseCommonActivity<ActivityModifyPictureBinding> {

    /**
     * photoPath is the image shown in the preview; originalPath is set only by startWithOriginal
     * (the temp file of the original picture) and is deleted on exit when photoType is 1.
     */
    private String photoPath, originalPath, lastWatermarkPath;
    /**
     * Type 1 hides the add button, restores watermarks from the "data" extra, and makes
     * originalPath the file to compare against and to delete.
     */
    private int photoType;
    /**
     * Beans rebuilt from the "data" extra; it is filled only for type 1 and only once the preview
     * has been laid out.
     */
    private List<WaterBean> waterList;
    /**
     * Read from the "isDelete" extra, which only startForDelete sets; when true, the file at
     * photoPath is deleted by finish and by the add-watermark click.
     */
    private boolean deleteOnExit;
    /**
     * Built once in initData; its confirm listener is set again on each tap of the title bar's
     * clean view.
     */
    private CustomPopupWindow clearConfirmPopup;
    private ConfirmDialogBinding clearConfirmBinding;
    private CustomPopupWindow textInputPopup;
    private WaterMarkInputBinding textInputBinding;
    /**
     * The watcher now on the input field, kept so that setupWaterEditor can remove it before it
     * adds the next one.
     */
    private TextWatcher inputWatcher;

    /**
     * @param path 图片地址
     * @param type 图片类型
     */
    public static void start(String path, int type) {
        // A missing file only shows a toast and the screen is not started.
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show("图片不存在");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("type", type);
        ActivityNavigator.startActivity(ModifyPictureActivity.class, bundle);
    }

    /**
     * Same as start but marks the image as disposable and uses launchActivity rather than
     * startActivity.
     */
    public static void startForDelete(String path, int type) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show("图片不存在");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("type", type);
        bundle.putBoolean("isDelete", true);
        ActivityNavigator.launchActivity(ModifyPictureActivity.class, bundle);
    }

    /**
     * @param path     图片地址
     * @param original 原图（无妆容的预览帧），存为临时原图文件
     * @param type     图片类型
     */
    public static void startWithOriginal(String path, Bitmap original, int type, ArrayList<WaterCopyBean> data) {
        // Type 1 entry point: data holds the watermarks to restore, and the temp original is
        // removed when the screen closes.
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show("图片不存在");
            return;
        }
        String origPath = null;
        // The temp original sits in the app cache dir, named "orig_" plus the photo's file name;
        // for a path ending in 123.jpg it is orig_123.jpg.
        File origFile = new File(BaseAppliction.getAppContext().getCacheDir(), "orig_" + file.getName());
        try (FileOutputStream out = new FileOutputStream(origFile)) {
            // origPath stays null when original is null, when compress returns false or when
            // writing throws; the screen then compares against photoPath and deletes no temp file.
            if (original != null && original.compress(Bitmap.CompressFormat.JPEG, 90, out)) origPath = origFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("origPath", origPath);
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("data", data);
        ActivityNavigator.startActivity(ModifyPictureActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_picture;
    }

    @Override
    protected void initData() {
        //去除状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        waterList = new ArrayList<>();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            photoPath = bundle.getString("path");
            photoType = bundle.getInt("type");
            originalPath = bundle.getString("origPath");
            deleteOnExit = bundle.getBoolean("isDelete", false);
            Log.e("Test696", "path=========" + photoPath);
            binding.waterView.setPhoto(photoPath);
            binding.addWaterButton.setVisibility(photoType == 1 ? View.GONE : View.VISIBLE);
            //图片真实宽高
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, options);
            final int imageWidth = options.outWidth;
            final int imageHeight = options.outHeight;
            // Posted so that it runs after layout, when getHeight returns the measured height;
            // width = height × image width / image height, e.g. 1600 × 3000 / 4000 = 1200.
            binding.waterView.post(new Runnable() {
                @Override
                public void run() {
                    //根据图片真实宽高比例重新布局预览View
                    int viewHeight = binding.waterView.getHeight();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.waterView.getLayoutParams();
                    lp.width = (int) (viewHeight * ((float) imageWidth / imageHeight));
                    binding.waterView.setLayoutParams(lp);
                }
            });
            //初始化清除水印确认弹窗
            clearConfirmBinding = ConfirmDialogBinding.inflate(getLayoutInflater());
            clearConfirmBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearConfirmPopup.dismiss();
                }
            });
            clearConfirmPopup = new CustomPopupWindow(this)
                    .setContentView(clearConfirmBinding.getRoot())
                    .setIsMax(false, false)
                    .builder();
            //初始化弹窗
            textInputBinding = WaterMarkInputBinding.inflate(getLayoutInflater());
            textInputBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textInputPopup.dismiss();
                }
            });
            textInputPopup = new CustomPopupWindow(this)
                    .setContentView(textInputBinding.getRoot())
                    .setIsMax(false, false)
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .builder();
            if (photoType == 1) {
                // Posted for the same reason as the resize: beans are added to the preview only
                // after it has been laid out.
                binding.waterView.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<WaterCopyBean> data = bundle.getParcelableArrayList("data");
                        if (!ApkVerifier.isEmpty(data)) {
                            for (WaterCopyBean waterCopyBean : data) {
                                // Each parcelable WaterCopyBean is turned into a WaterBean through
                                // cotyData before it is shown.
                                WaterBean waterBean = new WaterBean().cotyData(waterCopyBean);
                                waterList.add(waterBean);
                            }
                            for (int i = 0; i < waterList.size(); i++) {
                                binding.waterView.setData(waterList.get(i));
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initListener() {
        binding.addWaterButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.sureButton.setOnClickListener(this);
        // The confirm listener is set again on every tap; it replaces the one set by the previous
        // tap.
        binding.titleBar.getCleanView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearConfirmBinding.messageText.setText("确定清除所有水印?");
                clearConfirmBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearConfirmPopup.dismiss();
                        //清除所有水印
                        binding.waterView.clean();
                        binding.waterView.cancelTheme();
                    }
                });
                clearConfirmPopup.show_CENTER();
            }
        });
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                // Goes through the overridden finish, so the clear-all event and the file deletion
                // happen here too.
                finish();
                break;
            case R.id.addwater:
                // The disposable image and the temp original are deleted before the save; the save
                // reads the preview's drawing cache, not these files.
                if (deleteOnExit) {
                    File selectedFile = new File(photoPath);
                    if (selectedFile.exists()) {
                        selectedFile.delete();
                    }
                }
                if (photoType == 1 && originalPath != null) {
                    File tempFile = new File(originalPath);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
                String newPath = savePreviewToFile();
                // The new image is passed on to be edited and later deleted.
                if (newPath != null) BeautifyActivity.launchAndDelete(newPath);
                break;
            case R.id.sure:
                //保存图片
                String newWatermarkPath = savePreviewToFile();
                // The comparison gets the temp original when type is 1 and one was written,
                // otherwise photoPath, together with the new watermarked file.
                if (newWatermarkPath != null) CameraImageContrastActivity.start(photoType == 1 && originalPath != null ? originalPath : photoPath, newWatermarkPath);
                break;
        }
    }

    /**
     * 保存为图片,水印合成
     *
     * @return 图片路径
     */
    private String savePreviewToFile() {
        // Named by the current time in milliseconds, in Pictures/meCamWater on external storage.
        String fileName = System.currentTimeMillis() + ".jpg";
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File photoFile = new File(pictures, "meCamWater/" + fileName);
        //切换到拍照状态
        binding.waterView.takePictureState();
        String newPath = null;
        binding.waterView.setDrawingCacheEnabled(true);
        binding.waterView.buildDrawingCache();
        Bitmap bitmap = binding.waterView.getDrawingCache();
        // The cache is copied because disabling the drawing cache on the next line can release the
        // cached bitmap.
        Bitmap result = Bitmap.createBitmap(bitmap);
        binding.waterView.setDrawingCacheEnabled(false);
        // Creates the meCamWater folder on the first save.
        photoFile.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(photoFile)) {
            // JPEG at quality 80; the stream is closed also when compress or flush throws.
            result.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            BitmapUtils.notifyFileAdded(photoFile);
            // newPath is set only after a successful write; on IOException null is returned and
            // the callers do not navigate.
            newPath = photoFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newPath;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaterMarkEvent event) {
        // Only the tag "用户编辑水印" opens the editor for the event's bean; every other tag adds the
        // bean to the preview.
        if (event.getTag().equals("用户编辑水印")) {
            setupWaterEditor(event.getWater());
            textInputPopup.show_CENTER();
        } else {
            binding.waterView.setData(event.getWater());
        }
    }

    //设置水印编辑器
    private void setupWaterEditor(final WaterBean water) {
        // A null bean leaves the editor as it was, yet onEvent still shows the popup.
        if (water != null) {
            // A "自定义" bean reuses lastWatermarkPath, the image of the last non-custom bean opened
            // here; every other type records its own image path there first.
            if (water.getType().equals("自定义")) {
                //加载上次的水印图片
                Glide.with(this).load(lastWatermarkPath).into(textInputBinding.previewImage);
            } else {
                lastWatermarkPath = ThemeImageHelper.getImagePath(water);
                Glide.with(this).load(ThemeImageHelper.getImagePath(water)).into(textInputBinding.previewImage);
            }
            // Clears the input and resets both previews to empty text before the new watcher is
            // attached.
            textInputBinding.inputText.setText("");
            textInputBinding.textPreview.setData(water, "");
            textInputBinding.waterPreview.setData(water, "");
            // The watcher of the previous opening is replaced, so only this bean's preview follows the text.
            textInputBinding.inputText.removeTextChangedListener(inputWatcher);
            textInputBinding.inputText.addTextChangedListener(inputWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // All spaces are removed and then trim strips any other edge whitespace, e.g.
                    // " a b " becomes "ab".
                    String text = s.toString().replace(" ", "").trim();
                    //更改预览文字
                    textInputBinding.waterPreview.setData(water, text);
                    textInputBinding.textPreview.setData(water, text);
                }
            });
            textInputBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = textInputBinding.inputText.getText().toString().replace(" ", "").trim();
                    // Text that is empty after stripping shows a toast and the popup stays open.
                    if (text.length() < 1) {
                        ToastUtil.show("请输入内容");
                    } else {
                        textInputPopup.dismiss();
                        //收起键盘
                        ViewUtils.hideKeyboard(ModifyPictureActivity.this);
                        //添加水印
                        WaterBean waterBean = ThemeImageHelper.createTextWater(water, text);
                        ThemeImageHelper.updateFromPreview(textInputBinding.waterView, waterBean);
                        WaterBeanStore.saveEditedWater(waterBean);
                        binding.waterView.setData(waterBean);
                        binding.waterView.deleteData(water);
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // A plain String event, posted after super.finish, which subscribers use to clear the
        // preview's watermarks.
        EventBus.getDefault().post("清除所有水印");
        if (deleteOnExit) {
            File selectedFile = new File(photoPath);
            if (selectedFile.exists()) {
                selectedFile.delete();
            }
        }
        // Deletes the temp original of type 1 images.
        if (photoType == 1 && originalPath != null) {
            File tempFile = new File(originalPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }
}
