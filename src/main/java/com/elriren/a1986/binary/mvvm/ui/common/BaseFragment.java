package com.elriren.a1986.binary.mvvm.ui.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elriren.a1986.app.session.AppConfig;

/**
 * A page with a plain layout (rootView). onCreateView inflates getLayoutId, keeps createBinding's
 * answer (the page's view model) in binding, then runs initView, initData and initListener.
 * onTokenReady runs when a token is there, and again when its screen gets a new one.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;
    protected Object binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // createBinding runs after rootView is inflated, so it can find views in it. initView and
        // the later steps see both fields set.
        binding = createBinding();
        initView();
        initData();
        initListener();
        // This runs only when a token is already there. A null or empty token skips it here.
        if (!TextUtils.isEmpty(AppConfig.token)) onTokenReady();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract Object createBinding();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void onTokenReady() {
    }
}
