/*
 * Checks the rewarded ad flow that the game drives through UnityPlayerActivity. It covers the
 * consent dialog shown at init and the ad SDK's init, retries of failed loads on a doubling delay
 * that a success resets, and the order of callbacks when a loaded ad is shown or fails to display.
 * The ad classes' test hooks set failures and report loads and custom data, and the main looper's
 * clock is advanced by hand to time the retries.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import sdkbackend.Account;

public class AdTest extends GameTestBase {

    @Test
    public void initShowsTheConsentFlowAndInitAdSucceeds() {
        launchAndInit();
        // The consent dialog is the latest alert after init; its message carries the terms and
        // privacy links, and it is accepted before the ad init runs.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        String terms = shadowOf(consent).getMessage().toString();
        assertTrue(terms.contains("https://studio.example/service/") && terms.contains("https://studio.example/privacy/"));
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The ad init reports through OnSDKInitAdSuccess and leaves the AppLovin SDK initialized.
        activity.GaoreENSDKInitAd("sdk-key");
        waitFor(() -> game.has("OnSDKInitAdSuccess"));
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
    }

    @Test
    public void failedLoadsRetryAfterADoublingBackoffThatASuccessResets() {
        launchAndInit();
        String unit = "unit" + System.nanoTime();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle(); // the screen's pending frames move the clock; they go first, not inside a timed wait
        // The first load and six retries fail, seven failures in all, so the seventh retry is the
        // one that succeeds.
        MaxRewardedAd.failNextLoads(7);
        activity.GaoreENSDKLoadAd(unit);
        MaxRewardedAd ad = MaxRewardedAd.getInstance(unit, activity);
        looper.idle(); // the first load fails
        // Delays double from 2 s and stop growing at 64 s; the second 64 is the retry that
        // succeeds.
        for (int seconds : new int[] {2, 4, 8, 16, 32, 64, 64}) {
            retriesAfter(looper, ad, seconds);
        }
        assertEquals(1, game.calls.stream().filter("OnSDKAdLoadSuccess"::equals).count());
        // After the success one failure is set, and the retry must come 2 s later, not 128.
        MaxRewardedAd.failNextLoads(1);
        activity.GaoreENSDKLoadAd(unit);
        looper.idle();
        retriesAfter(looper, ad, 2); // the success reset the backoff
        assertEquals(2, game.calls.stream().filter("OnSDKAdLoadSuccess"::equals).count());
    }

    /**
     * Idling 1 ms short of the delay must bring no new load and the final millisecond exactly one,
     * which pins the retry to that delay and no earlier.
     */
    private static void retriesAfter(ShadowLooper looper, MaxRewardedAd ad, int seconds) {
        int loads = ad.getLoadCount();
        looper.idleFor(Duration.ofMillis(seconds * 1000L - 1));
        assertEquals(loads, ad.getLoadCount());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(loads + 1, ad.getLoadCount());
    }

    @Test
    public void shownAdRewardsWithThePlayersDataAndLoadsTheNext() {
        launchAndInit();
        // The account's id and username are checked later against the ad's custom data.
        Account account = server.accountByEmail(registerAndLogin());
        String unit = "unit" + System.nanoTime();
        game.calls.clear();
        activity.GaoreENSDKShowAd(); // no preload asked for yet: nothing shows
        activity.GaoreENSDKLoadAd(unit);
        activity.GaoreENSDKShowAd(); // not loaded yet: nothing shows
        waitFor(() -> game.has("OnSDKAdLoadSuccess"));
        activity.GaoreENSDKShowAd();
        // Five calls: the load success, then display, reward and hide for the shown ad, then a new
        // load success, because showing an ad starts the next load.
        waitFor(() -> game.calls.size() == 5);
        assertEquals("[OnSDKAdLoadSuccess, OnSDKAdDisplay, OnSDKAdReward, OnSDKAdHide, OnSDKAdLoadSuccess]",
                game.calls.toString());
        // The SDK attaches the player's uid and user_name to the rewarded ad as JSON custom data.
        JsonObject data = JsonParser.parseString(MaxRewardedAd.getInstance(unit, activity).getCustomData()).getAsJsonObject();
        assertEquals(account.getUserId(), data.get("uid").getAsString());
        assertEquals(account.getUsername(), data.get("user_name").getAsString());

        game.calls.clear();
        // A failed display reports OnSDKAdDisplayFailed and still loads the next ad.
        MaxRewardedAd.failNextDisplay();
        activity.GaoreENSDKShowAd();
        waitFor(() -> game.calls.size() == 2);
        assertEquals("[OnSDKAdDisplayFailed, OnSDKAdLoadSuccess]", game.calls.toString());
    }
}
