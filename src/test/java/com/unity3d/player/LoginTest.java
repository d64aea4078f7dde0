/*
 * Robolectric tests of the account flows: email registration and login, password reset by mailed
 * code, guest, Google, Facebook and Apple sign-in, the separate login-and-register page, automatic
 * login on the next start, agreement links and input errors. Each flow is driven through the SDK's
 * dialogs or activities, and success is judged by the game's recorded OnSDKLoginSuccess and its
 * login array, compared with the backend's Account by assertLoggedInAs. Tests that log in more
 * than once clear game.calls in between, so that has() sees only the new callback.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.midatix.mobile.activity.LoginAndRegActivity;
import com.midatix.mobile.activity.WebPayActivity;
import com.midatix.mobile.dialog.ForgetPwdDialog;
import com.midatix.mobile.dialog.LoginDialog;
import com.midatix.mobile.dialog.RegDialog;
import com.midatix.mobile.dialog.RegisterAgreementDialog;
import com.midatix.mobile.plugin.XxUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import rotd.gp.R;
import sdkbackend.Account;

public class LoginTest extends GameTestBase {

    @Test
    public void initReportsSuccessWhenTheBackendIsInReview() {
        // With the backend in review mode, init must still report only success to the game.
        server.setReview(true);
        launchAndInit();
        assertEquals("[OnInitSDKSuccess]", game.calls.toString());
    }

    @Test
    public void registerLogsInAsTheNewAccount() {
        launchAndInit();
        String email = registerAndLogin();
        assertLoggedInAs(server.accountByEmail(email));
    }

    @Test
    public void emailAndPasswordLogIn() {
        String email = registeredAndLoggedOut();
        LoginDialog login = openLoginDialog();
        type(login, R.id.edit_email, email);
        // This must match the password the account was registered with.
        type(login, R.id.edit_password, "secret12");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        assertLoggedInAs(server.accountByEmail(email));
        assertFalse(login.isShowing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCodeAndLogsIn() {
        String email = registeredAndLoggedOut();
        openLoginDialog().findViewById(R.id.forget_password).performClick();
        ForgetPwdDialog forget = waitForDialog(ForgetPwdDialog.class);
        type(forget, R.id.edit_email, email);
        forget.findViewById(R.id.hyper_get_email_code).performClick();
        // The backend issues the reset code asynchronously, so the test polls until one exists for
        // this email.
        waitFor(() -> server.lastResetCode(email) != null);
        type(forget, R.id.edit_email_code, server.lastResetCode(email));
        type(forget, R.id.edit_email_pwd, "newpass34");
        type(forget, R.id.edit_email_pwd_again, "newpass34");
        forget.findViewById(R.id.hyper_ok).performClick();
        // On success the reset dialog closes itself, and the login then checks that the new
        // password works.
        waitFor(() -> !forget.isShowing());
        LoginDialog login = openLoginDialog();
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, "newpass34");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        assertLoggedInAs(server.accountByEmail(email));
    }

    @Test
    public void guestLogsIn() {
        launchAndInit();
        // The guest button needs the agreement ticked first.
        clickWithAgreement(openLoginDialog(), R.id.anonymous_login);
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        Account account = server.accountByUsername(game.login[1]);
        // A guest account is bound with type "other".
        assertTrue(account.isBound("other"));
        assertLoggedInAs(account);
    }

    @Test
    public void logoutThenTheSameGuestLogsInAgain() {
        launchAndInit();
        clickWithAgreement(openLoginDialog(), R.id.anonymous_login);
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        String userId = game.login[0];
        activity.GaoreENSDKLogout();
        waitFor(() -> game.has("OnSDKLogout"));
        game.calls.clear();
        // Clicked without agreeToTerms: the agreement accepted before the logout is expected to
        // carry over, and the same guest user id must come back.
        openLoginDialog().findViewById(R.id.anonymous_login).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        assertEquals(userId, game.login[0]);
    }

    @Test
    public void googleSignInLogsIn() {
        // A nanoTime-based id gives a Google account not used earlier in the run.
        String id = "g" + System.nanoTime();
        GoogleSignIn.setDeviceAccount(id, "Gina", id + "@gmail.com");
        launchAndInit();
        clickWithAgreement(openLoginDialog(), R.id.google_login);
        // The sign-in screen must be started with request code 9001.
        completeSignIn(9001);
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        Account account = server.accountByUsername(game.login[1]);
        assertEquals(id, account.getBindings().get(0).getId());
        assertLoggedInAs(account);
    }

    @Test
    public void facebookSignInLogsIn() {
        // The backend lists facebook among its login channels.
        server.setCanLoginChannel(Arrays.asList("facebook", "google", "email"));
        String id = "f" + System.nanoTime();
        LoginManager.setAccount(id, "Fred", id + "@example.com", "biz" + id);
        LoginManager.getInstance().logOut(); // no Facebook session left on the device by another test
        launchAndInit();
        clickWithAgreement(openLoginDialog(), R.id.facebook_login);
        completeSignIn(LoginManager.LOGIN_REQUEST_CODE);
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        Account account = server.accountByUsername(game.login[1]);
        assertTrue(account.isBound("facebook"));
        assertLoggedInAs(account);
    }

    @Test
    public void appleSignInOnItsWebPageLogsIn() throws Exception {
        launchAndInit();
        clickWithAgreement(openLoginDialog(), R.id.apple_login);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so the web page is built from it by hand;
        // its web_type extra must be 2.
        assertEquals(2, started.getIntExtra("web_type", 0));
        WebPayActivity web = Robolectric.buildActivity(WebPayActivity.class, started).setup().get();
        WebView page = web.findViewById(R.id.hyper_web_recharge);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/apple/signin?"));
        // The page's part: the player signs in there, and its script hands the answer to AndroidOc.apple.
        String email = "a" + System.nanoTime() + "@example.com";
        String html = get(server.baseUrl() + "/apple/signin/confirm?email=" + email + "&name=Ann");
        // Cuts out the JSON assigned in the page's script: it starts 6 characters after "var d=",
        // which are exactly that text, and ends before the ";if(window.AndroidOc" check.
        String json = html.substring(html.indexOf("var d=") + 6, html.indexOf(";if(window.AndroidOc"));
        WebPayActivity.JavascriptInterfaces bridge =
                (WebPayActivity.JavascriptInterfaces) shadowOf(page).getJavascriptInterface("AndroidOc");
        Thread script = new Thread(() -> bridge.apple(json)); // the page's script runs off the main thread
        script.start();
        // join makes sure the bridge call has run before the wait starts.
        script.join();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        // After the login succeeds, the web page finishes itself.
        assertTrue(web.isFinishing());
        Account account = server.accountByUsername(game.login[1]);
        // The bound Apple account keeps the email entered on the confirm page.
        assertEquals(email, account.getBindings().get(0).getThirdEmail());
        assertLoggedInAs(account);
    }

    @Test
    public void loginAndRegPageRegistersAndLogsIn() {
        launchAndInit();
        String email = "r" + System.nanoTime() + "@example.com";
        Activity page = openLoginAndRegPage();
        type(page, R.id.account_reg_email, email);
        type(page, R.id.account_reg_password, "secret12");
        type(page, R.id.account_reg_confirm_password, "secret12");
        page.findViewById(R.id.account_reg_btn).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        assertLoggedInAs(server.accountByEmail(email));

        // Logging out and then logging in through the same page's login fields checks both halves
        // of the page.
        activity.GaoreENSDKLogout();
        waitFor(() -> game.has("OnSDKLogout"));
        game.calls.clear();
        page = openLoginAndRegPage();
        type(page, R.id.account_login_email, email);
        type(page, R.id.account_login_password, "secret12");
        page.findViewById(R.id.account_login_btn).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        assertLoggedInAs(server.accountByEmail(email));
        // The page closes itself after the login.
        assertTrue(page.isFinishing());
    }

    @Test
    public void nextStartLogsTheLastAccountInWithoutTheDialog() {
        launchAndInit();
        String email = registerAndLogin();
        // A restart as the code sees it: the stored login sign and reg type stay, the in-memory token goes.
        loggedOut();
        game.calls.clear();
        // Dialogs shown before the restart are counted, so only later ones are checked.
        int dialogs = ShadowDialog.getShownDialogs().size();
        launchAndInit();
        startLogin();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        assertLoggedInAs(server.accountByEmail(email));
        // The range from the saved count to the end holds only the dialogs of the second start;
        // none may be a login dialog.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof LoginDialog);
        }
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheBackendsPages() {
        launchAndInit();
        LoginDialog login = openLoginDialog();
        assertAgreementLinks(login);
        clickWithAgreement(login, R.id.reg);
        assertAgreementLinks(waitForDialog(RegDialog.class));
    }

    @Test
    public void loginDialogMistakesShowTheirMessageAndKeepTheDialog() {
        String email = registeredAndLoggedOut();
        LoginDialog login = openLoginDialog();
        // This first click leaves the agreement unaccepted, so even empty fields fail on the
        // agreement; the second click accepts it again.
        login.findViewById(R.id.checkbox).performClick();
        assertMistake(login, "", "", R.string.hyper_agree_register_agreement);
        login.findViewById(R.id.checkbox).performClick();
        // Local checks are reached in this order: email format, empty password, then length
        // ("short" has 5 characters, below the minimum of six).
        assertMistake(login, "not-an-email", "secret12", R.string.hyper_email_format_error);
        assertMistake(login, email, "", R.string.hyper_password_null);
        assertMistake(login, email, "short", R.string.hyper_new_pwd_not_smaller_six);
        // A well-formed but wrong password passes local checks and reaches the backend, whose
        // message shows as a toast after a delay.
        type(login, R.id.edit_password, "wrongpass");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        assertFalse(game.has("OnSDKLoginSuccess"));
    }

    @Test
    public void forgottenPasswordMistakesShowTheirMessageAndKeepTheDialog() {
        launchAndInit();
        openLoginDialog().findViewById(R.id.forget_password).performClick();
        ForgetPwdDialog forget = waitForDialog(ForgetPwdDialog.class);
        // The mismatched passwords are rejected locally and at once; after they are fixed, the
        // backend rejects the unknown email's code.
        type(forget, R.id.edit_email, "nobody" + System.nanoTime() + "@example.com");
        type(forget, R.id.edit_email_code, "000000");
        type(forget, R.id.edit_email_pwd, "newpass34");
        type(forget, R.id.edit_email_pwd_again, "newpass35");
        forget.findViewById(R.id.hyper_ok).performClick();
        assertEquals(activity.getString(R.string.hyper_forgetpwd_pwd_not_same), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edit_email_pwd_again, "newpass34");
        forget.findViewById(R.id.hyper_ok).performClick();
        waitFor(() -> "The verification code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.isShowing());
    }

    /**
     * login holds user id, username, a non-empty third value and "1", in that order.
     */
    private void assertLoggedInAs(Account account) {
        assertEquals(account.getUserId(), game.login[0]);
        assertEquals(account.getUsername(), game.login[1]);
        assertTrue(game.login[2].length() > 0);
        assertEquals("1", game.login[3]);
    }

    /**
     * The toast is checked without waiting because these errors are raised before any network
     * call.
     */
    private void assertMistake(LoginDialog login, String email, String password, int message) {
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.login).performClick();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
    }

    /** Registers a new account, then logs it out; returns its email. */
    private String registeredAndLoggedOut() {
        launchAndInit();
        String email = registerAndLogin();
        activity.GaoreENSDKLogout();
        waitFor(() -> game.has("OnSDKLogout"));
        // Clearing the calls keeps the first login's callback from satisfying later has() checks.
        game.calls.clear();
        return email;
    }

    private LoginDialog openLoginDialog() {
        startLogin();
        return waitForDialog(LoginDialog.class);
    }

    private void clickWithAgreement(LoginDialog login, int button) {
        agreeToTerms(login);
        login.findViewById(button).performClick();
    }

    /** The sign-in stand-in's screen comes back with its account. */
    private void completeSignIn(int requestCode) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The started intent is passed back as the result data, and the flow reads its account
        // from there.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
    }

    private Activity openLoginAndRegPage() {
        // Calling login with "6" starts LoginAndRegActivity instead of the dialog; Robolectric
        // only records the intent, so the page is built from it.
        XxUser.getInstance().login("6");
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(LoginAndRegActivity.class, started).setup().get();
    }

    /**
     * setText replaces the whole field, so "" clears it; the id must belong to an EditText or the
     * cast throws.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Each link must open the agreement dialog on the backend page for that link.
     */
    private void assertAgreementLinks(Dialog dialog) {
        dialog.findViewById(R.id.hyper_user_agreement).performClick();
        assertEquals(server.baseUrl() + "/agreement", agreementPage());
        dialog.findViewById(R.id.hyper_privacy_policy).performClick();
        assertEquals(server.baseUrl() + "/privacy", agreementPage());
    }

    /** The url the showing agreement dialog loaded; closes it. */
    private static String agreementPage() {
        RegisterAgreementDialog dialog = waitForDialog(RegisterAgreementDialog.class);
        String url = shadowOf((WebView) dialog.findViewById(R.id.hyper_web_view)).getLastLoadedUrl();
        // Closing the dialog lets the next waitForDialog find the dialog opened by the next link.
        dialog.findViewById(R.id.head_close).performClick();
        return url;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes the whole stream one token; an empty body makes next()
            // throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
