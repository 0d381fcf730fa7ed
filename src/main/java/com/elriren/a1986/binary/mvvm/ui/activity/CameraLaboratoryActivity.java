/*
 * Hosts a single WebView that loads a page from the server once initData has applied WebViewConfig
 * to its settings; the screen has no view model, listeners or click handling.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.view.View;
import android.webkit.WebView;

import com.elriren.a1986.app.BaseAppliction;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;
import com.elriren.a1986.binary.mvvm.ui.helper.WebViewConfig;

public class CameraLaboratoryActivity extends BaseActivity{
    private WebView webView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_laboratory;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.wv);
    }

    @Override
    protected void initData() {
        // Settings are applied before loadUrl so that the very first load already uses them.
        WebViewConfig.configure(webView.getSettings());
        // the laboratory is the server's third article page, beside the two the personal centre opens
        webView.loadUrl(BaseAppliction.getServerUrl() + "article/3");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected Object getViewModel() {
        return null;
    }

    @Override
    protected void onTokenReady() {

    }

    @Override
    public void onClick(View v) {

    }
}
