/*
 * Hosts the login and register fragments as two tabs of a pager under a sliding tab bar, with a
 * back area that closes the screen. Activity results are forwarded to UMShareAPI, which is
 * released on destroy, and messages posted as MessageEvent through EventBus appear in this
 * screen's animated toast bar.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.socialize.UMShareAPI;
import com.elriren.a1986.R;
import com.elriren.a1986.app.toast.MessageEvent;
import com.elriren.a1986.app.util.AnimatedToast;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.TitledFragmentAdapter;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;
import com.elriren.a1986.binary.mvvm.ui.fragment.LoginFragment;
import com.elriren.a1986.binary.mvvm.ui.fragment.RegisterFragment;
import com.elriren.a1986.binary.mvvm.viewmodel.TestViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    //title bar
    private LinearLayout titleBar;
    //toast
    private LinearLayout toastBar;
    private AnimatedToast toastHelper;
    //views
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView logoView;
    private RelativeLayout backButtonLayout;
    //data
    private String[] titles = {"登录", "注册"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private TitledFragmentAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        toastBar = findViewById(R.id.toast_bar);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.vp);
        logoView = findViewById(R.id.iv_logo);
        backButtonLayout = findViewById(R.id.back_off);

    }

    public ImageView getIvLogo() {
        return logoView;
    }

    @Override
    protected void initData() {
        statusBarSetting(titleBar);
        //view pager
        fragments.add(new LoginFragment());
        fragments.add(new RegisterFragment());
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two titles the limit is 1, so both the login and register fragments stay alive when
        // switching tabs.
        viewPager.setOffscreenPageLimit(titles.length-1);
        tabLayout.setViewPager(viewPager);

        //toast
        toastHelper = new AnimatedToast();
        toastHelper.init(toastBar);
    }

    @Override
    protected void initListener() {
        backButtonLayout.setOnClickListener(this);

    }

    @Override
    protected TestViewModel getViewModel() {
        // No view model is created for this screen.
        return null;
    }

    @Override
    protected void onTokenReady() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 退出
            case R.id.back_off:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so a flow it started from this screen can deliver its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Overridden with an empty body, so the superclass version never runs for this activity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * for EventBus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread per the annotation, so the toast view can be touched directly;
        // it needs initData to have created toastHelper.
        toastHelper.show(event.getMessage());

    }
}
