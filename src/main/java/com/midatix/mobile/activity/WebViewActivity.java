/*
 * Shows the page named by the "url" extra in a WebView, with a progress bar and header back and
 * close buttons. The back key, the system back action and the header back button all go through
 * back(). back() steps back through the WebView's history and closes the screen only when there is
 * no earlier page. The close button always closes the screen.
 */
package com.midatix.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.web.CustomWebChromeClient;
import com.midatix.mobile.web.CustomWebViewClient;
import com.midatix.mobile.web.WebViewManager;

import hyper.heat.databinding.HyperWebViewBinding;

import rotd.gp.R;

public class WebViewActivity extends Activity implements View.OnClickListener {


    private String mPath;
    private HyperWebViewBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding= DataBindingUtil.setContentView(this,R.layout.hyper_web_view);

        initData();
    }
    private void initData() {
        Intent intent = getIntent();
        mPath = intent.getStringExtra("url");
        LogUtil.d(mPath);
        // The WebView is set up before loadUrl, so the client and settings apply to the first
        // load.
        initWebView();
        binding.hyperWebView.loadUrl(mPath);
        binding.headBack.setOnClickListener(this);
        binding.headClose.setOnClickListener(this);
    }

    private void initWebView() {
        WebViewManager.getInstance().initWeb(binding.hyperWebView);
        binding.hyperWebView.setWebViewClient(new CustomWebViewClient(this));
        binding.hyperWebView.setWebChromeClient(new CustomWebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                // The bar is shown with the current value while loading and hidden at 100.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that it moves back through web history instead of closing the
        // screen at once.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stays in the screen while the WebView has an earlier page; at the first page it finishes.
     */
    private void back() {
        if(binding.hyperWebView.canGoBack()) {
            binding.hyperWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is detached from the root layout and cleared before destroy is called; here
        // this happens after super.onDestroy.
        binding.root.removeView(binding.hyperWebView);
        binding.hyperWebView.stopLoading();
        binding.hyperWebView.getSettings().setJavaScriptEnabled(false);
        binding.hyperWebView.clearHistory();
        binding.hyperWebView.removeAllViews();
        binding.hyperWebView.destroy();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.head_back) {
            back();
        }
        else if(v.getId() == R.id.head_close) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume and pause are forwarded to HySDK with this activity.
        HySDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        HySDK.getInstance().onPause(this);
    }
}
