/*
 * Shows a web page under a title bar. open packs the title and url into extras and starts the
 * screen through ActivityNavigator. initView puts the title in the title bar and configures the
 * WebView, then initData loads the url, in the order BaseActivity's onCreate calls them.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.TitleBar;
import com.elriren.a1986.binary.mvvm.ui.common.BaseBindingActivity;
import com.elriren.a1986.binary.mvvm.ui.helper.WebViewConfig;
import com.elriren.a1986.databinding.ActivityWebViewBinding;

/**
 * A web page under a title bar (the personal centre's articles).
 */
public class WebViewActivity extends BaseBindingActivity<Object, ActivityWebViewBinding> {

    public static void open(String title, String url) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("url", url);
        ActivityNavigator.startActivity(WebViewActivity.class, extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        new TitleBar(this).init((LinearLayout) binding.titleBarRoot, getIntent().getStringExtra("title"));
        WebViewConfig.configure(binding.webView.getSettings());
        // A plain WebViewClient keeps the links the user follows loading inside this WebView
        // instead of handing them to another app.
        binding.webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected Object getViewModel() {
        // This screen has no view model, so viewModel stays null.
        return null;
    }

    @Override
    public void onClick(View v) {
    }
}
