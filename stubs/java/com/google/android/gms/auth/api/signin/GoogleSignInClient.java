// Stand-in for Google Play services' GoogleSignInClient. Google sign-in can't run here, so the
// sign-in Intent carries the outcome itself: the device account (GoogleSignIn.setDeviceAccount),
// with an ID token when the options asked for one, or a cancelled status after
// GoogleSignIn.setNextSignInCancelled(). GoogleSignIn.getSignedInAccountFromIntent reads it back
// from the activity result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleSignInClient {
    private static final long ID_TOKEN_LIFETIME_S = 3600;

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        if (GoogleSignIn.takeNextSignInCancelled()) {
            intent.putExtra(GoogleSignIn.EXTRA_STATUS, GoogleSignIn.STATUS_SIGN_IN_CANCELLED);
            return intent;
        }
        String[] account = GoogleSignIn.getDeviceAccount();
        intent.putExtra(GoogleSignIn.EXTRA_STATUS, 0);
        intent.putExtra(GoogleSignIn.EXTRA_ID, account[0]);
        intent.putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, account[1]);
        if (options.isRequestEmail()) {
            intent.putExtra(GoogleSignIn.EXTRA_EMAIL, account[2]);
        }
        if (options.getServerClientId() != null) {
            intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken(options.getServerClientId(), account));
        }
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.clearLastSignedInAccount();
        return Tasks.forResult(null);
    }

    /** An unsigned JWT (alg "none") with the claims a Google ID token carries. */
    private static String idToken(String audience, String[] account) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject header = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            header.put("alg", "none");
            header.put("typ", "JWT");
            payload.put("iss", "https://accounts.google.com");
            payload.put("aud", audience);
            payload.put("sub", account[0]);
            payload.put("name", account[1]);
            payload.put("email", account[2]);
            payload.put("iat", now);
            payload.put("exp", now + ID_TOKEN_LIFETIME_S);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return base64Url(header.toString()) + "." + base64Url(payload.toString()) + ".";
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
