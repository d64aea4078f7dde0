// Stand-in for the Facebook Android SDK's LoginManager. The Facebook sign-in can't run here, so
// logInWithReadPermissions starts an activity for result with an Intent that carries the account
// being signed in (the stand-in's account, changed with setAccount) and a newly issued access
// token. When that Intent comes back as the result through CallbackManager.onActivityResult,
// RESULT_OK completes the sign-in (current AccessToken and Profile set, onSuccess), any other
// result code is onCancel, and a result without the account is onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
    /** Request code of the sign-in activity (the real SDK's login request code). */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_TOKEN_FOR_BUSINESS = "token_for_business";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_PERMISSIONS = "permissions";

    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;

    private static String accountUserId = "100000000000001";
    private static String accountName = "Test User";
    private static String accountEmail = "test.user@example.com";
    private static String accountTokenForBusiness = "AbTestTokenForBusiness01";

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Test hook: the account the next sign-in completes with. */
    public static void setAccount(String userId, String name, String email, String tokenForBusiness) {
        accountUserId = userId;
        accountName = name;
        accountEmail = email;
        accountTokenForBusiness = tokenForBusiness;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_USER_ID, accountUserId);
        intent.putExtra(EXTRA_NAME, accountName);
        intent.putExtra(EXTRA_EMAIL, accountEmail);
        intent.putExtra(EXTRA_TOKEN_FOR_BUSINESS, accountTokenForBusiness);
        // The stub makes the access token up locally, whereas the SDK receives it from Facebook's
        // servers after the user signs in.
        intent.putExtra(EXTRA_ACCESS_TOKEN, "EAA" + UUID.randomUUID().toString().replace("-", ""));
        ArrayList<String> granted = new ArrayList<>();
        // Every requested permission is granted as asked here, while in the SDK the user may
        // decline some and those are left out of the token.
        for (String permission : permissions) {
            granted.add(permission.trim());
        }
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, granted);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return LoginManager.this.onActivityResult(resultCode, data, callback);
            }
        });
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return true;
        }
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (userId == null || token == null) {
            callback.onError(new FacebookException("Login result carries no account"));
            return true;
        }
        ArrayList<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        JSONObject user = new JSONObject();
        try {
            user.put("id", userId);
            user.put("name", data.getStringExtra(EXTRA_NAME));
            user.put("email", data.getStringExtra(EXTRA_EMAIL));
            user.put("token_for_business", data.getStringExtra(EXTRA_TOKEN_FOR_BUSINESS));
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
            return true;
        }
        GraphRequest.putUser(token, user);
        AccessToken accessToken = new AccessToken(token, userId,
                permissions == null ? new HashSet<String>() : new HashSet<>(permissions),
                new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        AccessToken.setCurrentAccessToken(accessToken);
        // The profile is set before onSuccess here, while the SDK fetches it with a separate Graph
        // request, so there it can still be null when onSuccess runs.
        Profile.setCurrentProfile(new Profile(userId, data.getStringExtra(EXTRA_NAME)));
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
