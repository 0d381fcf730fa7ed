package com.elriren.a1986.binary.mvvm.ui.helper;

import android.webkit.WebSettings;

/**
 * The settings the app's web pages need: scripts, DOM storage, pages fitted to the screen.
 */
public class WebViewConfig {

    public static void configure(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With overview mode, pages lay out at their own viewport width and are zoomed out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT uses cached copies as the HTTP cache headers allow.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
