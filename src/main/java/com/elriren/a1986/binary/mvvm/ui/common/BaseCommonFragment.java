/*
 * Base for pages on a data-binding layout: the fragment is on the default EventBus from onCreate
 * until onDestroy, and each onCreateView fills binding from the subclass's layout, runs the three
 * init hooks against it and returns its root.
 */
package com.elriren.a1986.binary.mvvm.ui.common;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page with a data-binding layout (binding). onCreateView inflates getLayoutId, then runs initView,
 * initData and initListener; the page receives events while it exists (String ones through onEvent).
 */
public abstract class BaseCommonFragment<B extends ViewDataBinding> extends Fragment implements View.OnClickListener {

    protected B binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per instance, so EventBus never sees this object registered twice,
        // which it rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initView();
        initData();
        initListener();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * Delivered on the main thread; having this annotated method lets EventBus register subclasses
     * that declare no subscriber of their own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }
}
