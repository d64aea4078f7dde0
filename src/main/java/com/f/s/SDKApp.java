package com.f.s;

import android.content.Context;
import android.content.res.Configuration;

import com.f.s.analytics.AppsFlyerObserver;
import com.f.s.analytics.FacebookObserver;
import com.f.s.analytics.FireBaseObserver;
import com.midatix.mobile.interfaces.HyAppListener;
import com.midatix.mobile.observer.ObserverManager;

/**
 * Application proxy named by APP_PROXY_NAME (".SDKApp"). It registers the analytics observers in
 * onProxyCreate, which HySDK.onAppCreate calls before it sends the init event (1) to the observers.
 * One instance of each observer is kept for the process, so a second application create does not
 * register them twice.
 */
public class SDKApp implements HyAppListener {
    private static final AppsFlyerObserver APPS_FLYER_OBSERVER = new AppsFlyerObserver();
    private static final FireBaseObserver FIRE_BASE_OBSERVER = new FireBaseObserver();
    private static final FacebookObserver FACEBOOK_OBSERVER = new FacebookObserver();

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyCreate(Context base) {
        ObserverManager.getInstance().addObserver(APPS_FLYER_OBSERVER);
        ObserverManager.getInstance().addObserver(FIRE_BASE_OBSERVER);
        ObserverManager.getInstance().addObserver(FACEBOOK_OBSERVER);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration cfg) {
    }
}
