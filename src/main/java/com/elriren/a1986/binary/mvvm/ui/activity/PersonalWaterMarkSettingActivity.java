/*
 * Lets the user pick a watermark from three groups shown in three-column grids: system watermarks,
 * watermarks built from the session nickname, and variants of a saved custom text. initView fills
 * each adapter and hides the nickname group when no nickname is set. It then restores the saved
 * choice by passing the stored name and index to all three adapters. The custom text is edited in
 * a popup built by showWatermarkInput. Its complete button saves the text to AppPreferences and
 * rebuilds the custom items, and the custom adapter's empty/non-empty listener swaps between the
 * grid and an input prompt. WaterMarkSelectEvent handling clears the other groups so only one
 * keeps a selection.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.ActivityPersonalWaterMarkSettingBinding;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.event.WaterMarkSelectEvent;
import com.elriren.a1986.app.util.TitleBar;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.app.util.ViewUtils;
import com.elriren.a1986.binary.mvvm.ui.adapter.NickWatermarkAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.SystemWatermarkAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.WatermarkAdapter;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.common.BaseBindingActivity;
import com.elriren.a1986.binary.mvvm.ui.watermark.WatermarkHelper;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalWaterMarkSettingActivity extends BaseBindingActivity<Object, ActivityPersonalWaterMarkSettingBinding> {

    //系统水印Adapter
    private SystemWatermarkAdapter sysWatermarkAdapter;
    //昵称水印Adapter
    private NickWatermarkAdapter nickWatermarkAdapter;
    //自定义水印
    private WatermarkAdapter customWatermarkAdapter;
    //自定义水印弹窗
    private CustomPopupWindow watermarkDialog;
    //弹窗输入框
    private EditText inputEditText;
    //弹窗清除icon
    private ImageView clearIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_water_mark_setting;
    }

    @Override
    protected void onTokenReady() {

    }

    @Override
    protected void initView() {
        // 设置标题
        new TitleBar(this).init((LinearLayout) binding.titleBarRoot, "水印设置");

        // With nested scrolling off, none of the three grids joins nested scroll dispatch with an
        // enclosing scrolling parent.
        binding.rvSystem.setNestedScrollingEnabled(false);
        binding.rvNickname.setNestedScrollingEnabled(false);
        binding.rvCustom.setNestedScrollingEnabled(false);
        // 初始化
        sysWatermarkAdapter = new SystemWatermarkAdapter(this);
        nickWatermarkAdapter = new NickWatermarkAdapter(this);
        customWatermarkAdapter = new WatermarkAdapter(this);
        // The listener is registered before the custom adapter receives any items below. When the
        // list is empty, onEmpty hides the grid and the change link and shows the input prompt;
        // onNotEmpty does the reverse. Both the prompt and the change link open the popup.
        customWatermarkAdapter.setListener(new WatermarkAdapter.WatermarkListener() {
            @Override
            public void onEmpty() {
                binding.rvCustom.setVisibility(View.GONE);
                binding.rootInput.setVisibility(View.VISIBLE);
                binding.tvChange.setVisibility(View.GONE);
            }

            @Override
            public void onNotEmpty() {
                binding.rvCustom.setVisibility(View.VISIBLE);
                binding.rootInput.setVisibility(View.GONE);
                binding.tvChange.setVisibility(View.VISIBLE);
            }
        });
        //设置布局
        binding.rvSystem.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvNickname.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvCustom.setLayoutManager(new GridLayoutManager(this, 3));
        // 设置Adapter
        binding.rvSystem.setAdapter(sysWatermarkAdapter);
        // rvNickname gets the nickname adapter and rvCustom gets the custom adapter; the empty
        // listener below toggles rvCustom to match the custom items.
        binding.rvNickname.setAdapter(nickWatermarkAdapter);
        binding.rvCustom.setAdapter(customWatermarkAdapter);

        // 添加数据
        //系统
        sysWatermarkAdapter.setItems(WatermarkHelper.loadSystemWatermarks());
        //昵称
        if (!ApiResponseHelper.isEmpty(AppConfig.nickName)) {
            // The nickname group is filled and shown only when AppConfig holds a non-empty
            // nickname; otherwise the whole group is hidden.
            nickWatermarkAdapter.setItems(WatermarkHelper.buildWatermarks(AppConfig.nickName));
            binding.nicknameMark.setVisibility(View.VISIBLE);
        } else {
            binding.nicknameMark.setVisibility(View.GONE);
        }
        // 自定义水印内容
        String watermark = AppPreferences.getWaterMarkText(this);
        // With no saved custom text, the custom adapter gets no setItems call here.
        if (!ApiResponseHelper.isEmpty(watermark)) {
            customWatermarkAdapter.setItems(WatermarkHelper.buildWatermarkVariants(watermark));
        }
        // 标记已选择水印
        String categoryName = AppPreferences.getWaterMarkName(this);
        // The same stored name and index go to all three adapters, so matching them to a group is
        // left to each adapter's selectItem.
        int watermarkIndex = AppPreferences.getWaterMarkIndex(this);
        sysWatermarkAdapter.selectItem(categoryName, watermarkIndex);
        nickWatermarkAdapter.selectItem(categoryName, watermarkIndex);
        customWatermarkAdapter.selectItem(categoryName, watermarkIndex);

    }

    @Override
    protected void initData() {
        // Both the input prompt and the change link route to onClick, which opens the popup for
        // either of them.
        binding.rootInput.setOnClickListener(this);
        binding.tvChange.setOnClickListener(this);

    }

    @Override
    protected Object getViewModel() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 打开弹窗修改水印
            case R.id.root_input:
            case R.id.change:
                showWatermarkInput();
                break;
            // The bt_complete and iv_quxiao clicks come from popup views wired in
            // showWatermarkInput. inputEditText is assigned only there, so these cases rely on the
            // popup having been opened first.
            case R.id.bt_complete:
                String input = inputEditText.getText().toString();
                if (!ApiResponseHelper.isEmpty(input)) {
                    // Order on success: close the popup (its dismiss listener restores window
                    // alpha and hides the keyboard), hide the keyboard again, rebuild the custom
                    // items from the raw input, then persist it so the next popup is prefilled
                    // with it.
                    watermarkDialog.dismiss();
                    // 隐藏输入框
                    ViewUtils.hideKeyboard(this);
                    // 设置水印
                    customWatermarkAdapter.setItems(WatermarkHelper.buildWatermarkVariants(input));
                    // 保存数据
                    AppPreferences.setWaterMarkText(this, input);
                } else {
                    // Empty input keeps the popup open and shows a toast instead.
                    ToastUtil.showShortShared("水印文字不能为空");
                }
                break;
            case R.id.iv_quxiao:
                // 清除输入框
                inputEditText.setText("");
                break;
        }
    }


    /**
     * 显示自定义水印文字输入弹窗
     */
    private void showWatermarkInput() {
        // A fresh popup is built on every call, replacing watermarkDialog, inputEditText and
        // clearIcon.
        watermarkDialog = new CustomPopupWindow(this)
                .setContentView(R.layout.popupwindow_custom_text)
                .setIsMax(true, false)
                .setShouldSetBngAlpha(true)
                .builder();
        watermarkDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs however the popup closes: it sets the window back to full opacity and
                // hides the keyboard.
                ViewUtils.setWindowAlpha(PersonalWaterMarkSettingActivity.this, 1.0f);
                ViewUtils.hideKeyboard(PersonalWaterMarkSettingActivity.this);
            }
        });
        inputEditText = (EditText) watermarkDialog.getView(R.id.et_input);
        // The clear icon and the complete button both use this activity as click listener, so
        // their ids must match the cases in onClick.
        clearIcon = (ImageView) watermarkDialog.getView(R.id.iv_quxiao);
        // 清除输入框
        clearIcon.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before the length test, so spaces alone leave the clear icon
                // hidden.
                String input = s.toString().replace(" ", "").trim();
                // 是否显示清除按钮
                if (input.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
        // 保存过的水印信息
        String watermarkInput = AppPreferences.getWaterMarkText(this);
        // Saved text is prefilled and the cursor is placed after it; for "Hello" the selection is
        // set to 5.
        if (!ApiResponseHelper.isEmpty(watermarkInput)) {
            inputEditText.setText(watermarkInput);
            inputEditText.setSelection(watermarkInput.length());
        }
        // 完成按钮
        ((Button) watermarkDialog.getView(R.id.bt_complete)).setOnClickListener(this);
        // 输入框获取焦点
        inputEditText.setFocusable(true);
        // The keyboard is toggled before the popup is shown centred.
        ViewUtils.toggleKeyboard(this);// 弹出输入框
        watermarkDialog.show_CENTER();
    }


    //用来更新相应的adapter的状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaterMarkSelectEvent event) {
        //选择系统水印
        if (event.getAction().equals("选择系统水印")) {
            // For the system choice, the nickname and custom selections are cleared, and the other
            // two branches follow the same pattern, so only one group stays selected. An action
            // string matching none of the three changes nothing.
            nickWatermarkAdapter.clearSelection();
            customWatermarkAdapter.clearSelection();
            //选择昵称水印
        } else if (event.getAction().equals("选择昵称水印")) {
            sysWatermarkAdapter.clearSelection();
            customWatermarkAdapter.clearSelection();
            //选择自定义水印
        } else if (event.getAction().equals("选择自定义水印")) {
            nickWatermarkAdapter.clearSelection();
            sysWatermarkAdapter.clearSelection();
        }
    }

}
