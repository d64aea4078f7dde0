/*
 * Implements the BaseSDK hooks for a build that signs in through Facebook, Google, Apple, an
 * anonymous custom token or an account and password, and that pays through GooglePayV3. init
 * reports a result code through UiMessageUtils and marks the SDK inited. login() restores the last
 * sign-in method recorded in BaseInfo, while login(type) and bind(type) send a string type code to
 * the matching provider. getTokenSuccess is where billing starts and the Crashlytics user is set.
 * logout signs out of every provider before it reports success, and every method takes its
 * activity from HySDK at call time.
 */
package com.f.s.control;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.f.s.BaseSDK;
import com.f.s.crashlytics.FirebaseCrashlyticsManage;
import com.f.s.login.FaceBookLogin;
import com.f.s.login.GoogleLogin;
import com.f.s.pay.GooglePayV3;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.midatix.mobile.activity.LoginAndRegActivity;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.base.SDKParams;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.LoginBean;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.dialog.BindEmailDialog;
import com.midatix.mobile.dialog.ExitDialog;
import com.midatix.mobile.dialog.LoginDialog;
import com.midatix.mobile.floatView.FloatView;
import com.midatix.mobile.oversea.login.AccountLogin;
import com.midatix.mobile.oversea.login.AnonymousLogin;
import com.midatix.mobile.oversea.login.AppleLogin;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.utils.UiMessageUtils;

import rotd.gp.R;

public class GoogleSDK extends BaseSDK {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GoogleSDK instance;


    public static GoogleSDK getInstance() {
        if (instance == null) {
            instance = new GoogleSDK();
        }
        return instance;
    }

    @Override
    protected void init(int state) {
        FirebaseAuth.getInstance().useAppLanguage();
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseCrashlyticsManage.setVersion();
        Log.i("HYPER_100", " init code = " + state);
        // Starts as failure, so any state other than the two recognised ones reports
        // CODE_INIT_FAIL.
        int code = HyCode.CODE_INIT_FAIL;
        if (state == HyCode.STATE_GAME_OFFICIAL) {
            code = HyCode.CODE_INIT_SUCCESS;
        }else if(state==HyCode.STATE_GAME_REVIEW){
            code = HyCode.CODE_INIT_REVIEW;
        }
        UiMessageUtils.getInstance().send(code);
        // The SDK is marked inited whatever code was sent, so a failed init still leaves it in
        // StateInited.
        this.state = BaseSDK.SDKState.StateInited;
    }

    @Override
    protected void getParams(SDKParams params) {

    }

    @Override
    protected void login() {
        //按上次的登录方式登录
        Activity activity = HySDK.getInstance().getActivity();
        // Removes the floating view before the restore attempt or the login dialog appears.
        FloatView.getInstance().onDestroyFloatView();
        checkLastLogin(activity);
    }

    @Override
    protected void login(String type) {
        Activity activity = HySDK.getInstance().getActivity();
        // Type codes: "2" Facebook, "3" Google, "5" anonymous custom token, "6" opens the account
        // login and registration screen, "7" Apple with the URL stored under apple_login_url. Any
        // other value does nothing.
        switch (type) {
            case "2":
                FaceBookLogin.getInstance().loginFacebook(activity);
                break;
            case "3":
                GoogleLogin.getInstance().loginGoogle(activity);
                break;
            case "5":
                AnonymousLogin.getInstance().signInWithCustomToken();
                break;
            case "6":
                //启动登录或注册
                activity.startActivity(new Intent(activity, LoginAndRegActivity.class));
                break;
            case "7":
                String scheme = SPUtil.getString("apple_login_url");
                AppleLogin.getInstance().signIn(activity,scheme);
                break;
        }
    }

    @Override
    protected void bind(String type, ApiCallBack<String> back) {
        Activity activity = HySDK.getInstance().getActivity();
        // Uses the same codes as login(type) except "5", which has no binding here. Facebook,
        // Google and Apple report through back, while "6" only opens the email dialog and never
        // receives back.
        switch (type) {
            case "2":
                FaceBookLogin.getInstance().linkWithFaceBook(activity, back);
                break;
            case "3":
                GoogleLogin.getInstance().linkWithGoogle(activity, back);
                break;
            case "6":
                new BindEmailDialog(activity).show();
                break;
            case "7":
                String scheme = SPUtil.getString("apple_login_url");
                AppleLogin.getInstance().signBind(activity,scheme,back);
                break;
        }
    }

    @Override
    protected void logout() {
        // Signs out of every provider, then reports CODE_LOGOUT_SUCCESS without checking any of
        // them.
        AccountLogin.getInstance().logout();
        AppleLogin.getInstance().signOut();
        FaceBookLogin.getInstance().signOut();
        GoogleLogin.getInstance().signOut();
        UiMessageUtils.getInstance().send(HyCode.CODE_LOGOUT_SUCCESS);
    }

    @Override
    protected void logout(String type) {
        // Only the Google type "3" is handled; other types are ignored.
        if ("3".equals(type))
            GoogleLogin.getInstance().signOut();
    }

    @Override
    protected void exit() {
        new ExitDialog(HySDK.getInstance().getActivity()).show();
    }

    @Override
    protected void submitExtraData(UserExtraData data) {
        // Billing is resumed only when both hold: the data type is 3 and the stored pre_register
        // flag equals 1.
        if (data.getDataType() == 3) {
            if (SPUtil.getInt("pre_register") == 1) {
                GooglePayV3.getInstance().onResume();
            }
        }
    }

    @Override
    protected void pay(PayParams params) {
        GooglePayV3.getInstance().pay(HySDK.getInstance().getActivity(),params);
    }

    @Override
    protected void getTokenSuccess(Token token) {
        // Closes the progress dialog that the login flows open, tags crash reports with the
        // username, and initializes billing here, once a token has been received.
        DialogHelper.hideProgressDialog();
        FirebaseCrashlyticsManage.setUserId(token.getUsername());
        GooglePayV3.getInstance().init(HySDK.getInstance().getActivity());
    }

    /**
     * 按上次的登录方式自动登录，没有则显示登录框
     */
    private void checkLastLogin(Activity activity) {
        // sign() decides whether a previous session can be restored; if it returns false, the
        // login dialog is shown. Otherwise the stored registration type picks the provider, and a
        // type not listed below does nothing.
        if (LoginControl.getInstance().sign()){
            if (BaseInfo.getInstance().getRegType().equals("6")){
                String account = SPUtil.getString("HYPER_ACCOUNT");
                String password = SPUtil.getString("HYPER_PWD");
                // Both saved values must be non-empty. For example, an account with an empty
                // password falls through to the login dialog.
                if (!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(password)){
                    AccountLogin.getInstance().loginAccount(activity, account, password, new ApiCallBack<String>() {
                        @Override
                        public void onFinished(int code, String result) {
                            // Only failure is handled here: the message is shown, the progress
                            // dialog is hidden and LoginControl is signed out.
                            if (code==Constants.StatusCode.FAIL){
                                ToastUtils.toastShow(activity,result);
                                DialogHelper.hideProgressDialog();
                                LoginControl.getInstance().signOut();
                            }
                        }
                    });
                }else{
                    new LoginDialog(activity).show();
                }
            }else if (BaseInfo.getInstance().getRegType().equals("5")){
                DialogHelper.showProgressDialog(activity,activity.getString(R.string.hyper_progress_wait));
                AnonymousLogin.getInstance().signInWithCustomToken();
            }else if (BaseInfo.getInstance().getRegType().equals("2")){
                FaceBookLogin.getInstance().loginFacebook(activity);
            }else if (BaseInfo.getInstance().getRegType().equals("3")){
                GoogleLogin.getInstance().loginGoogle(activity);
            }else if (BaseInfo.getInstance().getRegType().equals("7")){
                // Reuses stored Apple credentials when they exist; with none saved, the user picks
                // a method in the dialog.
                LoginBean loginBean = AppleLogin.getInstance().getAuthInfo();
                if (loginBean==null){
                    new LoginDialog(activity).show();
                }else{
                    AppleLogin.getInstance().auth(loginBean);
                }
            }
        }else{
            new LoginDialog(activity).show();
        }
    }

}
