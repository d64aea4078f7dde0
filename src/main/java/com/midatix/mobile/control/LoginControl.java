/*
 * Drives the SDK login lifecycle as one shared instance: login starts the channel login through
 * XxUser, auth and innerlogout send requests whose results come back through onResponse or
 * onFailure, and onAuthResult stores the session in BaseInfo, sets the persisted "LOGIN_SIGN" flag
 * and sends observer and UI events. getState fetches the server configuration, turns it into a
 * game state for the caller, stores its links through SPUtil and rebuilds userCenterBeanList. The
 * remaining methods build JSON login parameters and map numeric type keys to sign-in method names.
 * The same mapping is used to read and edit the bind list held on the stored Token and to check
 * which channels may log in.
 */
package com.midatix.mobile.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.base.HyConnectSDK;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.BindInfo;
import com.midatix.mobile.bean.CommenHttpResult;
import com.midatix.mobile.bean.KfAddress;
import com.midatix.mobile.bean.LoginReturn;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserCenterBean;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.dialog.SDKAlertDialog;
import com.midatix.mobile.floatView.FloatView;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.ObserverManager;
import com.midatix.mobile.plugin.XxUser;
import com.midatix.mobile.plugininterface.AddNewCallBack;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.NetworkUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.utils.UiMessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rotd.gp.R;

public class LoginControl implements HttpCallBack {
    /**
     * Created on the first getInstance call and then reused, so every caller shares the callback,
     * the user center list and the HttpCallBack handling below.
     */
    private static LoginControl mLoginControl = null;

    /**
     * Optional listener: onAuthResult calls onGetTokenData on success and onGetTokenFail on
     * failure; when null, only the observer and UI events are sent.
     */
    private AddNewCallBack.GetTokenData tokenCallBack;

    /**
     * Rebuilt by kfAddressResult on every configuration result: it is cleared first and then holds
     * the member center entry plus an optional official recharge entry, or stays empty when the
     * result is missing or has ret other than 1.
     */
    public List<UserCenterBean> userCenterBeanList = new ArrayList<>();

    private LoginControl() {

    }


    public static LoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new LoginControl();
        }
        return mLoginControl;
    }

    /*
     *  登录 发起请求
     */
    public void login(Activity activity ) {
        // Without a network the login is not started at all; the user only sees a toast.
        if (!NetworkUtil.isNetWorkAvailable(activity)) {
            ToastUtils.toastShow(activity,activity.getString(R.string.hyper_network_error));
            return;
        }
        // Repeated taps that DevicesUtil reports as a fast double click are dropped silently, so
        // only one login flow starts.
        if (DevicesUtil.isFastDoubleClick(activity)) {
            return;
        }

        LogUtil.d("login");
            XxUser.getInstance().login();

    }

    /*
     * relogin 所有渠道登录后 发送 请求返回的Token
     */
    private void onAuthResult(Token authResult) {
        // The progress dialog is hidden before either branch runs, so it closes for successful,
        // rejected and failed requests alike.
        DialogHelper.hideProgressDialog();
        LogUtil.i("onAuthResult : " + authResult.toString());
        // Authentication was successful.
        if (authResult.isSuc()) {
            // The session object is built from the token: the session id comes from getToken, and
            // the uid is the user id turned into text, which becomes "null" if getUserID returns
            // null.
            LoginReturn loginReturn = new LoginReturn();
            loginReturn.setSessionid(authResult.getToken());
            loginReturn.setUid("" + authResult.getUserID());
            loginReturn.setUname(authResult.getUsername());

            BaseInfo.getInstance().setSessionObj(loginReturn);
            BaseInfo.getInstance().setToken(authResult);
            BaseInfo.getInstance().setLocalUserName(authResult.getUsername());

            //  authResult.getIsReg()为1 通知 渠道注册
            if (authResult.getIsReg() == 1) {
                ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.ON_REGISTER_SUCCESS));
            }

            // The persisted flag is set before ON_LOGIN_SUCCESS is sent, so observers that call
            // sign() already see true.
            signIn();//登陆标志
            ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.ON_LOGIN_SUCCESS));
            //是否谷歌渠道 &&  isShowFoatView true 浮点开启
            if (HySDK.getInstance().isGoogleChannel()&&BaseInfo.getInstance().isShowFloatView()) {
                // The float view starts only on the Google channel and only when showFloatView is
                // true, which getState sets just for the OFFICIAL state.
                FloatView.getInstance().startFloatView(HySDK.getInstance().getActivity());
            }
            //  还有回调返回的话 再返回
            if (tokenCallBack != null) {
                // The listener hears about success before the server message dialog is shown and
                // before the LOGIN_SUCCESS UI message is sent.
                tokenCallBack.onGetTokenData(authResult);
            }
            if (!TextUtils.isEmpty(authResult.getMsg())) {
                // A non-empty server message on success is only shown in a dialog whose confirm
                // button just dismisses it; the login stays in place.
                SDKAlertDialog.showDialog(HySDK.getInstance().getActivity(), HySDK.getInstance().getActivity().getString(R.string.hyper_login_warn_tips), authResult.getMsg(), null, HySDK.getInstance().getActivity().getString(R.string.hyper_show_ensure), true, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

            }
            // 发送 event
            UiMessageUtils.getInstance().send(HyCode.LOGIN_SUCCESS, authResult);

        } else {
            // onFailure also reaches this branch, passing a newly constructed Token instead of a
            // server reply.
            LogUtil.d("get Token fail !");



            //返回不为空 执行
            if (!TextUtils.isEmpty(authResult.getMsg())) {


                // ret 0 ends the session at once: a toast, then signOut clears the stored state,
                // the channel logs out and LOGIN_FAIL is sent.
                if (authResult.getRet() == 0) {
                    ToastUtils.toastShow(HySDK.getInstance().getActivity(), authResult.getMsg());
                    signOut();
                    XxUser.getInstance().logout();
                    UiMessageUtils.getInstance().send(HyCode.LOGIN_FAIL,authResult);
                } else if (authResult.getRet() == -1) {

                    // ret -1 shows a dialog instead; signOut, the channel logout and LOGIN_FAIL
                    // wait until the user presses confirm. Any other ret value, or an empty
                    // message, skips sign-out and the LOGIN_FAIL message.
                    SDKAlertDialog.showDialog(HySDK.getInstance().getActivity(), HySDK.getInstance().getActivity().getString(R.string.hyper_login_warn_tips), authResult.getMsg(), null, HySDK.getInstance().getActivity().getString(R.string.hyper_show_ensure),false, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            signOut();
                            XxUser.getInstance().logout();
                            UiMessageUtils.getInstance().send(HyCode.LOGIN_FAIL,authResult);
                        }
                    });

                }

            }
            //  回调不为空 也返回
            if (tokenCallBack != null) {
                // Called right away in every failure case, so for ret -1 the listener is told
                // before the user has confirmed the dialog.
                tokenCallBack.onGetTokenFail(authResult);
            }

        }
    }

    /**
     * Replaces any earlier listener; passing null stops the token callbacks.
     */
    public void setTokenCallBack(AddNewCallBack.GetTokenData tokenCallBack) {
        this.tokenCallBack = tokenCallBack;
    }

    //返回 KFA的信息
    private void kfAddressResult(KfAddress result) {
        //  存入 用户中心的 List
        userCenterBeanList.clear();

        // Only ret 1 writes anything; otherwise the list stays empty and the values stored by an
        // earlier result are left untouched.
        if (result != null && result.getRet() == 1) {
            //  拿取KFA信息 本地 保管
            SPUtil.share("news_url_link", result.getNews_url());
            // The key strings are the only link between these values and any code that reads them
            // back from SPUtil, so they must stay unchanged.
            SPUtil.share("aihelp_url", result.getAihelp_url());
            SPUtil.share("lounge_url", result.getLounge_url());
            SPUtil.share("facebook_fans_group", result.getFacebook_fans_group());
            SPUtil.share("huawei_group", result.getHuawei_group());
            SPUtil.share("discord_url", result.getDiscord_url());
            SPUtil.share("twitter_url", result.getTwitter_url());
            SPUtil.share("fb_content_url", result.getFb_share_url());
            SPUtil.share("fb_link_title", result.getFb_share_title());
            SPUtil.share("apple_login_url", result.getApple_login_url());
            SPUtil.share("pre_register", result.getPre_register());
            SPUtil.share("service_url", result.getService_url());
            SPUtil.share("privacy_url", result.getPrivacy_url());
            SPUtil.share("show_naver", result.getNaver());


            // fb 上报开关
            if (result.getConfigs().getFb_report()==1){
                // The FB report event is sent only when the server sets fb_report to 1; no event
                // is sent for any other value.
                ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.ON_FB_REPORT));
            }

            // The member center key and link always become the first entry of userCenterBeanList.
            String userCenterKey = result.getUser_center().getKey();
            String userCenterUrl = result.getUser_center().getLink();  //会员中心返回地址
            // isCanLogin reads this list; when the server sends none, it falls back to its fixed
            // set of types.
            BaseInfo.getInstance().setCan_login_channel(result.getCan_login_channel());

            //  添加会员中心地址 到用户中心里面
            userCenterBeanList.add(new UserCenterBean(userCenterKey, userCenterUrl));

            // 添加 官方充值/储值 到用户中心
            if (result.getShow_stored_center() == 1) {
                // The recharge entry needs both show_stored_center equal to 1 and a non-empty pay
                // URL, so a successful result leaves one or two entries.
                if (!TextUtils.isEmpty(result.getExpand_pay_url())) {
                    userCenterBeanList.add(new UserCenterBean("hyper_official_recharge", result.getExpand_pay_url()));
                }
            }
        }

    }

    //返回 全局文件状态
    private int stateResult(KfAddress result) {
        // Maps the configuration to a state: a null result counts as OFFICIAL, ret other than 1
        // gives FAIL, and with ret 1 the server's hidewindow value is passed through as the state.
        if (result != null) {
            if (result.getRet() == 1) {
                return result.getHidewindow();
            } else {
                return Constants.StateCode.FAIL;
            }
        } else {
            return Constants.StateCode.OFFICIAL;
        }
    }

    //返回 Logout 结果
    private void logoutResult(CommenHttpResult result) {
        // Starts as failure, so both a null result from onFailure and any ret other than 1 send
        // LOGOUT_FAIL.
        int what = HyCode.LOGOUT_FAIL;
        if (result != null && result.getRet() == 1) {
            what = HyCode.LOGOUT_SUCCESS;
        }
        //  呼叫登出UI EVENT
        UiMessageUtils.getInstance().send(what);

    }

    @Override
    public void onResponse(int callType, Object result) {
        // Only LOGOUT and AUTH are handled; responses for other call types are ignored.
        switch (callType) {
            // 登出 返回的
            case Constants.LOGOUT:
                logoutResult((CommenHttpResult) result);
                break;

            //  身分认證
            case Constants.AUTH:
                onAuthResult((Token) result);

                break;
        }
    }

    @Override
    public void onFailure(int callType, String error) {
        // Failures reuse the same handlers, with null or an empty Token, so the dialog hiding and
        // the UI events still happen.
        switch (callType) {
            // 登出 返回的
            case Constants.LOGOUT:
                logoutResult(null);
                break;

            //  身分認證
            case Constants.AUTH:
                onAuthResult(new Token());

                break;
        }

    }


    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {

        // Checks the in-memory token rather than the persisted flag read by sign(); signOut clears
        // both.
        return BaseInfo.getInstance().getToken() != null && BaseInfo.getInstance().getToken().getUserID() != null;
    }

    /**
     * 获取KFA信息
     */
    public void getState(final ApiCallBack<String> apiCallBack) {
        // The caller's callback receives exactly one onFinished call per request, from either
        // onResponse or onFailure.
        HttpService.getKfAddress(new HttpCallBack() {
            @Override
            public void onResponse(int callType, Object result) {
                KfAddress res = (KfAddress) result;
                int state = stateResult(res);
                // The float view is allowed only in the OFFICIAL state; for example, ret 1 with a
                // hidewindow equal to REVIEW turns it off.
                BaseInfo.getInstance().setShowFloatView(state == Constants.StateCode.OFFICIAL);
                if (state == Constants.StateCode.OFFICIAL) {
                    // The caller is notified before kfAddressResult runs, so at that moment the
                    // stored links and userCenterBeanList still hold the previous values.
                    apiCallBack.onFinished(HyCode.STATE_GAME_OFFICIAL, "");

                } else if (state == Constants.StateCode.REVIEW) {
                    apiCallBack.onFinished(HyCode.STATE_GAME_REVIEW, "");


                } else {

                    // Covers FAIL and any hidewindow value that matches neither OFFICIAL nor
                    // REVIEW.
                    apiCallBack.onFinished(HyCode.STATE_GAME_FAIL, "");


                }
                // Runs for every response, so even a ret other than 1 clears userCenterBeanList.
                kfAddressResult(res);

            }

            @Override
            public void onFailure(int callType, String error) {
                // A request failure turns the float view off, empties the user center list and
                // reports FAIL.
                BaseInfo.getInstance().setShowFloatView(false);
                kfAddressResult(null);
                apiCallBack.onFinished(HyCode.STATE_GAME_FAIL, "");


            }
        });
    }

    /**
     * 登出
     */
    public void logout() {
        // Only the channel logout through XxUser; it does not call signOut or tell the server.
        XxUser.getInstance().logout();

    }

    /**
     * 登出简单调用
     * 调用公司后台进行登出时
     */
    public void innerlogout() {
        // Passes this instance as the callback, so the reply goes through onResponse with LOGOUT
        // to logoutResult and sends LOGOUT_SUCCESS or LOGOUT_FAIL.
        HttpService.logout(this);
    }

    /**
     * 获取验证码
     *
     * @param emailStr
     */
    public void getEmailCode(String emailStr, HttpCallBack httpCallBack) {
        // The caller's own callback receives the result; it does not pass through this class's
        // onResponse.
        HttpService.getEmailCode(emailStr, httpCallBack);
    }

    /**
     * 重置密码
     * @param emailStr
     * @param validStr
     * @param nwPwdStr
     * @param cnfrmPwdStr
     * @param httpCallBack
     */
    public void reSetPwd(String emailStr, String validStr, String nwPwdStr, String cnfrmPwdStr, HttpCallBack httpCallBack) {
        HttpService.reSetPwd(emailStr, validStr, nwPwdStr, cnfrmPwdStr, httpCallBack);
    }


    /**
     * user auth check
     *
     * @param userID
     * @param token
     */
    public void auth(String userID, String token) {
        // The reply comes back through onResponse with AUTH, or onFailure, and ends in
        // onAuthResult.
        HttpService.auth(userID, token, this);

    }


    /**
     * facebook登录参数
     */

    public String getFBLoginParam(String username, String email, String loginTmpOpenid, String access_token, String openid2) {
        // Facebook variant: reg_type is fixed to "2", so sign_in_method is always "facebook", and
        // tmp_openid is sent alongside openid2.
        JSONObject json = new JSONObject();
        try {
            LogUtil.i("third_username : " + username);
            LogUtil.i("thirdUid : " + loginTmpOpenid);
            LogUtil.i("email : " + email);

            json.put("reg_type", "2");
            json.put("tmp_openid", loginTmpOpenid);
            json.put("openid2", openid2);
            json.put("sign_in_method", getSignInMethod("2"));
            json.put("guest_device_id", BaseInfo.getInstance().getGuest_device_id());
            // third_email is filled from the email argument and third_username from username, so
            // callers must pass them in this order.
            json.put("third_email", email);
            json.put("third_username", username);
            json.put("access_token", access_token);
            json.put("device_token", SPUtil.getString("FCM_TOKEN"));
            json.put("uuid", DevicesUtil.getUniqueID());
            json.put("adjust_id", BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity()));
            json.put("platflag", HySDK.getInstance().getChannelId());

        } catch (Exception e) {
            // If any put fails, the error is printed and the JSON built up to that point is still
            // returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Generic third-party variant: reg_type is the caller's logintype, and the same value picks
     * sign_in_method, so "3" sends "google"; unlike the Facebook variant it has no tmp_openid.
     */
    public String getLoginParam(String username, String email, String openid2, String access_token, String logintype) {
        JSONObject json = new JSONObject();
        try {
            LogUtil.i("third_username : " + username);
            LogUtil.i("thirdUid : " + openid2);
            LogUtil.i("email : " + email);

            json.put("reg_type", logintype);
            json.put("openid2", openid2);
            json.put("sign_in_method", getSignInMethod(logintype));
            json.put("guest_device_id", BaseInfo.getInstance().getGuest_device_id());
            json.put("third_email", email);
            json.put("third_username", username);
            json.put("access_token", access_token);
            json.put("device_token", SPUtil.getString("FCM_TOKEN"));
            json.put("uuid", DevicesUtil.getUniqueID());
            json.put("adjust_id", BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity()));

            json.put("platflag", HySDK.getInstance().getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Email variant: it sends sessionid and leaves out reg_type, guest_device_id and access_token;
     * logintype only chooses sign_in_method.
     */
    public String getEmailLoginParam(String openid2, String third_email, String third_username, String logintype, String sessionid) {
        JSONObject json = new JSONObject();
        try {

            json.put("openid2", openid2);
            json.put("sessionid", sessionid);

            json.put("sign_in_method", getSignInMethod(logintype));
            json.put("device_token", SPUtil.getString("FCM_TOKEN"));
            json.put("third_email", third_email);
            json.put("third_username", third_username);
            json.put("uuid", DevicesUtil.getUniqueID());
            json.put("adjust_id", BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity()));
            json.put("platflag", HySDK.getInstance().getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }




    /**
     * Maps a numeric type string to a method name, and any unmatched key gives "other". Case "11"
     * has no break, but it falls only into default, which breaks, so it still returns "nowgg". A
     * null key throws NullPointerException because this is a switch on a String.
     */
    public String getSignInMethod(String key) {
        String sign_in_method = "other";
        switch (key) {
            case "2":
                sign_in_method = "facebook";
                break;
            case "3":
                sign_in_method = "google";
                break;
            case "6":
                sign_in_method = "email";
                break;

            case "7":
                sign_in_method = "apple";
                break;
            case "8":
                sign_in_method = "leidian";
                break;
            case "9":
                sign_in_method = "huawei";
                break;
            case "10":
                sign_in_method = "x7game";
                break;
            case "11":
                sign_in_method = "nowgg";
            default:
                break;
        }
        return sign_in_method;
    }

    /**
     * Returns the first bound entry whose sign-in method matches the mapped key, or null if there
     * is no list or no match; it needs a token in BaseInfo, which signOut sets to null.
     */
    public BindInfo getBindInfo(String key) {
        String thirdkey = getSignInMethod(key);
        ArrayList<BindInfo> arrayList = BaseInfo.getInstance().getToken().getBind_login_list();

        if (arrayList == null) {
            return null;
        }

        for (BindInfo bindInfo : arrayList) {
            if (thirdkey.equals(bindInfo.getSign_in_method())) {
                return bindInfo;
            }
        }
        return null;
    }


    //獲取到第三方數據后上傳後新增數據
    public void addBindInfo(String openid, String key, String username) {
        // Adds an entry without checking for duplicates, so calling this twice for one channel
        // leaves two entries.
        String thirdkey = getInstance().getSignInMethod(key);

        //获取当前用户信息
        Token token = BaseInfo.getInstance().getToken();
        // A missing list is created here and set back on the token, so later lookups find the new
        // entry.
        ArrayList<BindInfo> arrayList = token.getBind_login_list();
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }

        BindInfo bind = new BindInfo();
        bind.setThird_username(username);
        bind.setSign_in_method(thirdkey);
        //  加渠道前缀
        thirdkey += "__" + openid;
        bind.setOpenid(thirdkey);
        //加入新對象
        arrayList.add(bind);
        //重置參數
        token.setBind_login_list(arrayList);
        BaseInfo.getInstance().setToken(token);

    }

    //解除第三方綁定數據
    public void removeBindInfo(String key) {
        Token token = BaseInfo.getInstance().getToken();

        ArrayList<BindInfo> arrayList = token.getBind_login_list();

        if (arrayList == null) {
            return;
        }
        // Removes only the first matching entry; with no match, getBindInfo returns null and
        // nothing is removed unless the list holds a null element.
        arrayList.remove(getInstance().getBindInfo(key));

        token.setBind_login_list(arrayList);
        BaseInfo.getInstance().setToken(token);
    }


    /**
     * 登录成功
     */
    public void signIn() {
        // Persists the logged-in flag that sign() reads; onAuthResult calls this before it
        // notifies the success observers.
        SPUtil.share("LOGIN_SIGN", true);
    }

    /**
     * 注销
     */
    public void signOut() {
        // The flag, session and token are cleared before the float view is destroyed and
        // HyConnectSDK data is reset, so isLogin and sign both report false afterwards.
        SPUtil.share("LOGIN_SIGN", false);
        BaseInfo.getInstance().setSessionObj(null);
        BaseInfo.getInstance().setToken(null);
        FloatView.getInstance().onDestroyFloatView();
        HyConnectSDK.getInstance().reSetData();
    }


    /**
     * 判断当前登入情况
     *
     * @return false 未登入 true 已登入
     */
    public boolean sign() {
        return SPUtil.getBoolean("LOGIN_SIGN");
    }


    /**
     *  isCanLogin，根據登入渠道和後台參數回傳該渠道狀態
     * @param type 登入的渠道
     * @return 該渠道狀態
     */
    public boolean isCanLogin(String type) {
        // Without a server list, only types "3", "7", "5" and "6" may log in. Otherwise the type
        // is mapped to a method name that must appear in the list; for example, "9" needs
        // "huawei", and an unmapped type needs "other".
        List<String> canLoginChannel = BaseInfo.getInstance().getCan_login_channel();
        if (canLoginChannel == null) {
            return type.equals("3") || type.equals("7") || type.equals("5") || type.equals("6");
        } else {
            return canLoginChannel.contains(getSignInMethod(type));
        }
    }

}
