/*
 * Drives the SDK from start to finish under Robolectric. It starts BackendServer, builds the game
 * activity and inits the SDK with a callback that records each event as text. It then registers a
 * new account through the dialogs, logs out, and logs in again with the same email and password.
 * Each step waits in waitFor for the text the previous step should produce, so the steps must run
 * in this order; the results buffer is the only state the waits read.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.unity3d.player.GaoreENSDKCallback;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import rotd.gp.R;
import sdkbackend.BackendServer;

/**
 * The game's part, and no more: start the backend replacement, launch the game's activity, init the SDK,
 * register an account through the register dialog, log out, and log in again through the login dialog.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Every callback appends its line here, one per line; the waits search it by substring, and
     * nothing is ever removed during the run.
     */
    private final StringBuilder results = new StringBuilder();

    @Test
    public void run() {
        // Started before the activity is built, so every later step finds it running.
        BackendServer.start();
        // setup() drives the activity through create, start and resume before the SDK is touched.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Each callback only records its event; the test moves on by finding that text, not by
        // acting inside the callback.
        activity.GaoreENSDKInit(new GaoreENSDKCallback() {
            public void OnInitSDKSuccess() { print("OnInitSDKSuccess"); }
            public void OnInitSDKFailure(int code) { print("OnInitSDKFailure " + code); }
            public void OnSDKLoginSuccess(String userID, String token, String timestamp, String sign) {
                print("OnSDKLoginSuccess userID=" + userID + " username=" + token + " token=" + timestamp + " channelID=" + sign);
            }
            public void OnSDKLoginFailure() { print("OnSDKLoginFailure"); }
            public void OnSDKPayResult(boolean isSuc) { print("OnSDKPayResult " + isSuc); }
            public void OnSDKInitAdSuccess() { print("OnSDKInitAdSuccess"); }
            public void OnSDKAdLoadSuccess() { print("OnSDKAdLoadSuccess"); }
            public void OnSDKAdDisplay() { print("OnSDKAdDisplay"); }
            public void OnSDKAdDisplayFailed() { print("OnSDKAdDisplayFailed"); }
            public void OnSDKAdHide() { print("OnSDKAdHide"); }
            public void OnSDKAdReward() { print("OnSDKAdReward"); }
            public void OnSDKShareResult(boolean isSuc, int channel) { print("OnSDKShareResult " + isSuc + " " + channel); }
            public void OnSDKLogout() { print("OnSDKLogout"); }
        });
        // Matches both OnInitSDKSuccess and OnInitSDKFailure, so the run goes on after either; a
        // failure shows only in the printed output.
        waitFor(() -> results.indexOf("OnInitSDK") >= 0);

        // The current time makes the address differ on each run, so registration never reuses an
        // earlier run's email.
        String email = "player" + System.currentTimeMillis() + "@example.com";
        activity.GaoreENSDKLogin();
        // The login dialog is recognised by containing a view with id reg, the button clicked two
        // lines below.
        Dialog login = waitForDialog(R.id.reg);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.reg).performClick();
        // waitForDialog returns the latest dialog, so this finds the register dialog opened by the
        // click above.
        Dialog reg = waitForDialog(R.id.go_reg);
        ((EditText) reg.findViewById(R.id.edit_email)).setText(email);
        ((EditText) reg.findViewById(R.id.edit_password)).setText("secret12");
        ((EditText) reg.findViewById(R.id.edit_confirm_password)).setText("secret12");
        reg.findViewById(R.id.go_reg).performClick();
        // This first login success comes from the registration itself.
        waitFor(() -> results.indexOf("OnSDKLoginSuccess") >= 0);

        activity.GaoreENSDKLogout();
        waitFor(() -> results.indexOf("OnSDKLogout") >= 0);

        activity.GaoreENSDKLogin();
        // The second login shows the dialog that has a login button; it is filled with the same
        // email and password registered above.
        login = waitForDialog(R.id.login);
        ((EditText) login.findViewById(R.id.edit_email)).setText(email);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret12");
        login.findViewById(R.id.login).performClick();
        // indexOf and lastIndexOf differ only once a second OnSDKLoginSuccess exists, e.g. a
        // single match at 40 gives 40 and 40, while a new match at 120 gives 40 and 120.
        waitFor(() -> results.indexOf("OnSDKLoginSuccess") != results.lastIndexOf("OnSDKLoginSuccess"));
    }

    /**
     * Echoes the event with a "[game]" prefix and records it for the waits.
     */
    private void print(String line) {
        System.out.println("[game] " + line);
        results.append(line).append('\n');
    }

    /**
     * Matches only a showing dialog that contains viewId, so a dialog still closing or a different
     * dialog is not returned.
     */
    private static Dialog waitForDialog(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitFor(BooleanSupplier condition) {
        // The 15-second deadline is counted from this call, so each wait has its own limit.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks queued on the main looper; dialogs and callbacks posted there would
            // otherwise never run and the condition would never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause between polls gives work on other threads time to finish.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Rethrown unchecked because BooleanSupplier-based waiting declares no checked
                // exceptions.
                throw new RuntimeException(e);
            }
        }
    }
}
