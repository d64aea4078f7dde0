/*
 * Player center dialog with three switchable panels (community links, an official recharge web
 * page and account binding), plus customer-service, switch-account and delete-account buttons.
 * initData decides whether the customer-service button shows and calls setData, which reads bind
 * state, the username, the recharge link and saved community URLs, then picks the starting panel
 * with select. Bind buttons pass this dialog to XxUser.bind as its ApiCallBack, and onFinished
 * refreshes the bind labels and shows a toast; an UN_BIND_CONFIRM result runs unLink. params is
 * exposed to the recharge page as AndroidOc and returns player, role and device data as JSON.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.midatix.mobile.HyAPI;
import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.GameSetting;
import com.midatix.mobile.bean.LoginReturn;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserCenterBean;
import com.midatix.mobile.bean.WebParams;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.oversea.FirebaseUserManage;
import com.midatix.mobile.oversea.login.EmailPasswordLogin;
import com.midatix.mobile.plugin.XxUser;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.web.CustomWebChromeClient;
import com.midatix.mobile.web.CustomWebViewClient;
import com.midatix.mobile.web.WebViewManager;

import hyper.heat.databinding.HyperPersonCenterBinding;

import rotd.gp.R;

public class FloatMenuDialog extends BaseDBDialog<HyperPersonCenterBinding> implements
        View.OnClickListener, ApiCallBack<String> {

    /**
     * Starting panel: 0 is community, 1 is recharge, and any other value is account binding. It is
     * set by the two- and three-argument constructors and applied once in setData.
     */
    private int select = 0;
    private String userName;
    private String phpsessid;
    /**
     * Bind flags, refreshed from FirebaseUserManage by initBindState; while one is true, a click
     * on that channel's bind button does nothing.
     */
    private boolean isBindGoogle;
    private boolean isBindApple;
    private boolean isBindEmail;
    private boolean isBindFacebook;
    private boolean isBindHuaWei;
    private boolean isBindNowGg;
    /**
     * These three ratios are handed to the base dialog's onStart each time the dialog starts.
     */
    private static final float LAYOUT_WIDTH_RATIO = 0.82f;
    private static final float CONTENT_HEIGHT_RATIO = 0.95f;
    private static final float DEFAULT_HEIGHT_RATIO = 0.75f;

    /**
     * Customer-service message count from the three-argument constructor. Any value above 0 shows
     * the hyperKfMsgState marker, and 0 or a negative value hides it.
     */
    private int count = 0;

    public FloatMenuDialog(Activity activity) {
        super(activity, R.style.hyper_LoginDialog_red);
    }

    public FloatMenuDialog(Activity activity, int selectEntry) {
        super(activity, R.style.hyper_LoginDialog_red);
        select = selectEntry;
    }


    public FloatMenuDialog(Activity activity, int selectEntry, int count) {
        super(activity, R.style.hyper_LoginDialog_red);
        select = selectEntry;
        this.count = count;
    }

    @Override
    protected void onStart() {
        super.onStart(LAYOUT_WIDTH_RATIO, CONTENT_HEIGHT_RATIO, DEFAULT_HEIGHT_RATIO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_person_center;
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);

        // The customer-service button is hidden only when a game setting exists and its
        // show_customer_center is not 1; a missing token or game setting leaves it visible. For
        // example, a value of 0 gives GONE and 1 gives VISIBLE.
        Token token = BaseInfo.getInstance().getToken();
        if (token != null) {
            GameSetting gameSetting = token.getGame_setting();

            if (gameSetting != null) {
                if (gameSetting.getShow_customer_center() == 1) {
                    binding.layoutKfBtn.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutKfBtn.setVisibility(View.GONE);
                }
            } else {
                binding.layoutKfBtn.setVisibility(View.VISIBLE);
            }
        } else {
            binding.layoutKfBtn.setVisibility(View.VISIBLE);
        }
        // setData runs after the customer-service check and fills the rest of the view.
        setData();
    }

    @Override
    protected void initListener() {
        binding.layoutKfBtn.setOnClickListener(this);
        binding.layoutSwitchBtn.setOnClickListener(this);
        binding.layoutDeleteBtn.setOnClickListener(this);
        binding.tvOfficialCommunity.setOnClickListener(this);
        binding.tvOfficialRecharge.setOnClickListener(this);
        binding.tvAccountBind.setOnClickListener(this);
        binding.hyperOfficialCommunityLounge.setOnClickListener(this);
        binding.hyperOfficialCommunityFacebook.setOnClickListener(this);
        binding.hyperOfficialCommunityTwitter.setOnClickListener(this);
        binding.hyperOfficialCommunityDiscord.setOnClickListener(this);
        binding.hyperOfficialCommunityHuawei.setOnClickListener(this);
        binding.hyperAccountBindFbBtn.setOnClickListener(this);
        binding.hyperAccountBindGoogleBtn.setOnClickListener(this);
        binding.hyperAccountBindAppleBtn.setOnClickListener(this);
        binding.hyperAccountBindEmailBtn.setOnClickListener(this);
        binding.hyperAccountBindHwBtn.setOnClickListener(this);
        binding.hyperAccountBindNowGgBtn.setOnClickListener(this);

    }

    /**
     * Link of the user-center entry keyed hyper_official_recharge. While it stays null or empty,
     * setData hides the recharge tab and never sets up or loads the WebView.
     */
    private String gwcUrl = null;

    private void setData() {
        // Bind state is read first so the bind button labels are correct before any panel is
        // shown.
        initBindState();
        userName = BaseInfo.getInstance().getToken().getUsername();
        binding.tvName.setText(userName);
        LoginReturn sessionObj = BaseInfo.getInstance().getSessionObj();
        if (sessionObj != null) {
            phpsessid = sessionObj.getSessionid();
        }

        // The whole list is scanned without stopping, so if several entries share the key, the
        // last one's link wins.
        for (UserCenterBean userCenterBean : LoginControl.getInstance().userCenterBeanList) {
            if (userCenterBean.getKey().equals("hyper_official_recharge")) {
                gwcUrl = userCenterBean.getLink();
            }
        }
        LogUtil.i("twitter : " + SPUtil.getString("twitter_url"));
        LogUtil.i("discord : " + SPUtil.getString("discord_url"));
        // Each community button shows only when its saved URL is non-empty. TextUtils.isEmpty
        // treats null and the empty string alike, so the button is hidden either way when no URL
        // is saved.
        binding.hyperOfficialCommunityLounge.setVisibility(TextUtils.isEmpty(SPUtil.getString("lounge_url")) ? View.GONE : View.VISIBLE);
        binding.hyperOfficialCommunityFacebook.setVisibility(TextUtils.isEmpty(SPUtil.getString("facebook_fans_group")) ? View.GONE : View.VISIBLE);
        binding.hyperOfficialCommunityTwitter.setVisibility(TextUtils.isEmpty(SPUtil.getString("twitter_url")) ? View.GONE : View.VISIBLE);
        binding.hyperOfficialCommunityDiscord.setVisibility(TextUtils.isEmpty(SPUtil.getString("discord_url")) ? View.GONE : View.VISIBLE);
        binding.hyperOfficialCommunityHuawei.setVisibility(TextUtils.isEmpty(SPUtil.getString("huawei_group")) ? View.GONE : View.VISIBLE);
        // Applies the starting panel chosen in the constructor; with the one-argument constructor
        // that is 0, the community panel.
        select(select);

        if (TextUtils.isEmpty(gwcUrl)) {
            binding.tvOfficialRecharge.setVisibility(View.GONE);
        } else {
            binding.tvOfficialRecharge.setVisibility(View.VISIBLE);
            WebViewManager.getInstance().initWeb(binding.hyperWebOfficialRecharge);
            binding.hyperWebOfficialRecharge.setWebViewClient(
                    new CustomWebViewClient(activity));
            binding.hyperWebOfficialRecharge.setWebChromeClient(
                    new CustomWebChromeClient());
            // The bridge is added before loadUrl because a WebView exposes an added interface to
            // page scripts only from the next load on. Only methods annotated with
            // JavascriptInterface, here params, are reachable from the page.
            binding.hyperWebOfficialRecharge.addJavascriptInterface(this, "AndroidOc");
            binding.hyperWebOfficialRecharge.loadUrl(gwcUrl);
        }

        // login channel ids: 3 Google, 7 Apple, 6 email, 2 Facebook, 9 Huawei, 11 now.gg
        binding.hyperAccountBindLayoutGoogle.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.GOOGLE) ? View.VISIBLE : View.GONE);
        // As with the Google row above, each bind row shows only when LoginControl allows that
        // login type; the button inside it is labeled separately by initBindState.
        binding.hyperAccountBindLayoutApple.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.APPLE) ? View.VISIBLE : View.GONE);
        binding.hyperAccountBindLayoutEmail.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.EMAIL) ? View.VISIBLE : View.GONE);
        binding.hyperAccountBindLayoutFb.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.FACEBOOK) ? View.VISIBLE : View.GONE);
        binding.hyperAccountBindLayoutHw.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.HUAWEI) ? View.VISIBLE : View.GONE);
        binding.hyperAccountBindLayoutNowGg.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.NowGg) ? View.VISIBLE : View.GONE);


        // count is fixed at construction, so the message marker reflects the value passed in, not
        // later changes.
        checkMsgStatus(count);
    }


    /**
     * Called from page JavaScript as AndroidOc.params(), on a WebView background thread rather
     * than the UI thread, and it only reads stored values. The token must be non-null, and the app
     * id must parse as an integer, or Integer.parseInt throws NumberFormatException.
     */
    @JavascriptInterface
    public String params() {
        String loginRegType = BaseInfo.getInstance().getRegType();
        WebParams webParams = new WebParams();
        webParams.setUid(BaseInfo.getInstance().getToken().getUserID());
        webParams.setAdjust_id(BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity()));
        webParams.setLong_id(DevicesUtil.getUniqueID());
        webParams.setOs("android");
        webParams.setGid(Integer.parseInt(BaseInfo.getInstance().getAppId()));
        webParams.setGame_name(AppUtils.getAppName());
        webParams.setUsername(BaseInfo.getInstance().getToken().getUsername());
        webParams.setLogin_method(LoginControl.getInstance().getSignInMethod(loginRegType));
        webParams.setOpenid(BaseInfo.getInstance().getToken().getSdkUserID());

        // Server and role fields come from values saved in SPUtil under the hyper_ keys, so they
        // describe whatever role was last stored there.
        webParams.setSid(SPUtil.getString("hyper_serverid"));
        webParams.setServer_name(SPUtil.getString("hyper_servername"));
        webParams.setRole_name(SPUtil.getString("hyper_role"));
        webParams.setRole_id(SPUtil.getString("hyper_roleid"));
        // The role level is stored as an int and turned into a string by concatenation; for
        // example, 35 becomes the text 35.
        webParams.setRole_level(SPUtil.getInt("hyper_rolelevel") + "");

        // uuid gets the same DevicesUtil.getUniqueID value as long_id above.
        webParams.setUuid(DevicesUtil.getUniqueID());
        webParams.setGame_version(HySDK.getInstance().getGameVersion());
        webParams.setLocal_lang(DevicesUtil.getLocalLanguage());
        webParams.setDevice_lang(DevicesUtil.getDeviceLanguage());
        webParams.setGame_sign(BaseInfo.getInstance().getToken().getGame_sign());

        // Gson serializes the WebParams fields into the JSON string returned to the page; only its
        // length is logged.
        String json = new Gson().toJson(webParams);
        LogUtil.i("center params json length : " + json.length());
        return json;
    }

    /**
     * Shows exactly one of the three panels and restyles the header label to match. 0 is community
     * and 1 is the recharge WebView, and every other value, such as 2, falls to account binding.
     */
    private void select(int tab) {
        if (tab == 0) {
            binding.hyperOfficialCommunitySv.setVisibility(View.VISIBLE);
            binding.hyperWebOfficialRecharge.setVisibility(View.GONE);
            binding.hyperAccountBindSv.setVisibility(View.GONE);
            binding.hyperPersonCenterItem.setText(R.string.hyper_official_community);
            binding.hyperPersonCenterItem.setTextColor(activity.getResources().getColor(R.color.hyper_official_community));
            binding.hyperPersonCenterItem.setBackgroundResource(R.drawable.hyper_official_community_bg);
        } else if (tab == 1) {
            binding.hyperOfficialCommunitySv.setVisibility(View.GONE);
            binding.hyperWebOfficialRecharge.setVisibility(View.VISIBLE);
            binding.hyperAccountBindSv.setVisibility(View.GONE);
            binding.hyperPersonCenterItem.setText(R.string.hyper_official_recharge);
            binding.hyperPersonCenterItem.setTextColor(activity.getResources().getColor(R.color.hyper_official_recharge));
            binding.hyperPersonCenterItem.setBackgroundResource(R.drawable.hyper_official_recharge_bg);
        } else {
            binding.hyperOfficialCommunitySv.setVisibility(View.GONE);
            binding.hyperWebOfficialRecharge.setVisibility(View.GONE);
            binding.hyperAccountBindSv.setVisibility(View.VISIBLE);
            binding.hyperPersonCenterItem.setText(R.string.hyper_account_bind);
            binding.hyperPersonCenterItem.setTextColor(activity.getResources().getColor(R.color.hyper_account_bind));
            binding.hyperPersonCenterItem.setBackgroundResource(R.drawable.hyper_account_bind_bg);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only switch panels through select; they do not reload the recharge page.
        if (v.getId() == R.id.tv_official_community) {
            select(0);
        } else if (v.getId() == R.id.tv_official_recharge) {
            select(1);
        } else if (v.getId() == R.id.tv_account_bind) {
            select(2);
        } else if (v.getId() == R.id.layout_kf_btn) {
            AppUtils.startKfWeb();
        } else if (v.getId() == R.id.layout_switch_btn) {
            // Switching account asks first. Only the confirm button closes both the confirmation
            // and this menu and then calls HyAPI logout, while cancel closes just the
            // confirmation.
            SDKAlertDialog.showDialog(activity,
                    activity.getString(R.string.hyper_member_logout_tip_title),
                    activity.getString(R.string.hyper_confirm_logout),
                    activity.getString(R.string.hyper_member_logout_tip_cancel),
                    activity.getString(R.string.hyper_member_logout_tip_sure),
                    true,
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) -> {
                        dialog.dismiss();
                        dismiss();
                        HyAPI.getInstance().logout();
                    });
        } else if (v.getId() == R.id.layout_delete_btn) {
            dismiss();
            HyAPI.getInstance().delete(activity);

        } else if (v.getId() == R.id.hyper_account_bind_fb_btn) {
            // An already-bound channel ignores the click; an unbound one starts XxUser.bind with
            // this dialog as the callback, and the menu stays open.
            if (!isBindFacebook) {
                XxUser.getInstance().bind(Constants.LoginType.FACEBOOK, this);
            }
        } else if (v.getId() == R.id.hyper_account_bind_google_btn) {
            if (!isBindGoogle) {
                XxUser.getInstance().bind(Constants.LoginType.GOOGLE, this);
            }
        } else if (v.getId() == R.id.hyper_account_bind_apple_btn) {
            if (!isBindApple) {
                XxUser.getInstance().bind(Constants.LoginType.APPLE, this);
            }
        } else if (v.getId() == R.id.hyper_account_bind_email_btn) {
            if (!isBindEmail) {
                XxUser.getInstance().bind(Constants.LoginType.EMAIL, this);
                // Unlike the other channels, email binding also closes the menu right after the
                // bind call.
                dismiss();
            }
        } else if (v.getId() == R.id.hyper_account_bind_hw_btn) {
            if (!isBindHuaWei) {
                XxUser.getInstance().bind(Constants.LoginType.HUAWEI, this);
            }
        } else if (v.getId() == R.id.hyper_account_bind_now_gg_btn) {
            if (!isBindNowGg) {
                XxUser.getInstance().bind(Constants.LoginType.NowGg, this);
            }
        } else if (v.getId() == R.id.hyper_official_community_lounge) {
            // Community links are read from SPUtil at click time, so they use the URL saved now
            // rather than the one checked in setData.
            AppUtils.openUrlPage(SPUtil.getString("lounge_url"));
        } else if (v.getId() == R.id.hyper_official_community_facebook) {
            AppUtils.openFacebookGroupPageUrl(SPUtil.getString("facebook_fans_group"));
        } else if (v.getId() == R.id.hyper_official_community_twitter) {
            AppUtils.openUrlPage(SPUtil.getString("twitter_url"));
        } else if (v.getId() == R.id.hyper_official_community_discord) {
            AppUtils.openUrlPage(SPUtil.getString("discord_url"));
        } else if (v.getId() == R.id.hyper_official_community_huawei) {
            AppUtils.openHWUrlPage(activity, SPUtil.getString("huawei_group"));
        }
    }

    /**
     * Reads each channel's bind state from FirebaseUserManage into the flags and sets every bind
     * button's text to the bound or unbound string. It runs in setData, at the start of onFinished
     * and after an unlink, so the labels follow the latest state.
     */
    private void initBindState() {
        isBindGoogle = FirebaseUserManage.getInstance().isBind(Constants.LoginType.GOOGLE);
        isBindFacebook = FirebaseUserManage.getInstance().isBind(Constants.LoginType.FACEBOOK);
        isBindApple = FirebaseUserManage.getInstance().isBind(Constants.LoginType.APPLE);
        isBindEmail = FirebaseUserManage.getInstance().isBind(Constants.LoginType.EMAIL);
        isBindHuaWei = FirebaseUserManage.getInstance().isBind(Constants.LoginType.HUAWEI);
        isBindNowGg = FirebaseUserManage.getInstance().isBind(Constants.LoginType.NowGg);

        binding.hyperAccountBindHwBtn.setText(isBindHuaWei ? R.string.hyper_account_binded_text : R.string.hyper_account_bind_text);
        binding.hyperAccountBindNowGgBtn.setText(isBindNowGg ? R.string.hyper_account_binded_text : R.string.hyper_account_bind_text);
        binding.hyperAccountBindGoogleBtn.setText(isBindGoogle ? R.string.hyper_account_binded_text : R.string.hyper_account_bind_text);
        binding.hyperAccountBindFbBtn.setText(isBindFacebook ? R.string.hyper_account_binded_text : R.string.hyper_account_bind_text);
        binding.hyperAccountBindAppleBtn.setText(isBindApple ? R.string.hyper_account_binded_text : R.string.hyper_account_bind_text);
        binding.hyperAccountBindEmailBtn.setText(isBindEmail ? R.string.hyper_account_binded_text : R.string.hyper_account_bind_text);
    }


    private void checkUnBind(String loginChannelId) {
        if (FirebaseUserManage.getInstance().enableUnBind()) {
            UnBindTipDialog tipDialog = new UnBindTipDialog(activity, this, loginChannelId);
            tipDialog.show();
        } else {
            ToastUtils.toastShow(activity, R.string.hyper_un_bind_tip_two);
        }
    }

    /**
     * initBindState runs before the switch so the labels reflect the outcome whatever the code.
     * Success codes toast a fixed message, failure codes toast the data text, and a Google failure
     * also signs out of Google through XxUser first. Any other code only refreshes the labels.
     */
    @Override
    public void onFinished(int code, String data) {
        initBindState();
        switch (code) {
            // Here data is passed to unLink as the channel to unlink.
            case Constants.StatusCode.UN_BIND_CONFIRM:
                unLink(data);
                break;
            case Constants.StatusCode.FACEBOOK_BIND_SUCCESS:
            case Constants.StatusCode.GOOGLE_BIND_SUCCESS:
            case Constants.StatusCode.APPLE_BIND_SUCCESS:
            case Constants.StatusCode.HUAWEI_BIND_SUCCESS:
                ToastUtils.toastShow(activity, R.string.hyper_bind_success);
                break;
            case Constants.StatusCode.FACEBOOK_BIND_FAIL:
            case Constants.StatusCode.APPLE_BIND_FAIL:
            case Constants.StatusCode.HUAWEI_BIND_FAIL:
                ToastUtils.toastShow(activity, data);
                break;
            case Constants.StatusCode.GOOGLE_BIND_FAIL:
                XxUser.getInstance().logout(Constants.LoginType.GOOGLE);
                ToastUtils.toastShow(activity, data);
                break;
        }
    }

    @Override
    public void onTouchOutside() {
        dismiss();
    }

    /**
     * Shows a progress dialog and asks EmailPasswordLogin to unlink the channel. The callback
     * hides the progress, rereads bind state and toasts either success or the returned data text.
     * The progress dialog is hidden only in that callback, so it stays up until unlink reports
     * back.
     */
    private void unLink(String thridChannel) {
        DialogHelper.showProgressDialog(activity, activity.getString(R.string.hyper_progress_wait));
        EmailPasswordLogin.getInstance().unlink(thridChannel, new ApiCallBack<String>() {
            @Override
            public void onFinished(int code, String data) {
                DialogHelper.hideProgressDialog();
                initBindState();
                if (code == Constants.StatusCode.SUCCESS) {
                    ToastUtils.toastShow(activity, R.string.hyper_unlink_success);
                } else {
                    ToastUtils.toastShow(activity, data);
                }
            }
        });
    }

    /**
     * The parameter shadows the field; setData passes the field, so the marker follows the
     * constructor's count.
     */
    private void checkMsgStatus(int count) {
        if (count > 0) {
            binding.hyperKfMsgState.setVisibility(View.VISIBLE);
        } else {
            binding.hyperKfMsgState.setVisibility(View.GONE);
        }
    }
}
