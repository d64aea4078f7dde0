/*
 * Maps SDK event codes to Facebook app events. ON_FB_REPORT turns on the SDK's automatic app-event
 * logging. Five other codes each log one fixed standard event name through a new AppEventsLogger
 * bound to HySDK's Application, with no parameters or value attached, and all other codes are
 * ignored.
 */
package com.f.s.analytics;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.IObservable;
import com.midatix.mobile.observer.IObserver;
import com.midatix.mobile.utils.LogUtil;

public class FacebookObserver implements IObserver {

    private boolean isInit = false;

    @Override
    public void update(IObservable observable, EventMessage message) {
        switch (message.what) {
            // This code logs no event itself. It only switches on the library's automatic logging.
            case Constants.EventCode.ON_FB_REPORT:
                reportOpen();
                break;
            // ON_REGISTER_SUCCESS is also handled by the AppsFlyer and Firebase observers, so one
            // registration reaches every library that observes it.
            case Constants.EventCode.ON_REGISTER_SUCCESS:
                completedRegistration();
                break;
            case Constants.EventCode.FB_EVENT_NAME_COMPLETED_TUTORIAL:
                completedTutorial();
                break;
            case Constants.EventCode.FB_EVENT_NAME_UNLOCKED_ACHIEVEMENT:
                unlockAchievement();
                break;
            case Constants.EventCode.FB_EVENT_NAME_ACHIEVED_LEVEL:
                achievedLevel();
                break;
            case Constants.EventCode.FB_EVENT_NAME_INITIATED_CHECKOUT:
                initiatedCheckout();
                break;
            default:
                break;
        }
    }

    public void reportOpen() {

        FacebookSdk.setAutoLogAppEventsEnabled(true);
        LogUtil.i("fb event report init");
    }

    public void completedRegistration() {
        String event = "fb_mobile_complete_registration";
        LogUtil.i(String.format("fb %s event report", event));
        // A new logger is made on every call and nothing is cached between events, so these
        // methods do not depend on reportOpen or on one another running first.
        AppEventsLogger logger = AppEventsLogger.newLogger(HySDK.getInstance().getApplication());
        logger.logEvent(event);
    }

    public void completedTutorial() {
        String event = "fb_mobile_tutorial_completion";
        LogUtil.i(String.format("fb %s event report", event));
        AppEventsLogger logger = AppEventsLogger.newLogger(HySDK.getInstance().getApplication());
        logger.logEvent(event);
    }

    public void unlockAchievement() {
        String event = "fb_mobile_achievement_unlocked";
        LogUtil.i(String.format("fb %s event report", event));
        AppEventsLogger logger = AppEventsLogger.newLogger(HySDK.getInstance().getApplication());
        logger.logEvent(event);
    }

    public void achievedLevel() {
        String event = "fb_mobile_level_achieved";
        LogUtil.i(String.format("fb %s event report", event));
        AppEventsLogger logger = AppEventsLogger.newLogger(HySDK.getInstance().getApplication());
        logger.logEvent(event);
    }

    public void initiatedCheckout() {
        String event = "fb_mobile_initiated_checkout";
        LogUtil.i(String.format("fb %s event report", event));
        AppEventsLogger logger = AppEventsLogger.newLogger(HySDK.getInstance().getApplication());
        logger.logEvent(event);
    }
}
