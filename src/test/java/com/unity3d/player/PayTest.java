/*
 * Robolectric tests of the purchase flow that GaoreENSDKPay starts: Google Play billing, the web
 * order page, the mixed-pay choice, the bind prompt for guests, a backend refusal, the repeat-tap
 * guard and paying before login. Every test launches and initialises the SDK, and all but the last
 * log in before paying. Outcomes are read from two shared records. One is the server's order list,
 * which grows by one for each order the backend takes. The other is game.calls, the callbacks the
 * game received, such as "OnSDKPayResult true". Product ids get a time suffix so each test can
 * pick out its own orders.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.midatix.mobile.activity.WebPayActivity;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.dialog.BindingEmailTipDialog;
import com.midatix.mobile.dialog.FloatMenuDialog;
import com.midatix.mobile.dialog.LoginDialog;
import com.midatix.mobile.dialog.MixedPayDialog;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.MD5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import rotd.gp.R;
import sdkbackend.Account;
import sdkbackend.Order;

public class PayTest extends GameTestBase {
    /**
     * Kept so a test can drive the activity's lifecycle itself, as the resume test does with
     * pause().resume().
     */
    private ActivityController<UnityPlayerActivity> controller;

    @Override
    protected UnityPlayerActivity launch() {
        // setup() takes the activity through create, start and resume before any test acts on it.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * playerPauses runs before every payment request that goes through here; the repeat-tap test
     * calls GaoreENSDKPay directly for its second tap.
     */
    private void pay(GaoreENSDKPayParam p) {
        playerPauses();
        activity.GaoreENSDKPay(p);
    }

    static GaoreENSDKPayParam gems() {
        GaoreENSDKPayParam p = new GaoreENSDKPayParam();
        // The nanoTime suffix keeps ids unique across tests, so filters by product id, as in the
        // mixed-pay and repeat-tap tests, count only this test's orders.
        p.setProductId("gems" + System.nanoTime());
        p.setProductName("Gems");
        p.setPrice(4.99f);
        p.setRoleId("r7");
        p.setRoleName("Hero");
        p.setServerId("s2");
        return p;
    }

    static Order lastOrder() {
        List<Order> orders = server.orders();
        // Takes the newest order; with no orders at all, get(-1) throws IndexOutOfBoundsException.
        return orders.get(orders.size() - 1);
    }

    private Intent nextStarted() {
        // Waits until a start is recorded, then removes it, so a later call only sees starts made
        // after this one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void googlePlayPurchaseApprovedIsConfirmedByTheServer() {
        launchAndInit();
        String email = registerAndLogin();
        // Without this the billing answer is unpaid, as the next test shows, and the game gets
        // false.
        BillingClient.approveNextPurchase();
        GaoreENSDKPayParam p = gems();
        pay(p);
        waitFor(() -> game.has("OnSDKPayResult true"));
        Order o = lastOrder();
        assertEquals(p.getProductId(), o.getProductId());
        // The order must carry the user id of the account just registered, looked up by its email.
        assertEquals(server.accountByEmail(email).getUserId(), o.getUserId());
        assertEquals("google", o.getPayType());
        assertTrue(o.isPaid());
    }

    @Test
    public void googlePlayUnpaidAnswerReportsFalse() {
        launchAndInit();
        registerAndLogin();
        GaoreENSDKPayParam p = gems();
        pay(p);
        waitFor(() -> game.has("OnSDKPayResult false"));
        assertEquals(p.getProductId(), lastOrder().getProductId());
        assertFalse(lastOrder().isPaid());
    }

    @Test
    public void purchaseLeftFromAnEarlierRunIsDeliveredOnceOnTheNextResume() {
        launchAndInit();
        registerAndLogin();
        pay(gems());
        waitFor(() -> game.has("OnSDKPayResult false"));
        Order o = lastOrder();
        // Leaves a bought but unconsumed purchase for this order. Clearing the calls next keeps
        // the earlier false result out of the final check.
        leaveUnconsumedPurchase(o.getProductId(), o.getOrderId());
        game.calls.clear();

        // The second resume re-queries while the first one's consume is under way.
        controller.pause().resume().pause().resume();
        waitFor(() -> game.has("OnSDKPayResult true"));
        assertTrue(server.orders().stream().anyMatch(x -> x.getOrderId().equals(o.getOrderId()) && x.isPaid()));
        // One more pause and resume after delivery; the exact call list must then hold a single
        // true result, so the purchase is neither lost nor delivered twice.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[OnSDKPayResult true]", game.calls.toString());
    }

    @Test
    public void webPayOpensTheOrderPageTheBackendNames() throws Exception {
        // Pay type 1 makes the backend send payment to the web page instead of Google Play.
        server.setPayType(1);
        launchAndInit();
        Account a = server.accountByEmail(registerAndLogin());
        GaoreENSDKPayParam p = gems();
        pay(p);
        Intent intent = nextStarted();
        // Expected page address: the backend base URL with /pay/web, then the app id and username
        // as query parameters.
        String url = server.baseUrl() + "/pay/web?appid=" + server.appId() + "&uname=" + a.getUsername();
        assertEquals(url, intent.getStringExtra("web_url"));
        assertEquals(p.getProductId(), ((PayParams) intent.getSerializableExtra("bean")).getProductId());

        WebPayActivity page = Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.hyper_web_recharge);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebPayActivity.JavascriptInterfaces bridge =
                (WebPayActivity.JavascriptInterfaces) shadowOf(web).getJavascriptInterface("AndroidOc");
        // params() returns the JSON the page reads through the AndroidOc bridge.
        JSONObject js = new JSONObject(bridge.params());
        assertEquals(a.getUserId(), js.getString("uid"));
        assertEquals(a.getUsername(), js.getString("username"));
        assertEquals(p.getProductId(), js.getString("product_id"));
        assertEquals("r7", js.getString("role_id"));
        assertEquals("s2", js.getString("sid"));
        assertEquals(4.99, js.getDouble("money"), 0.001);
        // The signature is the MD5 of user id, app id and app key joined by "#".
        assertEquals(MD5Util.getMD5String(a.getUserId() + "#" + server.appId() + "#" + server.appKey()),
                js.getString("game_sign"));

        // The page may hand the order over to Google Play.
        bridge.google();
        // No purchase was approved, so the Google Play answer is false, yet an order for the
        // product exists.
        waitFor(() -> game.has("OnSDKPayResult false"));
        assertEquals(p.getProductId(), lastOrder().getProductId());
    }

    @Test
    public void mixedPayOffersBothWays() {
        // Pay type 2 shows MixedPayDialog so the player picks the web page or Google Play.
        server.setPayType(2);
        launchAndInit();
        registerAndLogin();
        GaoreENSDKPayParam p = gems();
        pay(p);
        waitForDialog(MixedPayDialog.class).findViewById(R.id.hyper_mixed_others_pay).performClick();
        Intent intent = nextStarted();
        assertEquals(WebPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(p.getProductId(), ((PayParams) intent.getSerializableExtra("bean")).getProductId());
        // Choosing the web way only opens WebPayActivity; no order for this product reaches the
        // backend yet.
        assertTrue(server.orders().stream().noneMatch(o -> o.getProductId().equals(p.getProductId())));

        pay(p);
        // The same params again, this time picking Google Play, which does create an order, of pay
        // type google.
        waitForDialog(MixedPayDialog.class).findViewById(R.id.hyper_mixed_gg_pay).performClick();
        waitFor(() -> game.has("OnSDKPayResult false"));
        assertEquals(p.getProductId(), lastOrder().getProductId());
        assertEquals("google", lastOrder().getPayType());
    }

    @Test
    public void unboundGuestIsAskedToBindFirst() {
        launchAndInit();
        activity.GaoreENSDKLogin();
        LoginDialog login = waitForDialog(LoginDialog.class);
        // The checkbox is ticked before the guest login is tapped.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.anonymous_login).performClick();
        waitFor(() -> game.has("OnSDKLoginSuccess"));
        // Order count after guest login, to show that confirming the bind prompt creates none.
        int orders = server.orders().size();

        GaoreENSDKPayParam p = gems();
        pay(p);
        // Confirming leads to the float menu instead of paying; cancelling on the next try goes on
        // with the payment.
        waitForDialog(BindingEmailTipDialog.class).findViewById(R.id.hyper_btn_confirm).performClick();
        waitForDialog(FloatMenuDialog.class);
        assertEquals(orders, server.orders().size());

        pay(p);
        waitForDialog(BindingEmailTipDialog.class).findViewById(R.id.hyper_btn_cancel).performClick();
        waitFor(() -> game.has("OnSDKPayResult false"));
        assertEquals(p.getProductId(), lastOrder().getProductId());
    }

    @Test
    public void anOrderTheBackendRefusesShowsItsMessageAndReportsFalse() {
        launchAndInit();
        registerAndLogin();
        GaoreENSDKPayParam p = gems();
        // An empty product id is refused by the backend; its message is shown as a toast and the
        // game gets false.
        p.setProductId("");
        pay(p);
        waitFor(() -> game.has("OnSDKPayResult false"));
        assertEquals("Missing product id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondTapWithinTwoSecondsIsTurnedAway() throws Exception {
        launchAndInit();
        registerAndLogin();
        GaoreENSDKPayParam p = gems();
        pay(p);
        shadowOf(Looper.getMainLooper()).idle();
        // Past HyAPI's 1.5 s guard, within checkPay's 2 s.
        Field guard = AppUtils.class.getDeclaredField("mLastClickTime");
        guard.setAccessible(true);
        guard.setLong(null, 0);
        // Called directly rather than through pay(), so the second tap reaches the payment check
        // at once.
        activity.GaoreENSDKPay(p);
        shadowOf(Looper.getMainLooper()).idle();
        // The repeat tap is answered with the hyper_click_tip toast, and exactly one order exists
        // for the product.
        assertEquals(activity.getString(R.string.hyper_click_tip), ShadowToast.getTextOfLatestToast());
        waitFor(() -> game.has("OnSDKPayResult false"));
        assertEquals(1, server.orders().stream().filter(o -> o.getProductId().equals(p.getProductId())).count());
    }

    private static boolean appsFlyerLogged(String name) {
        // True when AppsFlyer recorded an event of this name since the last clearLoggedEvents.
        return AppsFlyerLib.getInstance().getLoggedEvents().stream().anyMatch(e -> e.name.equals(name));
    }

    @Test
    public void beforeLoginPayIsRefusedAndEventsStillGoOut() {
        launchAndInit();
        // Cleared first so the checks below see only events logged in this test.
        AppsFlyerLib.getInstance().clearLoggedEvents();
        // Server events from before this point are skipped by the subList below.
        int events = server.events().size();
        activity.GaoreENSDKFlyerEvent("tutorial_done");
        assertTrue(appsFlyerLogged("tutorial_done"));
        waitFor(() -> server.events().subList(events, server.events().size()).stream()
                .anyMatch(e -> "54".equals(e.get("sdk_action_id"))));

        int orders = server.orders().size();
        pay(gems());
        shadowOf(Looper.getMainLooper()).idle();
        // Without a login the payment is refused with the hyper_not_login toast. The checkout
        // event is still logged, no order is made and the game gets no pay result.
        assertEquals(activity.getString(R.string.hyper_not_login), ShadowToast.getTextOfLatestToast());
        assertTrue(appsFlyerLogged("checkout"));
        assertEquals(orders, server.orders().size());
        assertFalse(game.calls.toString().contains("OnSDKPayResult"));
    }
}
