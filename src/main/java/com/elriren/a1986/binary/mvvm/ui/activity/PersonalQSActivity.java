/*
 * Shows a feedback screen with three parts: a title bar with a styled submit corner button, four
 * preset question categories listed vertically through QsAdapter, and a text field. The field's
 * clear icon is visible only while the field holds non-space text. Tapping submit toasts the text
 * the adapter reports as selected. The clear icon empties the field, and the text watcher then
 * hides the icon again. No view model is used, so getViewModel returns null.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.ActivityPersonalQsBinding;
import com.elriren.a1986.app.util.TextCornerItem;
import com.elriren.a1986.app.util.TitleBar;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.binary.mvvm.ui.adapter.QsAdapter;
import com.elriren.a1986.binary.mvvm.ui.common.BaseBindingActivity;
import com.elriren.a1986.binary.mvvm.ui.helper.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalQSActivity extends BaseBindingActivity<Object, ActivityPersonalQsBinding> {

    // 猜你想问数据
    private List<String> questionOptions = new ArrayList<>();
    private QsAdapter questionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_qs;
    }

    @Override
    protected void onTokenReady() {

    }

    @Override
    protected void initView() {

        // 设置标题
        TitleBar titleBar = new TitleBar(this);
        titleBar.init((LinearLayout) binding.titleBarRoot, "问题与建议");

        // 设置标题右侧提交按钮
        LinearLayout rightButton = titleBar.addCornerWithListener(
                new TextCornerItem("提交"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取问题分类
                        if (questionAdapter != null) {
                            // Shows whatever getSelectedText returns for the category the adapter
                            // has marked.
                            String title = questionAdapter.getSelectedText();
                            ToastUtil.showShortShared(title);
                        }
                    }
                });
        // The corner returned by addCornerWithListener is restyled here: background, outer margin,
        // and the margins of its inner label.
        rightButton.setBackgroundResource(R.drawable.button_clickable_submit);
        // The cast requires the corner's parent to use LinearLayout params; any other params type
        // throws ClassCastException.
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        // Margins go through DensityUtil.dp2px so the spacing scales with screen density rather than
        // being raw pixels.
        rightParams.setMargins(0, 0, DensityUtil.dp2px(this, 10.0F), 0);
        rightButton.setLayoutParams(rightParams);
        // The label is found inside the corner by its corner_text id, so the corner layout must
        // contain that id.
        TextView textView = (TextView) rightButton.findViewById(R.id.corner_text);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The label gets 12dp on the left and 6dp above and below, with no right margin.
        contentParams.setMargins(DensityUtil.dp2px(this, 12.0F), DensityUtil.dp2px(this, 6.0F), 0, DensityUtil.dp2px(this, 6.0F));
        textView.setLayoutParams(contentParams);

        // 初始化猜你想问数据
        questionAdapter = new QsAdapter(this);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(questionAdapter);
        questionOptions.add("闪退");
        questionOptions.add("有些滤镜无法使用");
        questionOptions.add("视频无法保存");
        questionOptions.add("化妆素材不贴合");
        // setItems runs once, after all four categories are added.
        questionAdapter.setItems(questionOptions);
    }


    @Override
    protected void initData() {
        // 输入框事件
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清除按钮
                String opinion = s.toString().replace(" ", "").trim();
                if (opinion.length() > 0) {
                    binding.ivCancel.setVisibility(View.VISIBLE);
                } else {
                    binding.ivCancel.setVisibility(View.GONE);
                }
            }
        });
        // 清除按钮
        binding.ivCancel.setOnClickListener(this);
    }

    @Override
    protected Object getViewModel() {
        // This screen has no view model, so null is returned.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_quxiao:
                // Setting empty text fires afterTextChanged, which hides the clear icon again.
                binding.etContent.setText("");
                break;
        }
    }
}
