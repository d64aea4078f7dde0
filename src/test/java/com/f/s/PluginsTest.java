/*
 * Robolectric tests that drive the game activity through plugin loading, registration analytics,
 * Play billing and push messages. Each test starts with launchAndInit and, when a user is needed,
 * registerAndLogin; both come from GameTestBase along with activity, game, server and waitFor.
 * Purchases go through pay. Results are read from the messages recorded on game, the orders on
 * server, the unconsumed purchases kept in SharedPreferences, and the events the analytics
 * libraries record.
 */
package com.f.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.dialog.FcmMessageTipDialog;
import com.midatix.mobile.plugin.XxActivityCallback;
import com.midatix.mobile.plugin.XxPay;
import com.midatix.mobile.plugin.XxSocial;
import com.midatix.mobile.plugin.XxUser;
import com.unity3d.player.GameTestBase;
import com.unity3d.player.GaoreENSDKLogParam;
import com.unity3d.player.GaoreENSDKPayParam;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rotd.gp.R;

public class PluginsTest extends GameTestBase {

    /**
     * Each call makes a fresh product id from the nanosecond clock, so purchases left by earlier
     * calls do not match it; the price is always 4.99.
     */
    private GaoreENSDKPayParam product(String name) {
        GaoreENSDKPayParam p = new GaoreENSDKPayParam();
        p.setProductId("gems" + System.nanoTime());
        p.setProductName(name);
        p.setPrice(4.99f);
        return p;
    }

    private void pay(GaoreENSDKPayParam p) {
        playerPauses();
        activity.GaoreENSDKPay(p);
    }

    /**
     * Keeps every event whose name starts with purchase, so purchase_first and purchase both
     * match, in logged order.
     */
    private static List<FirebaseAnalytics.LoggedEvent> purchaseEvents() {
        List<FirebaseAnalytics.LoggedEvent> events = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getLoggedEvents()) {
            if (e.name.startsWith("purchase")) {
                events.add(e);
            }
        }
        return events;
    }

    /** The purchases the billing stand-in keeps unconsumed. */
    private String ownedPurchases() {
        // A product id appears here from the moment a purchase is stored until it is consumed.
        return activity.getSharedPreferences("billing-stand-in", Context.MODE_PRIVATE).getString("purchases", "");
    }

    @Test
    public void pluginsLoadFromTheAssetAndTheObserversHearTheApp() {
        launchAndInit();
        // Each plugin must support one named method once init has run.
        assertTrue(XxUser.getInstance().isSupport("login"));
        assertTrue(XxPay.getInstance().isSupport("pay"));
        assertTrue(XxActivityCallback.getInstance().isSupport("onResume"));
        assertTrue(XxSocial.getInstance().isSupport("shareLink"));

        // Clears the three analytics logs so only events from the registration below are checked.
        AppsFlyerLib.getInstance().clearLoggedEvents();
        FirebaseAnalytics.clearLoggedEvents();
        AppEventsLogger.clearLoggedEvents();
        registerAndLogin();
        assertTrue(AppsFlyerLib.getInstance().getLoggedEvents().stream().anyMatch(e -> e.name.equals("reg")));
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(e -> e.name.equals("reg")));
        // Facebook is checked for its own completed-registration event name, not reg.
        assertTrue(AppEventsLogger.getLoggedEvents().contains("fb_mobile_complete_registration"));
    }

    @Test
    public void aPendingPurchaseIsNeitherConsumedNorReported() {
        launchAndInit();
        registerAndLogin();
        GaoreENSDKPayParam p = product("Gems");
        BillingClient.makeNextPurchasePending();
        pay(p);
        // Waits until the pending purchase is stored, then checks that the game got no result for
        // it.
        waitFor(() -> ownedPurchases().contains(p.getProductId()));
        assertFalse(game.calls.toString().contains("OnSDKPayResult"));
        // Still owned, unpaid: buying it again cannot start.
        pay(p);
        waitFor(() -> game.has("OnSDKPayResult false"));
        assertTrue(ownedPurchases().contains(p.getProductId()));
        // The server holds no paid order for the product, so the pending purchase was never
        // reported.
        assertTrue(server.orders().stream().noneMatch(o -> o.getProductId().equals(p.getProductId()) && o.isPaid()));
    }

    @Test
    public void aConfirmedPurchaseReachesTheAnalyticsWithItsPriceAndOrder() {
        launchAndInit();
        registerAndLogin();
        FirebaseAnalytics.clearLoggedEvents();
        BillingClient.approveNextPurchase();
        pay(product("Gems"));
        waitFor(() -> game.has("OnSDKPayResult true"));
        List<FirebaseAnalytics.LoggedEvent> events = purchaseEvents();
        // The account's first paid purchase logs purchase_first before purchase; price and order
        // id are read from the second event.
        assertEquals("purchase_first", events.get(0).name);
        assertEquals("purchase", events.get(1).name);
        Bundle purchase = events.get(1).params;
        assertEquals(4.99f, purchase.getFloat("price"), 0.001f);
        // The newest server order is the one this purchase created.
        assertEquals(server.orders().get(server.orders().size() - 1).getOrderId(), purchase.getString("orderid"));

        // A later one is not the first; a name too long for Play's 64-character account id is cut.
        game.calls.clear();
        FirebaseAnalytics.clearLoggedEvents();
        BillingClient.approveNextPurchase();
        // The name is 8 + 80 = 88 characters, over the 64-character limit.
        pay(product("Crate | " + "x".repeat(80)));
        // Calls were cleared above, so has waits for this purchase's result rather than matching
        // the first one.
        waitFor(() -> game.has("OnSDKPayResult true"));
        // One event: purchase alone, with no purchase_first.
        assertEquals(1, purchaseEvents().size());
    }

    @Test
    public void withPreRegistrationOnALeftPurchaseWaitsForTheRoleToEnter() {
        // Set before launch so init already sees it.
        server.setPreRegister(1);
        launchAndInit();
        String productId = "gems" + System.nanoTime();
        leaveUnconsumedPurchase(productId, "unknown-order");
        registerAndLogin();
        // Drains the main looper so work queued during login has run before checking that the
        // purchase is still held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ownedPurchases().contains(productId));

        GaoreENSDKLogParam role = new GaoreENSDKLogParam();
        // Only after this role log with data type 3 is the held purchase consumed.
        role.setDataType(3);
        activity.GaoreENSDKLog(role);
        waitFor(() -> !ownedPurchases().contains(productId));
        // Consumed, but the backend knows no such order.
        waitFor(() -> game.has("OnSDKPayResult false"));
    }

    @Test
    public void pushTokenJoinsTheLoginAndAPushMessageShowsItsTip() throws Exception {
        launchAndInit();
        Robolectric.buildService(SDKMessaging.class, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, "push-1")).create().startCommand(0, 1);
        // Login params built after the token arrives carry it as device_token.
        JSONObject login = new JSONObject(LoginControl.getInstance().getLoginParam("n", "e", "o", "t", "5"));
        assertEquals("push-1", login.getString("device_token"));

        // A notification message with a title and body, delivered through the same service.
        Robolectric.buildService(SDKMessaging.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Event").putExtra("gcm.notification.body", "Double gold"))
                .create().startCommand(0, 2);
        FcmMessageTipDialog tip = waitForDialog(FcmMessageTipDialog.class);
        // The dialog's tv view must show the body text.
        assertTrue(((TextView) tip.findViewById(R.id.tv)).getText().toString().contains("Double gold"));
    }
}
