package com.midatix.mobile.dialog;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.midatix.mobile.base.BaseDBDialog;

import hyper.heat.databinding.HyperWebviewDialogBinding;

import rotd.gp.R;

public class WebviewDialog extends BaseDBDialog<HyperWebviewDialogBinding> implements View.OnClickListener {

    private String mUrl;
    private ImageView mHeadClose;
    private ImageView mHeadBack;

    public WebviewDialog(Activity activity,String url) {
        super(activity,R.style.hyper_LoginDialog_red);
        mUrl = url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_webview_dialog;
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        binding.title.setText(activity.getString(R.string.hyper_member_msg));//会员消息
        initWebView();
        binding.hyperWebMsg.loadUrl(mUrl);
    }

    @Override
    protected void initListener() {
        mHeadClose = (ImageView) findViewById(R.id.head_close);
        mHeadBack = (ImageView) findViewById(R.id.head_back);
        mHeadBack.setVisibility(View.GONE);
        mHeadClose.setOnClickListener(this);
    }

    private void initWebView() {

        binding.hyperWebMsg.getSettings().setJavaScriptEnabled(true);
        binding.hyperWebMsg.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        binding.hyperWebMsg.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        binding.hyperWebMsg.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);


        //支持自动加载图片
        binding.hyperWebMsg.getSettings().setLoadsImagesAutomatically(true);

        binding.hyperWebMsg.getSettings().setDomStorageEnabled(true);//开启DOM

        binding.hyperWebMsg.getSettings().setUseWideViewPort(true);//读取页面适应手机屏幕
        binding.hyperWebMsg.getSettings().setLoadWithOverviewMode(true);
        //不支持缩放
        binding.hyperWebMsg.getSettings().setSupportZoom(false);
        //不显示缩放控件
        binding.hyperWebMsg.getSettings().setDisplayZoomControls(false);
        binding.hyperWebMsg.getSettings().setAllowFileAccess(true);

        binding.hyperWebMsg.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_close:
                dismiss();
                break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        binding.hyperWebMsg.stopLoading();
        binding.hyperWebMsg.getSettings().setJavaScriptEnabled(false);//关闭javascript支持
        binding.hyperWebMsg.clearHistory();
        binding.hyperWebMsg.removeAllViews();
        binding.hyperWebMsg.destroy();
    }

    @Override
    public void show() {
        super.show();


    }
}
