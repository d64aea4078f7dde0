// Stand-in for the AppLovin MAX SDK's rewarded ad (an ad service that can't run here). One instance per ad
// unit id, as getInstance hands the same ad back for the same unit. A load answers
// onAdLoaded, and a show of a ready ad answers onAdDisplayed, onUserRewarded and onAdHidden in that order, all
// posted to the main thread. Only a test's own call (failNextLoads, failNextDisplay) makes a load or a display
// fail.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static int loadFailures;
    private static boolean displayFailure;
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private boolean ready;
    private int loadCount;
    private String customData;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    /** A test's own call: the next {@code count} loads of any ad fail. */
    public static void failNextLoads(int count) {
        loadFailures = count;
    }

    /** A test's own call: the next show of a ready ad fails to display. */
    public static void failNextDisplay() {
        displayFailure = true;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadCount++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadFailures > 0) {
                    loadFailures--;
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
                } else {
                    ready = true;
                    listener.onAdLoaded(new MaxAd(adUnitId));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public String getCustomData() {
        return customData;
    }

    public void showAd(String placement, String customData, Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        this.customData = customData;
        final MaxAd ad = new MaxAd(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (displayFailure) {
                    displayFailure = false;
                    listener.onAdDisplayFailed(ad, new MaxError(-23, "Failed to display ad"));
                    return;
                }
                listener.onAdDisplayed(ad);
                listener.onUserRewarded(ad, new MaxReward("reward", 1));
                listener.onAdHidden(ad);
            }
        });
    }
}
