/*
 * Lazily creates one shared instance and applies a fixed set of WebSettings to each WebView passed
 * to initWeb. Every setting is written on each call, so calling it again on the same view resets
 * changes made since.
 */
package com.midatix.mobile.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Common WebView settings of the SDK's web pages (same as WebviewDialog.initWebView).
 */
public class WebViewManager {

    private static WebViewManager mInstance;

    private WebViewManager() {
    }

    /**
     * Synchronized, so two threads on first use cannot each create an instance.
     */
    public static synchronized WebViewManager getInstance() {
        if (mInstance == null) {
            mInstance = new WebViewManager();
        }
        return mInstance;
    }

    public void initWeb(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        //读取页面适应手机屏幕
        settings.setUseWideViewPort(true);
        // Wide viewport plus overview mode loads the page zoomed out to fit its width, while
        // zooming stays off below.
        settings.setLoadWithOverviewMode(true);
        //不支持缩放
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
    }
}
