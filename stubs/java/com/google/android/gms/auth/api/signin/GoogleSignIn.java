// Stand-in for Google Play services' GoogleSignIn. Google sign-in can't run here: the device has
// one account (a fixed test account, changed with setDeviceAccount), the sign-in Intent from
// GoogleSignInClient carries it, and getSignedInAccountFromIntent reads the activity result back.
// The last signed-in account is kept until GoogleSignInClient.signOut().
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_STATUS = "googleSignInStatus";
    static final String EXTRA_ID = "id";
    static final String EXTRA_DISPLAY_NAME = "displayName";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_ID_TOKEN = "idToken";
    static final int STATUS_SIGN_IN_CANCELLED = 12501;
    private static final int STATUS_INTERNAL_ERROR = 8;

    private static String accountId = "110000000000000000001";
    private static String accountDisplayName = "Test User";
    private static String accountEmail = "test.user@gmail.com";
    private static boolean nextSignInCancelled;
    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    /** Test hook: the account on the device, which the next sign-in Intent carries. */
    public static synchronized void setDeviceAccount(String id, String displayName, String email) {
        accountId = id;
        accountDisplayName = displayName;
        accountEmail = email;
    }

    /** Test hook: the next sign-in Intent ends cancelled (status 12501). */
    public static synchronized void setNextSignInCancelled() {
        nextSignInCancelled = true;
    }

    static synchronized String[] getDeviceAccount() {
        return new String[]{accountId, accountDisplayName, accountEmail};
    }

    static synchronized boolean takeNextSignInCancelled() {
        boolean cancelled = nextSignInCancelled;
        nextSignInCancelled = false;
        return cancelled;
    }

    static synchronized void clearLastSignedInAccount() {
        lastSignedInAccount = null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS)) {
            return Tasks.forException(new ApiException(STATUS_INTERNAL_ERROR, "no sign-in result"));
        }
        int status = data.getIntExtra(EXTRA_STATUS, STATUS_INTERNAL_ERROR);
        if (status != 0) {
            return Tasks.forException(new ApiException(status,
                    status == STATUS_SIGN_IN_CANCELLED ? "sign-in cancelled" : null));
        }
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_ID_TOKEN));
        return Tasks.forResult(lastSignedInAccount);
    }
}
