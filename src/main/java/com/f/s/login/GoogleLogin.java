/*
 * Starts Google sign-in for two purposes, login and linking Google to the current account, each
 * under its own request code. The result comes back through onActivityResult. A login success
 * builds login params with reg type "3" and passes them to LoginControl.auth, while a failure
 * sends HyCode.LOGIN_FAIL. A link success calls HttpService.bind and reports the outcome to the
 * ApiCallBack stored by linkWithGoogle, so that field must be set before the link flow starts.
 * signOut builds the client with the same options as sign-in.
 */
package com.f.s.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.UiMessageUtils;

import org.json.JSONObject;

import rotd.gp.R;

/**
 * Google sign-in for login (reg type "3") and for binding Google to the current account. The
 * sign-in screen answers through onActivityResult, which SDKACb calls for every result, so only
 * the two request codes started here are handled.
 */
public class GoogleLogin {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GoogleLogin mInstance;

    /**
     * Request codes for the two flows; onActivityResult ignores every other code.
     */
    private static final int LOGIN = 9001;
    private static final int LINK = 9002;
    /**
     * Set only by linkWithGoogle and kept afterwards; a later link replaces it, and the login flow
     * never reads it.
     */
    private ApiCallBack<String> apiCallBack;

    private GoogleLogin() {
    }

    public static GoogleLogin getInstance() {
        if (mInstance == null)
            mInstance = new GoogleLogin();
        return mInstance;
    }

    public void loginGoogle(Activity activity) {
        activity.startActivityForResult(getClient(activity).getSignInIntent(), LOGIN);
    }

    public void linkWithGoogle(Activity activity, ApiCallBack<String> apiCallBack) {
        this.apiCallBack = apiCallBack;
        activity.startActivityForResult(getClient(activity).getSignInIntent(), LINK);
    }

    /**
     * Asks for the email and for an ID token for the server client id in the string resource
     * named default_web_client_id.
     */
    private GoogleSignInClient getClient(Activity activity) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail();
        // getIdentifier returns 0 when no such string resource exists; then no ID token is
        // requested and the account's getIdToken() is null when it reaches auth.
        int clientIdRes = activity.getResources().getIdentifier(Constants.string.default_web_client_id,
                "string", activity.getPackageName());
        if (clientIdRes != 0) {
            builder.requestIdToken(activity.getString(clientIdRes));
        }
        return GoogleSignIn.getClient(activity, builder.build());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN && requestCode != LINK) {
            return;
        }
        LogUtil.d("google on activity request = " + requestCode + ",result = " + resultCode);
        // Only a RESULT_OK result can carry the signed-in account.
        Task<GoogleSignInAccount> task = resultCode == Activity.RESULT_OK
                ? GoogleSignIn.getSignedInAccountFromIntent(data) : null;
        if (task != null && task.isSuccessful()) {
            GoogleSignInAccount account = task.getResult();
            if (requestCode == LOGIN) {
                auth(account);
            } else {
                toBind(account);
            }
        } else {
            // On a failed task the message is taken from its exception.
            String msg = task == null ? "cancel google" : task.getException().getMessage();
            LogUtil.d("google sign in failed: " + msg);
            // A failed login hides the progress dialog and sends LOGIN_FAIL; a failed link is
            // reported only when a callback was stored.
            if (requestCode == LOGIN) {
                DialogHelper.hideProgressDialog();
                UiMessageUtils.getInstance().send(HyCode.LOGIN_FAIL);
            } else if (apiCallBack != null) {
                apiCallBack.onFinished(Constants.StatusCode.GOOGLE_BIND_FAIL, msg);
            }
        }
    }

    /**
     * 开始登录
     */
    private void auth(GoogleSignInAccount account) {
        Activity activity = HySDK.getInstance().getActivity();
        // The progress dialog is not hidden in this method.
        DialogHelper.showProgressDialog(activity, activity.getString(R.string.hyper_progress_wait));
        //设置登录方式
        BaseInfo.getInstance().setRegType("3");
        // Arguments in the order name, email, Google id, ID token, then the login type "3".
        String json = LoginControl.getInstance().getLoginParam(account.getDisplayName(), account.getEmail(),
                account.getId(), account.getIdToken(), "3");
        LoginControl.getInstance().auth(account.getDisplayName(), json);
    }

    private void toBind(final GoogleSignInAccount account) {
        Activity activity = HySDK.getInstance().getActivity();
        DialogHelper.showProgressDialog(activity, activity.getString(R.string.hyper_progress_wait));
        // The bind request sends the Google id as the account id and an empty last argument.
        HttpService.bind(account.getId(), LoginControl.getInstance().getSignInMethod("3"), account.getDisplayName(),
                account.getEmail(), "", new HttpCallBack() {
            @Override
            public void onResponse(int type, Object result) {
                // Hidden first, so the dialog closes on every branch below.
                DialogHelper.hideProgressDialog();
                try {
                    if (result != null) {
                        JSONObject response = new JSONObject((String) result);
                        String ret = response.optString("ret");
                        String msg = response.optString("msg");
                        // ret is compared as text; a missing ret (optString gives "") or any value
                        // other than "1" is a failure.
                        if (ret.equals("1")) {
                            LogUtil.d("bind google success");
                            // The bind is recorded locally before the callback hears of the
                            // success.
                            LoginControl.getInstance().addBindInfo(account.getId(), "3", account.getEmail());
                            if (apiCallBack != null)
                                apiCallBack.onFinished(Constants.StatusCode.GOOGLE_BIND_SUCCESS, "");
                        } else {
                            if (apiCallBack != null)
                                apiCallBack.onFinished(Constants.StatusCode.GOOGLE_BIND_FAIL, msg);
                        }
                    } else {
                        if (apiCallBack != null)
                            apiCallBack.onFinished(Constants.StatusCode.GOOGLE_BIND_FAIL, "");
                    }
                } catch (Exception e) {
                    // A reply that is not a JSON string lands here and is reported as a bind
                    // failure.
                    e.printStackTrace();
                    if (apiCallBack != null)
                        apiCallBack.onFinished(Constants.StatusCode.GOOGLE_BIND_FAIL, e.getMessage());
                }
            }

            @Override
            public void onFailure(int type, String message) {
                // Transport failures are also reported as a bind failure, with the service's
                // message.
                DialogHelper.hideProgressDialog();
                if (apiCallBack != null)
                    apiCallBack.onFinished(Constants.StatusCode.GOOGLE_BIND_FAIL, message);
            }
        });
    }

    /**
     * Safe without a session. Before the SDK has an activity there is no client to sign out with.
     */
    public void signOut() {
        // Uses the SDK's current activity, not one passed in, so the call works without a sign-in
        // in progress.
        Activity activity = HySDK.getInstance().getActivity();
        if (activity != null) {
            getClient(activity).signOut();
        }
    }
}
