/*
 * Top control strip that inflates its buttons and routes their input. The personal button opens
 * the personal page only after a network check and an APK version check. The switch button asks a
 * TopListener to swap cameras, and the light check box reports flash on or off. The listener is
 * optional and set later, so each callback is skipped while none is set.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.preview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.activity.PersonalActivity;
import com.elriren.a1986.binary.mvvm.ui.helpers.ClickAnimUtil;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.TopListener;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.ApkVerifier;
import com.elriren.a1986.app.util.NetworkUtil;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.databinding.TopViewBinding;

/**
 * 顶部控制区View
 */
public class TopView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;
    private TopListener topListener;
    private TopViewBinding binding;

    public TopView(Context context) {
        this(context, null);
    }

    public TopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The context must be an Activity, since it is cast to get the layout inflater.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        binding = TopViewBinding.inflate(inflater, this, true);
        setListeners();
        init();
    }

    private void setListeners() {
        binding.personalButton.setOnClickListener(this);
        binding.switchButton.setOnClickListener(this);

        binding.lightCheckBox.setOnCheckedChangeListener(this);
    }

    private void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_personal:
                ClickAnimUtil.play(binding.personalButton);
                // Network is checked before the APK version; each failure shows its own toast and
                // stops, and only when both pass is the personal page started.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    ToastUtil.show("当前网络状态异常，请检测网络!");
                } else if (ApkVerifier.isInvalid(AppConfig.apkVersion)) {
                    ToastUtil.show("您获取的APK版本有误");
                } else {
                    ActivityNavigator.startActivity(PersonalActivity.class,null);
                }
                break;

            case R.id.iv_switch:
                // The click animation plays even with no listener set, so the tap gives feedback
                // without switching anything.
                ClickAnimUtil.play(binding.switchButton);
                if (topListener != null)
                    topListener.swiCamera();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_light:
                // The new checked state is passed straight through as the flash on/off flag.
                if (topListener != null)
                    topListener.flashLampchange(isChecked);
                break;
        }
    }

    public void setOnTopListener(TopListener topListener) {
        this.topListener = topListener;
    }

}
