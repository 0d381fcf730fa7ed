package com.elriren.a1986.binary.mvvm.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.model.entity.Login.TokenBean;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.viewmodel.BaseActivityViewModel;
import com.elriren.a1986.binary.mvvm.viewmodel.InjectViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen with a view model. onCreate runs initBeforeContent, shows getLayoutId, takes the view model
 * from getViewModel, then initView, initData and initListener; it then makes sure of a server token
 * (fetched when there is none, refreshed when it is old) and calls onTokenReady once there is one.
 * Every screen is registered with ActivityNavigator and receives String events through onEvent.
 */
public abstract class BaseActivity<VM> extends AppCompatActivity implements View.OnClickListener, LoginContract.TokenView {
    /** a token older than this is refreshed when a screen opens */
    private static final long TOKEN_LIFE = 2 * 60 * 60 * 1000L;

    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any init step runs, so the navigator knows this screen from the start.
        ActivityNavigator.register(this);
        initBeforeContent();
        setContentView(getLayoutId());
        EventBus.getDefault().register(this);
        // Taken before initView, so subclasses can use viewModel there.
        viewModel = getViewModel();
        initView();
        initData();
        initListener();

        BaseActivityViewModel tokenViewModel = new InjectViewModel<BaseActivityViewModel>().inject(this, BaseActivityViewModel.class);
        // No token yet: one is requested, and the answer arrives in success.
        if (TextUtils.isEmpty(AppConfig.token)) {
            tokenViewModel.getTokenid("YOUR_APP_USER", "YOUR_APP_SECRET", AppConfig.appId, "0");
        } else if (System.currentTimeMillis() - AppPreferences.getTokenTime(this) > TOKEN_LIFE) {
            tokenViewModel.updatetokenid(AppConfig.token);
        } else {
            // The token is fresh, so it is ready now without a request.
            onTokenReady();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so a closed screen gets no more events.
        EventBus.getDefault().unregister(this);
        ActivityNavigator.unregister(this);
    }

    /** the token request's answer: an empty token leaves the stored one in place */
    @Override
    public void success(TokenBean bean) {
        if (TextUtils.isEmpty(bean.getToken())) return;
        AppConfig.token = ApiResponseHelper.withVfPrefix(bean.getToken());
        // The time is saved so a later screen's onCreate can tell whether the token is past
        // TOKEN_LIFE.
        AppPreferences.setTokenTime(this, System.currentTimeMillis());
        onTokenReady();
        // Fragments may be waiting for the token too; only those extending BaseFragment are told.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) ((BaseFragment) fragment).onTokenReady();
        }
    }

    /** runs before the layout is shown (window flags) */
    protected void initBeforeContent() {
    }

    protected abstract int getLayoutId();

    protected abstract VM getViewModel();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /** AppConfig.token holds a token from here on */
    protected void onTokenReady() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }

    /** lays the window under a see-through status bar and moves the title bar below it */
    protected void statusBarSetting(View titleBar) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // An id of 0 means the platform has no such dimen, and the padding is then left alone.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (titleBar != null && id > 0) {
            // Adds to the existing top padding, so each call pushes the title bar down again.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + getResources().getDimensionPixelSize(id),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public Activity getActivity() {
        return this;
    }
}
