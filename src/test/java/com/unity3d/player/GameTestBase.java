package com.unity3d.player;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.f.s.pay.BillingManager;
import com.f.s.pay.GooglePayV3;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.control.PayControl;
import com.midatix.mobile.dialog.LoginDialog;
import com.midatix.mobile.dialog.RegDialog;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rotd.gp.R;
import sdkbackend.BackendServer;

/** Starts the backend replacement and the game's activity as Android does from the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static BackendServer server;
    protected UnityPlayerActivity activity;
    protected ActivityController<UnityPlayerActivity> controller;
    protected final Game game = new Game();

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    /** The SDK's singletons outlive a test; a new test starts logged out, with the backend's default settings. */
    @Before
    public void loggedOut() {
        BaseInfo.getInstance().setToken(null);
        BaseInfo.getInstance().setSessionObj(null);
        PayControl.getInstance().isPaying = false;
        // An earlier test's activity is gone, and its billing connection with it.
        GooglePayV3.getInstance().onDestroy();
        BillingClient.resetNextPurchase();
        server.setReview(false);
        server.setPayType(0);
        server.setCanLoginChannel(null);
        server.setPreRegister(0);
        server.setSignKeyParts("SIGN_KEY_PART_1", "SIGN_KEY_PART_2");
        playerPauses();
        setField(HySDK.getInstance(), "countActivity", 0); // activities of earlier tests stay started
        setField(HySDK.getInstance(), "isBackground", false);
    }

    protected static void setField(Object target, String name, Object value) {
        setField(target.getClass(), target, name, value);
    }

    /** As setField, for a field that {@code owner} (the target's class or a superclass) declares. */
    protected static void setField(Class<?> owner, Object target, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * As a player's pause of more than 2 s: the SDK's static double-tap guards (HyAPI.login/pay,
     * LoginControl.login, checkPay) let the next tap through.
     */
    protected static void playerPauses() {
        try {
            for (Field f : new Field[] {AppUtils.class.getDeclaredField("mLastClickTime"),
                    DevicesUtil.class.getDeclaredField("mLastClickTime"), DevicesUtil.class.getDeclaredField("firsttime")}) {
                f.setAccessible(true);
                f.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected UnityPlayerActivity launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** The game closes with the test, as HySDK counts started activities (foreground) across tests. */
    @After
    public void closeGame() {
        if (controller != null) {
            controller.close();
        }
    }

    protected void launchAndInit() {
        launch();
        activity.GaoreENSDKInit(game);
        waitFor(() -> game.has("OnInitSDKSuccess"));
    }

    /** Registers a new account through the login and register dialogs, which logs it in; returns its email. */
    protected String registerAndLogin() {
        startLogin();
        LoginDialog login = waitForDialog(LoginDialog.class);
        agreeToTerms(login);
        login.findViewById(R.id.reg).performClick();
        RegDialog reg = waitForDialog(RegDialog.class);
        String email = "p" + System.nanoTime() + "@example.com";
        type(reg, R.id.edit_email, email);
        type(reg, R.id.edit_password, "secret12");
        type(reg, R.id.edit_confirm_password, "secret12");
        reg.findViewById(R.id.go_reg).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        return email;
    }

    /** The game's login call, after the player's pause that the SDK's repeated-login guard asks for. */
    protected void startLogin() {
        playerPauses();
        activity.GaoreENSDKLogin();
    }

    /** Ticks the login dialog's terms checkbox unless a previous login in this test left it ticked. */
    protected static void agreeToTerms(LoginDialog login) {
        if (!((CheckBox) login.findViewById(R.id.checkbox)).isChecked()) {
            login.findViewById(R.id.checkbox).performClick();
        }
    }

    /** What an earlier run leaves when it ends between a paid purchase and its consume. */
    protected void leaveUnconsumedPurchase(String productId, String orderId) {
        BillingManager earlier = new BillingManager(activity, new BillingManager.BillingUpdatesListener() {
            @Override public void onBillingClientSetupFinished() { }
            @Override public void onQueryPurchasesStarted() { }
            @Override public void onQueryPurchasesFinished() { }
            @Override public void onLaunchBillingFail() { }
            @Override public void onConsumeFinished(BillingResult result, Purchase purchase) { }
            @Override public void onPurchasesUpdated(List<Purchase> purchases) { }
        });
        earlier.startServiceConnection();
        shadowOf(Looper.getMainLooper()).idle();
        PayParams params = new PayParams();
        params.setOrderID(orderId);
        params.setProductId(productId);
        params.setPrice(4.99f);
        BillingClient.approveNextPurchase();
        earlier.querySkuDetailsAsync("inapp", productId, (r, list) -> earlier.initiatePurchaseFlow(list.get(0), params));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Waits for a showing dialog of the given class and returns the latest one. (Another screen may
     * open on top meanwhile, e.g. when an earlier test's real-time timer posts into this test.)
     */
    protected static <T extends Dialog> T waitForDialog(Class<T> type) {
        return waitForDialog(type, null);
    }

    /** As waitForDialog(type), for a dialog other than {@code old}. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T waitForDialog(Class<T> type, Dialog old) {
        waitFor(() -> latestShowing(type) != null && latestShowing(type) != old);
        return (T) latestShowing(type);
    }

    private static Dialog latestShowing(Class<?> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The game's side: records every result the SDK reports. */
    public static class Game implements GaoreENSDKCallback {
        public final List<String> calls = new ArrayList<>();
        public String[] login;

        public boolean has(String call) {
            return calls.contains(call);
        }

        @Override public void OnInitSDKSuccess() { calls.add("OnInitSDKSuccess"); }
        @Override public void OnInitSDKFailure(int code) { calls.add("OnInitSDKFailure " + code); }
        @Override public void OnSDKLoginSuccess(String userID, String token, String timestamp, String sign) {
            login = new String[] {userID, token, timestamp, sign};
            calls.add("OnSDKLoginSuccess");
        }
        @Override public void OnSDKLoginFailure() { calls.add("OnSDKLoginFailure"); }
        @Override public void OnSDKPayResult(boolean isSuc) { calls.add("OnSDKPayResult " + isSuc); }
        @Override public void OnSDKInitAdSuccess() { calls.add("OnSDKInitAdSuccess"); }
        @Override public void OnSDKAdLoadSuccess() { calls.add("OnSDKAdLoadSuccess"); }
        @Override public void OnSDKAdDisplay() { calls.add("OnSDKAdDisplay"); }
        @Override public void OnSDKAdDisplayFailed() { calls.add("OnSDKAdDisplayFailed"); }
        @Override public void OnSDKAdHide() { calls.add("OnSDKAdHide"); }
        @Override public void OnSDKAdReward() { calls.add("OnSDKAdReward"); }
        @Override public void OnSDKShareResult(boolean isSuc, int channel) { calls.add("OnSDKShareResult " + isSuc + " " + channel); }
        @Override public void OnSDKLogout() { calls.add("OnSDKLogout"); }
    }
}
