package com.elriren.a1986.binary.mvvm.ui.common;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elriren.a1986.app.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen with a data-binding layout and no view model or token of its own. onCreate runs
 * initBeforeContent, shows getLayoutId into binding, asks checkPermissions, then initView, initData
 * and initListener. A permission request's answer comes to onPermissionResult.
 */
public abstract class BaseCommonActivity<B extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {

    protected B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNavigator.register(this);
        initBeforeContent();
        // The binding exists before checkPermissions and initView run.
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
        setContentView(binding.getRoot());
        // The empty onEvent below gives EventBus the @Subscribe method it needs to register.
        EventBus.getDefault().register(this);
        // Its return value is ignored; the answer to a request comes later through
        // onPermissionResult.
        checkPermissions();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityNavigator.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial makes the whole answer false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        onPermissionResult(granted);
    }

    protected void initBeforeContent() {
    }

    protected abstract int getLayoutId();

    /** asks for the permissions the screen needs; true when it has them all */
    protected boolean checkPermissions() {
        return true;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /** whether the user granted every permission of the last request */
    protected void onPermissionResult(boolean granted) {
    }

    /** screens here don't close on a swipe; the camera screen says so */
    protected void setSwipeBackEnable(boolean enable) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }
}
