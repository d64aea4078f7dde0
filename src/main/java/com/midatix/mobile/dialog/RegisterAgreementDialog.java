/*
 * Full-screen dialog that shows either the privacy policy or the user agreement in a WebView. The
 * int passed to the constructor picks both the title string and the SPUtil key used to read the
 * page URL. The WebView is configured before the page loads, and its progress drives a progress
 * bar. When the dialog leaves the window, it removes and destroys the WebView.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.web.CustomWebChromeClient;
import com.midatix.mobile.web.CustomWebViewClient;
import com.midatix.mobile.web.WebViewManager;

import hyper.heat.databinding.HyperRegisterAgreementBinding;

import rotd.gp.R;

public class RegisterAgreementDialog extends BaseDBDialog<HyperRegisterAgreementBinding> implements View.OnClickListener {

    private String title;
    private String url;
    private int type;

    public RegisterAgreementDialog(Activity activity, int type) {
        // Uses the platform's full-screen, no-title theme instead of the SDK's dialog style, so
        // the page fills the screen.
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_register_agreement;
    }

    @Override
    protected void initData() {
        // 30002 shows the privacy policy, anything else the user agreement
        if (type == Constants.POLICY) {
            title = activity.getString(R.string.hyper_register_policy);
            // The URL comes from whatever was stored under this key in SPUtil, so the page shown
            // depends on what was saved there earlier.
            url = SPUtil.getString("privacy_url");
        } else {
            title = activity.getString(R.string.hyper_register_agreement_title);
            url = SPUtil.getString("service_url");
        }
        binding.titleTv.setText(title);
        // The WebView clients must be set before loadUrl so that the first navigation and its
        // progress already go through them.
        initWebView();

        LogUtil.i("url : " + url);

        binding.hyperWebView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        binding.headClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_close) {
            dismiss();
        }
    }

    private void initWebView() {

        binding.hyperWebView.requestFocus();
        binding.hyperWebView.setVerticalScrollBarEnabled(true);
        binding.hyperWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebViewManager.getInstance().initWeb(binding.hyperWebView);
        binding.hyperWebView.setWebViewClient(new CustomWebViewClient(activity));
        binding.hyperWebView.setWebChromeClient(new CustomWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar stays visible with the current percentage until the page reports 100,
                // for example 40 then 100 shows it at 40 and then hides it.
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
    public void onDetachedFromWindow() {
        // The WebView is detached from its parent and stopped before destroy() is called, and
        // super runs last, after the view is already gone.
        binding.root.removeView(binding.hyperWebView);
        binding.hyperWebView.stopLoading();
        binding.hyperWebView.getSettings().setJavaScriptEnabled(false);
        binding.hyperWebView.clearHistory();
        binding.hyperWebView.removeAllViews();
        binding.hyperWebView.destroy();
        super.onDetachedFromWindow();
    }
}
