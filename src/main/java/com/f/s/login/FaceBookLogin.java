/*
 * Runs Facebook sign-in and account linking with the Facebook SDK and passes the results to the
 * shared login and bind services. loginFacebook reuses a still-valid access token or starts the
 * Facebook login screen. Either way, the token goes to a Graph "me" request whose name, email and
 * business token feed LoginControl.auth. linkWithFaceBook follows the same Graph step, but it
 * posts to HttpService.fbBind and reports through the stored ApiCallBack. registerCallback must
 * run before each login screen so that the result, which the host activity forwards through
 * onActivityResult, reaches the right mode.
 */
package com.f.s.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.utils.Base64Util;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.UiMessageUtils;

import java.security.MessageDigest;
import java.util.Arrays;

import org.json.JSONObject;

import rotd.gp.R;

public class FaceBookLogin {
    private static FaceBookLogin mInstance;
    /**
     * Replaced by every registerCallback call. It stays null until the first one, so
     * onActivityResult ignores any result before that.
     */
    private CallbackManager callbackManager;

    /**
     * Mode flags captured by the callback in registerCallback, used to tell a sign-in result from
     * a link result.
     */
    private final int LOGIN = 1;
    private final int LINK = 2;
    /**
     * Set by each linkWithFaceBook call and read later by the link callbacks and toBindRequest;
     * the login mode never uses it.
     */
    private ApiCallBack<String> apiCallBack;


    private FaceBookLogin() {
    }

    public static FaceBookLogin getInstance() {
        if (mInstance == null)
            mInstance = new FaceBookLogin();
        return mInstance;
    }

    public void loginFacebook(Activity activity) {
        // The progress dialog stays up on the success path; in this class, only cancel and error
        // hide it.
        DialogHelper.showProgressDialog(activity,activity.getString(R.string.hyper_progress_wait));
        boolean isLoggedIn = false;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A current token that has not expired skips the Facebook screen and goes straight to the
        // Graph request.
        if (accessToken != null && !accessToken.isExpired()) {
            isLoggedIn = true;
        }
        // Only logs the app's signing key hash; it does not change the login outcome.
        facebookSign(activity);
        LogUtil.d("isLoggedIn = " + isLoggedIn);
        if (isLoggedIn) {
            handleFacebookAccessToken(activity,accessToken);
        } else {
            registerCallback(activity, LOGIN);
            // Permissions come from a comma-separated string, so "public_profile,email" becomes
            // two permissions. Spaces around the commas are not trimmed.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(HySDK.getInstance().getFBPermissions().split(",")));
        }
    }

    public void linkWithFaceBook(Activity activity, ApiCallBack<String> apiCallBack) {
        this.apiCallBack = apiCallBack;
        // Unlike loginFacebook, linking does not check for an existing token and always opens the
        // Facebook screen in LINK mode.
        registerCallback(activity, LINK);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(HySDK.getInstance().getFBPermissions().split(",")));
    }

    public void registerCallback(Activity activity, int which) {
        // A new manager on each call replaces the previous one, so only the most recently
        // registered mode gets the result.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                if (which == LOGIN) {
                    handleFacebookAccessToken(activity,token);
                } else if (which == LINK) {
                    toBind(token);
                }
            }

            @Override
            public void onCancel() {
                LogUtil.d("onCancel facebook login");
                // Cookies are re-enabled on cancel only, in both modes.
                CookieManager.getInstance().setAcceptCookie(true);
                if (which == LOGIN) {
                    // Login failures are broadcast as HyCode.LOGIN_FAIL, and link failures go to
                    // apiCallBack as FACEBOOK_BIND_FAIL. The dialog is hidden in either case.
                    UiMessageUtils.getInstance().send(HyCode.LOGIN_FAIL);
                }else if(which == LINK){
                    if (apiCallBack!=null)
                        apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_BIND_FAIL,"cancel facebook");
                }
                DialogHelper.hideProgressDialog();
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.e("FacebookException:"+error.toString());
                if (which == LOGIN) {
                    UiMessageUtils.getInstance().send(HyCode.LOGIN_FAIL);
                }else if(which == LINK){
                    if (apiCallBack!=null)
                        apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_BIND_FAIL,error.toString());
                }
                DialogHelper.hideProgressDialog();
            }
        });
    }

    private void handleFacebookAccessToken(Activity activity,AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(
                token, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        LogUtil.d("facebook completed "+object);
                            // optString yields "" for absent fields, for example when the email
                            // permission was declined, so auth still runs with an empty email.
                            String name = object.optString("name");
                            String email = object.optString("email");
                            String businessId = object.optString("token_for_business");
                            auth(name,email,token.getUserId(),token.getToken(),businessId);
                    }
                });

        Bundle parameters = new Bundle();
        // Requests id, name, email and the business token. The user id passed on is taken from the
        // access token, not from this response.
        parameters.putString("fields", "id,name,email,token_for_business");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void toBind(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(
                token, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        LogUtil.d("bind facebook completed "+object);
                            String name = object.optString("name");
                            String email = object.optString("email");
                            String bzId = object.optString("token_for_business");
                            toBindRequest(token,name, email, bzId);
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,token_for_business");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void toBindRequest(AccessToken token,String graphName, String email, String bzId) {
        // Falls back to the cached Profile name when the Graph name is empty, and to "" when no
        // profile is cached.
        String name = graphName;
        Profile profile = Profile.getCurrentProfile();
        if (TextUtils.isEmpty(graphName)) {
            if (profile == null)
                name = "";
            else
                name = profile.getName();
        }
        // Copied into an effectively final local because the anonymous callback below cannot
        // capture the reassigned name.
        String finalName = name;
        HttpService.fbBind(token.getUserId(), name,email, bzId, new HttpCallBack() {
            @Override
            public void onResponse(int type, Object result) {
                try {
                    if (result != null) {
                        JSONObject response = new JSONObject((String) result);
                        String ret = response.optString("ret");
                        String msg = response.optString("msg");
                        // Only a ret of "1" counts as bound. The binding is then recorded locally
                        // as type "2" with the resolved name before the caller is told of success.
                        // Any other ret passes the server's msg on as a failure.
                        if (ret.equals("1")){
                            LogUtil.d("bind facebook success");
                            LoginControl.getInstance().addBindInfo(token.getUserId(),"2", finalName);
                            if(apiCallBack!=null)
                                apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_BIND_SUCCESS,"");
                        }else{
                            if(apiCallBack!=null)
                                apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_BIND_FAIL,msg);
                        }
                    }else{
                        //失败
                        if(apiCallBack!=null)
                            apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_BIND_FAIL,"");
                    }
                }catch (Exception e){
                    // A response that cannot be parsed, such as non-JSON text, ends here and
                    // reports FACEBOOK_BIND_FAIL with the exception message.
                    e.printStackTrace();
                    if(apiCallBack!=null)
                        apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_BIND_FAIL,e.getMessage());
                }
            }

            @Override
            public void onFailure(int type, String message) {
                // Transport failures report FACEBOOK_BIND_FAIL with the service's message.
                if(apiCallBack!=null)
                    apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_BIND_FAIL,message);
            }
        });
    }

    /**
     * 开始登录
     */
    private void auth(String name,String email,String userId,String accessToken,String bzToken) {
        //设置登录方式
        BaseInfo.getInstance().setRegType("2");
        // The reg type set above is what GoogleSDK.checkLastLogin later reads to restart Facebook
        // login. The JSON built here goes, with the name, to LoginControl.auth, which carries on
        // the sign-in.
        String json = LoginControl.getInstance().getFBLoginParam(name, email, userId, accessToken, bzToken);
        LoginControl.getInstance().auth(name,json);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here. Until a manager is registered, they are
        // dropped.
        if (callbackManager != null) {
            LogUtil.d("facebook on activity request = "+requestCode+",result = "+resultCode);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void signOut() {
        // Clears only the Facebook SDK login; it does not notify HttpService or LoginControl.
        LoginManager.getInstance().logOut();
    }

    private void facebookSign(Activity activity){
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA and logged as Base64. Any failure is
            // only logged.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                LogUtil.d("facebook key = "+Base64Util.encode(md.digest()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("facebookSign:"+e.getMessage());
        }
    }
}
