/*
 * Hosts the watermark gallery: four tabbed watermark fragments in a pager, a title-bar shortcut to
 * the album screen, and an optional popup for editing a watermark's text. Launch extras decide
 * whether the tabs get the choose flag and whether an existing watermark, rebuilt from a
 * serialized copy, is opened for editing. The edit popup is built in initView but wired and shown
 * only on first window focus. Confirming saves the bean, posts a WaterMarkEvent and closes the
 * screen. Separately, a posted message opens a permission-gated single-image picker, and the
 * cropped result path is broadcast as a SelectedImageEvent.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.smartalbums.albums.activity.AlbumsActivity;
import com.elriren.a1986.R;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.app.event.SelectedImageEvent;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.app.util.TextCornerItem;
import com.elriren.a1986.app.util.TitleBar;
import com.elriren.a1986.app.util.ViewUtils;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterCopyBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.TitledFragmentAdapter;
import com.elriren.a1986.binary.mvvm.ui.helper.DensityUtil;
import com.elriren.a1986.binary.mvvm.ui.helper.ImageSelectorLoader;
import com.elriren.a1986.binary.mvvm.ui.helper.PermissionUtil;
import com.elriren.a1986.binary.mvvm.ui.helper.ThemeImageHelper;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonActivity;
import com.elriren.a1986.binary.mvvm.ui.fragment.MyWaterMarkFragment;
import com.elriren.a1986.binary.mvvm.ui.fragment.StickerWaterMarkFragment;
import com.elriren.a1986.binary.mvvm.ui.fragment.ThemeWaterMarkFragment;
import com.elriren.a1986.binary.mvvm.ui.fragment.WordWaterMarkFragment;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;
import com.elriren.a1986.databinding.ActivityWatermarkMuseumBinding;
import com.elriren.a1986.databinding.WaterMarkInputBinding;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WatermarkMuseumActivity extends BaseCommonActivity<ActivityWatermarkMuseumBinding> {

    private TitledFragmentAdapter tabAdapter;
    /**
     * Tab titles in pager order; their length also sets the offscreen limit, so a new title must
     * come with a new fragment in initView.
     */
    private String[] tabTitles = {"我的", "文字", "贴纸", "主题"};
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Passed to every tab fragment; it keeps its true default only when the intent carries no
     * extras at all.
     */
    private boolean goChoose = true;

    private CustomPopupWindow popupWindow;
    private WaterMarkInputBinding popupBinding;

    /**
     * Edit mode needs showEdit true, a non-null editWaterBean and editInitialized still false; the
     * last flips once, so the popup is wired and shown a single time.
     */
    private boolean showEdit = false;
    private WaterBean editWaterBean;
    private boolean editInitialized = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watermark_museum;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getBoolean returns false for an absent key, so once any extras exist, leaving
            // out isGoChose turns choosing off.
            goChoose = bundle.getBoolean("isGoChose");
            showEdit = bundle.getBoolean("isShowEdit");
            if (showEdit) {
                // Only edit mode rebuilds the bean from the serialized WaterCopyBean; otherwise
                // editWaterBean stays null, which stops onWindowFocusChanged from ever showing the
                // popup.
                editWaterBean = new WaterBean().cotyData((WaterCopyBean) bundle.getSerializable("WaterCopyData"));
            }
        }

        TitleBar titleBar = new TitleBar(this);
        titleBar.init((LinearLayout) binding.titleLayout, "水印馆");

        // The corner item opens the album screen with no extras; its text child is looked up so
        // its margins and its parent's background can be restyled.
        TextView moreTextView = (TextView) titleBar.addCornerWithListener(new TextCornerItem("选图直接P"), v -> {
                    ActivityNavigator.startActivity(AlbumsActivity.class, null);
                }).findViewById(R.id.corner_text);
        LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) moreTextView.getLayoutParams();
        // Margins of 10dp on the sides and 5dp above and below, converted to pixels for the
        // current screen density.
        linLayoutParam.setMargins(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5), DensityUtil.dp2px(this, 10),
                DensityUtil.dp2px(this, 5));
        moreTextView.setLayoutParams(linLayoutParam);
        ((LinearLayout) moreTextView.getParent()).setBackgroundResource(R.drawable.round_stroke_transparent);


        tabFragments.add(MyWaterMarkFragment.newInstance(goChoose));
        tabFragments.add(WordWaterMarkFragment.newInstance(goChoose));
        tabFragments.add(StickerWaterMarkFragment.newInstance(goChoose));
        tabFragments.add(ThemeWaterMarkFragment.newInstance(goChoose));
        tabAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
        binding.viewPager.setAdapter(tabAdapter);
        // With four tabs the limit is 3, so every fragment stays alive while swiping and keeps its
        // state.
        binding.viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        binding.tabLayout.setViewPager(binding.viewPager);

        popupBinding = WaterMarkInputBinding.inflate(getLayoutInflater());
        // The close button dismisses and finishes; the dismiss listener below also finishes, so
        // any way the popup goes away ends the activity.
        popupBinding.closeButton.setOnClickListener(v -> {
            popupWindow.dismiss();
            finish();
        });

        popupWindow = new CustomPopupWindow(this).setContentView(popupBinding.getRoot()).setIsMax(false, false).builder();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The popup is shown here rather than in initView because a popup needs an attached
        // window token, which exists once the activity has focus.
        if (editWaterBean != null && hasFocus && !editInitialized && showEdit) {
            // Set before any wiring, so later focus regains skip this block and no second text
            // watcher or click listener is added.
            editInitialized = true;
            Glide.with(this).load(ThemeImageHelper.getImagePath(editWaterBean)).into(popupBinding.previewImage);
            // The input starts empty and both previews are drawn with empty text, so the watermark
            // style shows before any typing.
            popupBinding.inputText.setText("");
            popupBinding.textPreview.setData(editWaterBean, "");
            popupBinding.waterPreview.setData(editWaterBean, "");
            popupBinding.inputText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every space is removed, not only the ends, so " a b " previews as "ab";
                    // confirm uses the same normalization, so the preview and the saved text
                    // match.
                    String txt = s.toString().replace(" ", "").trim();
                    popupBinding.waterPreview.setData(editWaterBean, txt);
                    popupBinding.textPreview.setData(editWaterBean, txt);
                }
            });
            popupBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String txt = popupBinding.inputText.getText().toString().replace(" ", "").trim();
                    // Input made only of spaces normalizes to empty and is rejected with a toast,
                    // and the popup stays open.
                    if (txt.length() < 1) {
                        ToastUtil.show("请输入内容");
                    } else {
                        // The text is set on the bean before it is saved, passed to
                        // updateFromPreview and posted, so all three carry the new text.
                        popupWindow.dismiss();
                        ViewUtils.hideKeyboard(WatermarkMuseumActivity.this);
                        editWaterBean.setText(txt);
                        WaterBeanStore.save(editWaterBean);
                        ThemeImageHelper.updateFromPreview(popupBinding.waterView, editWaterBean);
                        WaterMarkEvent event = new WaterMarkEvent("修改文字", editWaterBean);
                        //发送事件
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }
            });
            popupWindow.show_CENTER();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onEvent(String msg) {
        // Only this exact message string reacts; every other message is ignored.
        if (msg.equals("打开相册选择二维码")) {
            openImageSelector();
        }
    }

    /**
     * Each holds the most recent instance and is replaced on every result or picker open.
     */
    private SelectedImageEvent selectedImageEvent;
    private ImageConfig imageConfig;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests, cancelled picks and missing data are all ignored.
        if (!(requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null)) {
            return;
        }

        ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
        // Single-select mode is configured, so only the first path is read; an empty result is ignored.
        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        String path = pathList.get(0); //图片选择路径
        // The path goes out on the default EventBus rather than being used here, so any subscriber
        // can receive the chosen image.
        selectedImageEvent = new SelectedImageEvent(path);
        EventBus.getDefault().post(selectedImageEvent);
    }

    @Override
    protected void onPermissionResult(boolean granted) {
        // Reached after the permission request started in openImageSelector; a grant retries the
        // open, which now passes the check.
        if (granted) {
            openImageSelector();
        } else {
            ToastUtil.show("没有权限,请手动开启相机权限");
        }
    }

    private void openImageSelector() {
        // The selector opens only when the permission is already granted; otherwise the request
        // result comes back through onPermissionResult.
        if (PermissionUtil.checkPermissions(this, PermissionUtil.CAMERA_PERMISSIONS, 43096)) {
            // Single select with cropping; the toolbar and title both take the VI color, and
            // filePath is set to /ImageSelector/Pictures.
            imageConfig = new ImageConfig.Builder(new ImageSelectorLoader()).singleSelect().steepToolBarColor(getResources().getColor(R.color.VI)).titleBgColor(getResources().getColor(R.color.VI)).filePath("/ImageSelector/Pictures").crop().build();
            ImageSelector.open(this, imageConfig);
        }
    }


}
