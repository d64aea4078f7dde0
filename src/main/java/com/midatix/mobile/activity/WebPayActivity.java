/*
 * Shows a full-screen WebView for payment or sign-in pages and gives the page a JavaScript bridge
 * named AndroidOc. The launch intent carries a PayParams bean, a web_type and a URL. Types 2 and 3
 * add device and game query parameters to the URL, and type 3 also adds the OS and the package
 * name. Bridge calls from the page start a payment through XxPay, send login results or message
 * counts through UiMessageUtils, return a JSON parameter set, or close the screen. Links that the
 * WebView client does not keep are turned into intents, and the page's file chooser is answered
 * with an image picked from the media store.
 */
package com.midatix.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.LoginBean;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.bean.WebParams;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.http.json.JsonUtility;
import com.midatix.mobile.http.reflection.ReflectionUtils;
import com.midatix.mobile.plugin.XxPay;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.AscllUtils;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.HandlerUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.UiMessageUtils;
import com.midatix.mobile.web.CustomWebChromeClient;
import com.midatix.mobile.web.CustomWebViewClient;
import com.midatix.mobile.web.WebViewManager;
import com.safedk.android.utils.Logger;

import hyper.heat.databinding.HyperWebRechargeBinding;

import rotd.gp.R;

public class WebPayActivity extends Activity {


    /**
     * Read from the "bean" extra, so it is null when that extra is absent. The bridge's payment
     * methods and params() read it.
     */
    private PayParams params;
    /**
     * The web_type extra, 0 when absent. Type 0 takes its money from getPrice and other types
     * parse getMoney. Types 2 and 3 get extra URL parameters, skip the role and product fields in
     * params(), and send a login-fail message when the user backs out.
     */
    private int type = 0;
    private String mPath, ONLINE_SERVICE_URL = "";

    private HyperWebRechargeBinding binding;
    /**
     * The WebView calls methods of this bridge on its own background thread. Work that touches the
     * activity, such as finish or a payment, is therefore posted through HandlerUtil's handler
     * instead of running inline.
     */
    public class JavascriptInterfaces {

        private Context context;
        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void close() {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void google() {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // google() and huawei() do the same thing: both pass the current params to
                    // XxPay.
                    XxPay.getInstance().pay(params);
                }
            });
        }

        @JavascriptInterface
        public void googleLogin(final String json) {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e("HYPER_100", "google json received");
                        // The JSON from the page is parsed into a LoginBean. If parsing or sending
                        // fails, the exception is only printed and the screen stays open.
                        LoginBean loginBean = (LoginBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginBean.class), json);
                        UiMessageUtils.getInstance().send(HyCode.GOOGLE_LOGIN, loginBean);
                        // finish is posted again, so it runs after the current runnable has sent
                        // the login message.
                        HandlerUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }

        @JavascriptInterface
        public void huawei() {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    XxPay.getInstance().pay(params);
                }
            });
        }

        @JavascriptInterface
        public String params() {
            // Runs on the bridge thread and returns its result to the page directly, without
            // posting. It builds a WebParams and returns it as a Gson JSON string.
            String registrationType = BaseInfo.getInstance().getRegType();
            WebParams webParams = new WebParams();
            webParams.setUid(BaseInfo.getInstance().getToken().getUserID());
            webParams.setAdjust_id(BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity()));
            webParams.setLong_id(DevicesUtil.getUniqueID());
            webParams.setOs("android");
            // The app id must be a decimal integer string. A NumberFormatException here is not
            // caught, so params() fails and no JSON is returned.
            webParams.setGid(Integer.parseInt(BaseInfo.getInstance().getAppId()));
            webParams.setGame_name(AppUtils.getAppName());

            // Sign-in pages (types 2 and 3) get no account, role or product fields, so only this
            // block and the money block below read params. In the money block a null params
            // throws, and the exception is caught there.
            if (type != 2 && type != 3) {
                webParams.setUsername(BaseInfo.getInstance().getToken().getUsername());
                webParams.setLogin_method(LoginControl.getInstance().getSignInMethod(registrationType));
                webParams.setOpenid(BaseInfo.getInstance().getToken().getSdkUserID());
                webParams.setSid(params.getServerId());
                webParams.setServer_name(params.getServerName());
                webParams.setRole_name(params.getRoleName());
                webParams.setRole_id(params.getRoleId());
                webParams.setProduct_name(params.getProductName());
                webParams.setProduct_desc(params.getProductDesc());
                webParams.setExt(params.getExtension());
                webParams.setDw_id(params.getProductId());
                webParams.setProduct_id(params.getProductId());
                // The role level is an int saved under "hyper_rolelevel" and is sent as a string,
                // for example 12 becomes "12".
                webParams.setRole_level("" + SPUtil.getInt("hyper_rolelevel"));
            }
                try {
                    // Type 0 uses the numeric price. Other types parse the money string, so "4.99"
                    // becomes 4.99f. A value that cannot be parsed leaves money unset and the rest
                    // of the JSON is still built.
                    if (type == 0) {
                        webParams.setMoney(params.getPrice());
                    } else {
                        webParams.setMoney(Float.parseFloat(params.getMoney()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                webParams.setUuid(DevicesUtil.getUniqueID());
                webParams.setGame_version(HySDK.getInstance().getGameVersion());
                webParams.setLocal_lang(DevicesUtil.getLocalLanguage());
                webParams.setDevice_lang(DevicesUtil.getDeviceLanguage());
                webParams.setGame_sign(BaseInfo.getInstance().getToken().getGame_sign());
            String json = new Gson().toJson(webParams);
            LogUtil.i("params json : " + json);
            return json;
        }

        @JavascriptInterface
        public void checkMsg(int msgCount) {
            // Forwards the page's unread-message count straight from the bridge thread, with no
            // thread hop.
            UiMessageUtils.getInstance().send(HyCode.CHECKMSG, msgCount);
            Log.e("HYPER_100", "checkMsg count " + msgCount);
        }

        @JavascriptInterface
        public void apple(final String data) {
            // Unlike googleLogin, the parsing and sending run on the bridge thread; only finish is
            // posted.
            try {
                Log.e("HYPER_100", "apple json received");
                LoginBean loginBean = (LoginBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginBean.class), data);
                UiMessageUtils.getInstance().send(HyCode.APPLE_LOGIN, loginBean);
                HandlerUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }

        }

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before any content view is set, so this comes
        // before the data binding call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding= DataBindingUtil.setContentView(this,R.layout.hyper_web_recharge);

        initData();
    }
    private void initData() {
        Intent intent = getIntent();
        params = (PayParams) intent.getSerializableExtra("bean");
        type = intent.getIntExtra("web_type", 0);
        mPath = intent.getStringExtra("web_url");
        // web_url is assumed to have no query string yet, because the parameters start with "?".
        // The result is url?lang=<local>&device_lang=<device>&game_id=<app
        // id>&game_version=<version>&long_id=<id>&in_app=1, and type 3 then adds
        // &os=android&bundle_id=<package>.
        if (type == 2 || type == 3) {
            mPath += "?lang=" + DevicesUtil.getLocalLanguage()
                    + "&device_lang=" + DevicesUtil.getDeviceLanguage()
                    + "&game_id=" + BaseInfo.getInstance().getAppId()
                    + "&game_version=" + HySDK.getInstance().getGameVersion()
                    + "&long_id=" + DevicesUtil.getUniqueID()
                    + "&in_app=1";
            if(type == 3) {
                mPath += "&os=android&bundle_id=" + AppUtils.getApkPkgName();
            }
        }
        LogUtil.d(mPath);
        // The bridge and both clients are installed before loadUrl, so they are already in place
        // for the first page.
        initWebView();

        binding.hyperWebRecharge.loadUrl(mPath);
    }

    private void initWebView() {
        binding.hyperWebRecharge.setBackgroundColor(Color.WHITE);

        binding.hyperWebRecharge.requestFocus();
        WebViewManager.getInstance().initWeb(binding.hyperWebRecharge);

        binding.hyperWebRecharge.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page reaches the bridge methods through the global object AndroidOc, for example
        // AndroidOc.params().
        binding.hyperWebRecharge.addJavascriptInterface(new JavascriptInterfaces(this), "AndroidOc");
        binding.hyperWebRecharge.setWebViewClient(new CustomWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("url : " + url);
                // URLs starting with either of the two AscllUtils prefixes return false, so the
                // WebView loads them itself. Every other URL goes to handleIntent, and returning
                // true keeps the WebView from loading it.
                if(url.startsWith(AscllUtils.s7())
                        || url.startsWith(AscllUtils.s8())) {
                    return false;
                }
                handleIntent(url);
                return true;
            }
        });

        binding.hyperWebRecharge.setWebChromeClient(new CustomWebChromeClient() {

            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                // The bar is shown with the current value while loading and hidden once progress
                // reaches 100.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {

                // While an older-style request is still unanswered, a new one is ignored.
                // onActivityResult clears uploadMessage once it has answered.
                if(uploadMessage != null) {
                    return;
                }
                uploadMessage = valueCallback;
                selectImage(REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP);
            }


            // This overload and the three-argument one below both lead to the two-argument
            // version; acceptType and capture do not change what is picked.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback,"");
            }



            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                openFileChooser(valueCallback,acceptType);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // Returning true tells the WebView that the callback will be answered later, in
                // onActivityResult.
                uploadCallbackAboveL = filePathCallback;
                selectImage(REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP);
                return true;
            }
        });
    }

    String compressPath="";

    /**
     * The two request codes tell onActivityResult which stored callback, single-URI or array, to
     * answer.
     */
    private final int REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP = 0x01;
    private final int REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP = 0x02;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    private void selectImage(int requestCode) {

        // ACTION_PICK on the external images collection, so only images from the media store can
        // be chosen.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        safeStartActivityForResult(this,intent, requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);


        // If no chooser callback is pending, the result is ignored; this also covers request codes
        // not handled below.
        if (uploadMessage == null && uploadCallbackAboveL == null) return;

        switch (requestCode){
            case REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP :
                // A cancelled pick gives a null intent and therefore a null URI, which is passed
                // to the older callback as it is.
                Uri result = afterChosePic(data);
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                break;
            case REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP:
                try{
                    Uri uri = afterChosePic(data);

                    // A cancelled pick is answered with an empty array rather than left open,
                    // because the WebView expects every file-chooser request to get a reply. If
                    // any exception occurs, the callback is cleared.
                    if (uri == null) {
                        uploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        uploadCallbackAboveL = null;
                    } else if (uploadCallbackAboveL != null) {
                        uploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                        uploadCallbackAboveL = null;
                    }

                }catch (Exception e){
                    uploadCallbackAboveL = null;
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Returns the picked content URI, or null when the result carried no intent, as happens on
     * cancel.
     */
    private Uri afterChosePic(Intent data) {

        if (data == null) {
            return null;
        }

        return data.getData();

    }


    /**
     * The package named by the last parsed intent URL, passed to AppUtils.handleCatch when
     * starting that intent fails.
     */
    private String packageName = "";
    private void handleIntent(String url) {
        // URLs that AppUtils accepts as payment schemes are opened with a plain ACTION_VIEW after
        // the progress dialog is hidden.
        if(AppUtils.parsePayScheme(url)) {
            //处理支付 scheme 跳转
            try {
                DialogHelper.hideProgressDialog();
                Uri alipayUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, alipayUri);
                safeStartActivity(this,intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent;
                // A URL with the s4 prefix is parsed as an intent URI. It is then limited to a
                // browsable activity with no explicit component or selector, and every
                // URI-permission grant flag is removed from it.
                if (url.startsWith(AscllUtils.s4())) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    packageName = intent.getPackage();
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                safeStartActivity(this,intent);
            } catch (Exception e) {
                // Catches parse errors such as URISyntaxException and launch errors such as
                // ActivityNotFoundException, and hands them to AppUtils.handleCatch with the saved
                // package name.
                AppUtils.handleCatch(this, packageName, e);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Leaving a sign-in page reports a failure, APPLE_LOGIN_FAIL for type 2 or
        // GOOGLE_LOGIN_FAIL for type 3, so the caller learns the sign-in was abandoned. Other
        // types just close.
        if(type == 2) {
            UiMessageUtils.getInstance().send(HyCode.APPLE_LOGIN_FAIL);
        } else if(type == 3) {
            UiMessageUtils.getInstance().send(HyCode.GOOGLE_LOGIN_FAIL);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as onBackPressed and returns true, which consumes the
        // key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(type == 2) {
                UiMessageUtils.getInstance().send(HyCode.APPLE_LOGIN_FAIL);
            } else if(type == 3) {
                UiMessageUtils.getInstance().send(HyCode.GOOGLE_LOGIN_FAIL);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the WebView is detached from the root layout, loading is stopped,
        // JavaScript is turned off so the bridge can no longer be called, history and child views
        // are cleared, and only then is it destroyed, before super.onDestroy.
        binding.root.removeView(binding.hyperWebRecharge);
        binding.hyperWebRecharge.stopLoading();
        binding.hyperWebRecharge.getSettings().setJavaScriptEnabled(false);
        binding.hyperWebRecharge.clearHistory();
        binding.hyperWebRecharge.removeAllViews();
        binding.hyperWebRecharge.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HySDK.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs the "message" query parameter of the incoming data URI; the page is not
        // reloaded.
        if(intent != null && intent.getData() != null) {
            LogUtil.i("main onNewIntent message = " + intent.getData().getQueryParameter("message"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HySDK.getInstance().onPause(this);
    }


    /**
     * Logs the call, then does nothing for a null intent; otherwise it starts the intent for a
     * result with the given request code.
     */
    public static void safeStartActivityForResult(
            WebPayActivity webPayActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/midatix/mobile/activity/WebPayActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        webPayActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as above, but starts the intent without asking for a result.
     */
    public static void safeStartActivity(
            WebPayActivity webPayActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/midatix/mobile/activity/WebPayActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        webPayActivity.startActivity(intent);
    }
}
