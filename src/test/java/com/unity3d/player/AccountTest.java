/*
 * Drives the account flows end to end through the game's UnityPlayerActivity and the SDK's
 * dialogs, against the backend server that GameTestBase starts. It covers the user center's tabs,
 * binding an email, Google, Facebook and Apple to a guest and logging back in with them, switching
 * and deleting accounts, the customer service web pages, the state query, and the login tips with
 * the float button. Most tests call launchAndInit, log in through the dialogs, then read results
 * from the recorded game callbacks, view texts and visibility, Robolectric's toasts and started
 * intents, and the server's stored accounts. The private helpers chain these steps and depend on
 * one another's order, for example bindingTabFromTip expects the tip that follows guestLogin.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.f.s.BaseSDK;
import com.f.s.control.GoogleSDK;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.midatix.mobile.HyAPI;
import com.midatix.mobile.activity.WebPayActivity;
import com.midatix.mobile.activity.WebViewActivity;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.dialog.BindEmailDialog;
import com.midatix.mobile.dialog.BindingEmailTipDialog;
import com.midatix.mobile.dialog.DeleteDialog;
import com.midatix.mobile.dialog.FloatMenuDialog;
import com.midatix.mobile.dialog.LoginDialog;
import com.midatix.mobile.dialog.LoginSuccessTipDialog;
import com.midatix.mobile.floatView.FloatView;
import com.midatix.mobile.oversea.FirebaseUserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rotd.gp.R;
import sdkbackend.Account;

/**
 * Takes the per-test reset, activity launch, dialog lookup and waitFor helpers from GameTestBase;
 * waitFor keeps running the main looper so that answers posted from other threads arrive.
 */
public class AccountTest extends GameTestBase {

    /** Logs in as a new guest through the login dialog; returns the user id. */
    private String guestLogin() {
        // startLogin clears the double-tap guards first, so a second login in the same test is not
        // swallowed.
        startLogin();
        LoginDialog login = waitForDialog(LoginDialog.class);
        // agreeToTerms clicks the box only when it is unticked, since clicking a ticked box would
        // untick it.
        agreeToTerms(login);
        login.findViewById(R.id.anonymous_login).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        // login[0] holds the first argument the SDK passed to OnSDKLoginSuccess.
        return game.login[0];
    }

    /** An unbound guest is led from the login tip to the center's binding tab. */
    private FloatMenuDialog bindingTabFromTip() {
        // After a guest login the SDK shows an email binding tip; confirming it opens the user
        // center directly on the account binding tab.
        waitForDialog(BindingEmailTipDialog.class).findViewById(R.id.hyper_btn_confirm).performClick();
        FloatMenuDialog center = waitForDialog(FloatMenuDialog.class);
        assertEquals(View.VISIBLE, shown(center, R.id.hyper_account_bind_sv));
        return center;
    }

    private void logout() {
        activity.GaoreENSDKLogout();
        waitFor(() -> game.has("OnSDKLogout"));
        // Clearing the record makes a later has("OnSDKLoginSuccess") or has("OnSDKLogout") wait
        // for a new call instead of passing on the old one.
        game.calls.clear();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view's visibility constant, which tells the tests which tab a center dialog is
     * showing.
     */
    private static int shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility();
    }

    private Intent nextStarted() {
        // Intents may be started from answers on other threads, so the helper first waits by
        // peeking, then takes the intent off Robolectric's queue so the next call sees the
        // following one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Completes the sign-in screen a login stand-in started for result. */
    private int finishSignIn() {
        ShadowActivity sa = shadowOf(activity);
        // The sign-in flows start their screen for result only after work elsewhere, so the helper
        // waits before taking it.
        waitFor(() -> sa.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        // Answers with RESULT_OK and hands the started intent back as data. The request code is
        // returned so a test can tell which sign-in flow began.
        sa.receiveResult(started.intent, Activity.RESULT_OK, started.intent);
        return started.requestCode;
    }

    @Test
    public void centerOpensOnEachTabWithTheLinksKfGave() {
        launchAndInit();
        registerAndLogin();
        activity.GaoreENSDKUserCenter();
        FloatMenuDialog center = waitForDialog(FloatMenuDialog.class);
        // The plain user center opens on the community tab, and the huawei entry stays hidden.
        assertEquals(View.VISIBLE, shown(center, R.id.hyper_official_community_sv));
        assertEquals(View.GONE, shown(center, R.id.hyper_official_community_huawei));
        center.findViewById(R.id.hyper_official_community_lounge).performClick();
        // The community links come from the backend's answer: the lounge link is built on the
        // server's base URL and the Facebook group on its app id.
        assertEquals(server.baseUrl() + "/community/lounge", nextStarted().getDataString());
        center.findViewById(R.id.hyper_official_community_facebook).performClick();
        assertEquals("https://www.facebook.com/groups/" + server.appId(), nextStarted().getDataString());

        // Tab 1 opens a new center dialog on the recharge web view, so the wait passes over the
        // first center.
        HyAPI.getInstance().showPersonalCenter(activity, 1);
        FloatMenuDialog recharge = waitForDialog(FloatMenuDialog.class, center);
        assertEquals(View.VISIBLE, shown(recharge, R.id.hyper_web_official_recharge));
        assertEquals(View.GONE, shown(recharge, R.id.hyper_official_community_sv));
        WebView web = recharge.findViewById(R.id.hyper_web_official_recharge);
        assertEquals(server.baseUrl() + "/recharge", shadowOf(web).getLastLoadedUrl());

        // With arguments 2 and 3 the center opens on the binding tab with the unread marker shown.
        HyAPI.getInstance().showPersonalCenter(activity, 2, 3);
        FloatMenuDialog binding = waitForDialog(FloatMenuDialog.class, recharge);
        assertEquals(View.VISIBLE, shown(binding, R.id.hyper_account_bind_sv));
        assertEquals(View.VISIBLE, shown(binding, R.id.hyper_kf_msg_state));
        // A registered email account shows email as Bound and Google as Bind, while the Facebook
        // row stays hidden under the default settings.
        assertEquals("Bound", text(binding, R.id.hyper_account_bind_email_btn));
        assertEquals("Bind", text(binding, R.id.hyper_account_bind_google_btn));
        assertEquals(View.GONE, shown(binding, R.id.hyper_account_bind_layout_fb));
    }

    @Test
    public void guestBindsAnEmailAndLogsInWithIt() {
        launchAndInit();
        String userId = guestLogin();
        FloatMenuDialog center = bindingTabFromTip();
        // The tip counted the guest's logins without taking the guest binding out of the token.
        assertTrue(FirebaseUserManage.getInstance().isBind("5"));
        // A bind asked for while the login plugin's init has not finished runs once init is done.
        setField(BaseSDK.class, GoogleSDK.getInstance(), "state", BaseSDK.SDKState.StateIniting);
        // Opening the email dialog hides the center; after a successful bind the center returns as
        // a new dialog.
        center.findViewById(R.id.hyper_account_bind_email_btn).performClick();
        BindEmailDialog bind = waitForDialog(BindEmailDialog.class);
        assertFalse(center.isShowing());
        // A nanoTime-based address keeps each run's email unused on the shared server.
        String email = "b" + System.nanoTime() + "@example.com";
        type(bind, R.id.edit_email, email);
        // Five characters fail the length check before the two passwords are ever compared.
        type(bind, R.id.edit_password, "abc12");
        type(bind, R.id.edit_confirm_password, "abc12");
        bind.findViewById(R.id.bind_btn).performClick();
        assertEquals("The password must be at least 6 characters.", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edit_password, "secret12");
        // These passwords are long enough but differ, so this attempt reaches the match check.
        type(bind, R.id.edit_confirm_password, "secret13");
        bind.findViewById(R.id.bind_btn).performClick();
        assertEquals("The two passwords do not match.", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server, so no account holds this email yet.
        assertNull(server.accountByEmail(email));

        type(bind, R.id.edit_confirm_password, "secret12");
        bind.findViewById(R.id.bind_btn).performClick();
        // The wait passes over the old center because a successful bind reopens the center as a
        // new dialog.
        FloatMenuDialog after = waitForDialog(FloatMenuDialog.class, center);
        assertEquals("Account bound successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Bound", text(after, R.id.hyper_account_bind_email_btn));
        // The email is bound to the guest's own user id rather than creating a new account.
        assertEquals(userId, server.accountByEmail(email).getUserId());

        logout();
        startLogin();
        LoginDialog login = waitForDialog(LoginDialog.class);
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, "secret12");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        // Logging in with the bound email and password returns the guest's user id.
        assertEquals(userId, game.login[0]);
    }

    @Test
    public void guestBindsGoogleFacebookAndAppleAndLogsInWithGoogle() throws Exception {
        // Allowing these login channels on the backend lets the binding tab show the Facebook row,
        // which the default settings hide.
        server.setCanLoginChannel(Arrays.asList("google", "facebook", "apple", "email", "other"));
        // One nanoTime suffix keeps this run's Google, Facebook and Apple identities distinct from
        // those of earlier runs.
        String n = String.valueOf(System.nanoTime());
        // The Google device account and the Facebook account are set up before the flows start, so
        // sign-in returns them without player input.
        GoogleSignIn.setDeviceAccount("g" + n, "Gina", "g" + n + "@gmail.com");
        LoginManager.setAccount("f" + n, "Fred", "f" + n + "@example.com", "biz" + n);
        launchAndInit();
        String userId = guestLogin();
        FloatMenuDialog center = bindingTabFromTip();

        center.findViewById(R.id.hyper_account_bind_google_btn).performClick();
        // The Google bind starts its screen with request code 9002, while the Google login further
        // down uses 9001.
        assertEquals(9002, finishSignIn());
        // The button text changes only after the backend answers, so the test waits for it.
        waitFor(() -> text(center, R.id.hyper_account_bind_google_btn).equals("Bound"));
        center.findViewById(R.id.hyper_account_bind_fb_btn).performClick();
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, finishSignIn());
        waitFor(() -> text(center, R.id.hyper_account_bind_fb_btn).equals("Bound"));

        center.findViewById(R.id.hyper_account_bind_apple_btn).performClick();
        // Apple binding starts a WebPayActivity; the test builds it from the started intent so its
        // page can be run.
        WebPayActivity web = Robolectric.buildActivity(WebPayActivity.class, nextStarted()).setup().get();
        WebView page = web.findViewById(R.id.hyper_web_recharge);
        // The page loads the server's Apple sign-in path with query parameters appended.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/apple/signin?"));
        // What the sign-in page hands to AndroidOc.apple once the player confirms an Apple ID.
        String html;
        // No browser runs here, so the test fetches the confirm page itself and cuts the JSON out
        // of its script.
        try (InputStream in = new URL(server.baseUrl() + "/apple/signin/confirm?name=Ann&email=a" + n
                + "@example.com").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The object sits between "var d=" (6 characters, hence the +6) and ";if(window", so
        // substring yields exactly the JSON literal.
        String json = html.substring(html.indexOf("var d=") + 6, html.indexOf(";if(window"));
        ((WebPayActivity.JavascriptInterfaces) shadowOf(page).getJavascriptInterface("AndroidOc")).apple(json);
        // Handing the JSON to AndroidOc.apple binds the account, after which the page activity
        // finishes itself.
        waitFor(() -> text(center, R.id.hyper_account_bind_apple_btn).equals("Bound"));
        assertTrue(web.isFinishing());
        assertEquals("Account bound successfully.", ShadowToast.getTextOfLatestToast());

        // The second login value is looked up as the username, and that account must show all
        // three bindings.
        Account account = server.accountByUsername(game.login[1]);
        assertTrue(account.isBound("google") && account.isBound("facebook") && account.isBound("apple"));
        center.dismiss();
        logout();
        startLogin();
        LoginDialog login = waitForDialog(LoginDialog.class);
        login.findViewById(R.id.google_login).performClick();
        // Google login uses request code 9001 and, because the same Google account is now bound,
        // returns the guest's user id.
        assertEquals(9001, finishSignIn());
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        assertEquals(userId, game.login[0]);
    }

    @Test
    public void switchAccountAsksThenLogsOut() {
        launchAndInit();
        registerAndLogin();
        activity.GaoreENSDKUserCenter();
        FloatMenuDialog center = waitForDialog(FloatMenuDialog.class);
        center.findViewById(R.id.layout_switch_btn).performClick();
        // Switching first asks for confirmation; cancelling closes only the question and leaves
        // the center open.
        AlertDialog ask = waitForDialog(AlertDialog.class);
        assertEquals("Do you want to log out and switch to another account?", text(ask, R.id.tv_alert_content));
        ask.findViewById(R.id.btn_alert_cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(center.isShowing());

        center.findViewById(R.id.layout_switch_btn).performClick();
        AlertDialog again = waitForDialog(AlertDialog.class);
        // Confirming logs out through the same callback a game logout uses, and closes the center.
        again.findViewById(R.id.btn_alert_ok).performClick();
        waitFor(() -> game.has("OnSDKLogout"));
        assertFalse(center.isShowing());
        assertFalse(LoginControl.getInstance().isLogin());
    }

    @Test
    public void deleteNeedsTheTypedWordThenTheAccountIsGone() {
        launchAndInit();
        String email = registerAndLogin();
        activity.GaoreENSDKUserCenter();
        FloatMenuDialog center = waitForDialog(FloatMenuDialog.class);
        center.findViewById(R.id.layout_delete_btn).performClick();
        // The delete dialog replaces the center instead of opening over it.
        DeleteDialog ask = waitForDialog(DeleteDialog.class);
        assertFalse(center.isShowing());
        // Lowercase "delete" is refused with a toast and the dialog stays open, because the typed
        // word has to match DELETE exactly.
        type(ask, R.id.et, "delete");
        ask.findViewById(R.id.hyper_good).performClick();
        assertEquals("Please type DELETE exactly to confirm.", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        // hyper_thank closes the dialog without deleting anything.
        ask.findViewById(R.id.hyper_thank).performClick();
        assertFalse(ask.isShowing());

        // The game's own delete call opens a new DeleteDialog, which the wait tells apart from the
        // closed one.
        activity.GaoreENSDKDeleteAccount();
        DeleteDialog confirm = waitForDialog(DeleteDialog.class, ask);
        type(confirm, R.id.et, "DELETE");
        // A refused deletion leaves the player signed in.
        server.setSignKeyParts("other1", "other2");
        // With other key parts the signed request fails the server's check, and the player sees
        // only a toast.
        confirm.findViewById(R.id.hyper_good).performClick();
        waitFor(() -> "Sign check failed".equals(ShadowToast.getTextOfLatestToast()));
        // One more idle lets any follow-up posted after the toast run before the login state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginControl.getInstance().isLogin());
        assertFalse(server.accountByEmail(email).isDeleted());
        // Restoring the default key parts lets a second press on the same dialog succeed.
        server.setSignKeyParts("SIGN_KEY_PART_1", "SIGN_KEY_PART_2");
        confirm.findViewById(R.id.hyper_good).performClick();
        waitFor(() -> game.has("OnSDKLogout"));
        assertEquals("Your account has been deleted.", ShadowToast.getTextOfLatestToast());
        // accountByEmail still finds the account, so the server marks it deleted rather than
        // removing it.
        assertTrue(server.accountByEmail(email).isDeleted());
        assertFalse(LoginControl.getInstance().isLogin());

        // Clearing the calls lets the last check prove that this login attempt reported no
        // success.
        game.calls.clear();
        startLogin();
        LoginDialog login = waitForDialog(LoginDialog.class);
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, "secret12");
        login.findViewById(R.id.login).performClick();
        // A login to a deleted account is refused with the server's message.
        waitFor(() -> "This account does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(game.has("OnSDKLoginSuccess"));
    }

    @Test
    public void webPageLeavesOtherKeysToTheSystemAndClosesOnBack() {
        // WebViewActivity is started directly with its url extra, without the SDK being
        // initialized.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", server.baseUrl() + "/kf");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals(server.baseUrl() + "/kf", shadowOf((WebView) web.findViewById(R.id.hyper_web_view)).getLastLoadedUrl());
        // Keys other than back return false, which leaves them to the system and keeps the page
        // open; back returns true and finishes the activity.
        assertFalse(web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(web.isFinishing());
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(web.isFinishing());
    }

    @Test
    public void customerServiceOpensTheLinkKfGave() {
        launchAndInit();
        registerAndLogin();
        activity.GaoreENSDKUserCenter();
        waitForDialog(FloatMenuDialog.class).findViewById(R.id.layout_kf_btn).performClick();
        // The customer service button starts a WebPayActivity whose page loads the kf link from
        // the backend.
        Intent kf = nextStarted();
        WebPayActivity web = Robolectric.buildActivity(WebPayActivity.class, kf).setup().get();
        WebView page = web.findViewById(R.id.hyper_web_recharge);
        assertEquals(server.baseUrl() + "/kf", shadowOf(page).getLastLoadedUrl());
        // The page fills its form from AndroidOc.params().
        String params = ((WebPayActivity.JavascriptInterfaces) shadowOf(page).getJavascriptInterface("AndroidOc")).params();
        // params() returns JSON whose uid and username match the first two values of the login
        // callback.
        assertTrue(params.contains("\"uid\":\"" + game.login[0] + "\"") && params.contains("\"username\":\"" + game.login[1] + "\""));

        // launchKf starts a screen that carries the same link in its web_url extra.
        HyAPI.getInstance().launchKf();
        assertEquals(server.baseUrl() + "/kf", nextStarted().getStringExtra("web_url"));
    }

    @Test
    public void stateAnswersFromKf() {
        launchAndInit();
        List<Integer> codes = new ArrayList<>();
        // Each state call answers once through its callback, and codes collects the answers in
        // arrival order.
        HyAPI.getInstance().state(activity, (code, data) -> codes.add(code));
        waitFor(() -> codes.size() == 1);
        // Turning on review mode on the backend changes the answer from 16 to 17.
        server.setReview(true);
        HyAPI.getInstance().state(activity, (code, data) -> codes.add(code));
        waitFor(() -> codes.size() == 2);
        String appId = BaseInfo.getInstance().getAppId();
        // An app id the backend does not know gives 18. The finally block restores the real id
        // because BaseInfo's singleton outlives this test.
        BaseInfo.getInstance().setAppId("9999");
        try {
            HyAPI.getInstance().state(activity, (code, data) -> codes.add(code));
            waitFor(() -> codes.size() == 3);
        } finally {
            BaseInfo.getInstance().setAppId(appId);
        }
        assertEquals(Arrays.asList(16, 17, 18), codes);
    }

    @Test
    public void loginTipGreetsAndFloatButtonShowsUnreadAndOpensCenter() {
        launchAndInit();
        registerAndLogin();
        LoginSuccessTipDialog tip = waitForDialog(LoginSuccessTipDialog.class);
        // A registered player's tip greets them by the second login value.
        assertEquals("Welcome back, " + game.login[1] + "!", text(tip, R.id.tv));
        logout();

        // After logout a guest login shows a new tip, so the wait passes over the first one.
        guestLogin();
        LoginSuccessTipDialog guestTip = waitForDialog(LoginSuccessTipDialog.class, tip);
        assertTrue(text(guestTip, R.id.tv).startsWith("Welcome, " + game.login[1] + "! You are playing as a guest."));
        // The guest tip gives way to the email binding tip, and cancelling that closes it without
        // opening the center.
        BindingEmailTipDialog bindTip = waitForDialog(BindingEmailTipDialog.class);
        assertFalse(guestTip.isShowing());
        bindTip.findViewById(R.id.hyper_btn_cancel).performClick();
        assertFalse(bindTip.isShowing());

        // The float button shows after login; its content holds a WebView that loads the kf page
        // with type=1.
        FloatView floatView = FloatView.getInstance();
        assertTrue(floatView.isShowing());
        ViewGroup button = (ViewGroup) floatView.getContentView();
        WebView check = null;
        // The WebView is found by type rather than by id, keeping the last such child of the
        // button.
        for (int i = 0; i < button.getChildCount(); i++) {
            if (button.getChildAt(i) instanceof WebView) {
                check = (WebView) button.getChildAt(i);
            }
        }
        assertEquals(server.baseUrl() + "/kf?type=1", shadowOf(check).getLastLoadedUrl());
        // The customer service page reports two unread answers.
        ((FloatView) shadowOf(check).getJavascriptInterface("AndroidOc")).checkMsg(2);
        // The unread marker appears asynchronously after checkMsg, so the test waits for it.
        waitFor(() -> button.findViewById(R.id.hyper_floatwindows_msg_state).getVisibility() == View.VISIBLE);
        // Clicking the float image opens the center on the community tab and carries the unread
        // marker into it.
        button.findViewById(R.id.img_floatwindows).performClick();
        FloatMenuDialog center = waitForDialog(FloatMenuDialog.class);
        assertEquals(View.VISIBLE, shown(center, R.id.hyper_official_community_sv));
        assertEquals(View.VISIBLE, shown(center, R.id.hyper_kf_msg_state));
    }
}
