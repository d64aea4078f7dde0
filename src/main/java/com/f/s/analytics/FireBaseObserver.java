/*
 * Reports SDK events to Firebase Analytics. update routes six codes to handlers and ignores the
 * rest. Each handler fills a Bundle, gets the FirebaseAnalytics instance for HySDK's Application
 * and logs one event, except a first payment, which logs two. Every event except active carries
 * the device unique ID as long_id. User fields come from BaseInfo's LoginReturn, while the
 * payment, custom and error handlers read the message obj, whose type must match the code.
 */
package com.f.s.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.HttpErrorBean;
import com.midatix.mobile.bean.LoginReturn;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.IObservable;
import com.midatix.mobile.observer.IObserver;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class FireBaseObserver implements IObserver {

    @Override
    public void update(IObservable observable, EventMessage message) {
        switch (message.what) {
            case Constants.EventCode.ON_LOGIN_SUCCESS:
                onLoginSuccess();
                break;
            case Constants.EventCode.ON_REGISTER_SUCCESS:
                onRegisterSuccess();
                break;
            case Constants.EventCode.ON_PAY_SUCCESS:
                onPaySuccess(message);
                break;
            case Constants.EventCode.ON_CUSTOM_EVENT:
                onCustomEvent(message);
                break;
            case Constants.EventCode.ON_ACTIVE:
                active();
                break;
            case Constants.EventCode.ON_HTTP_ERROR:
                onHttpErrorEvent(message);
                break;

            default:
                break;
        }
    }

    public void onLoginSuccess() {
        Bundle bundle = new Bundle();
        String longId = DevicesUtil.getUniqueID();
        // With no session, uid and uName are left out. The method value comes from BaseInfo's reg
        // type in either case.
        LoginReturn sessionObj = BaseInfo.getInstance().getSessionObj();
        if (null != sessionObj) {
            bundle.putString("uid", sessionObj.getUid());
            bundle.putString("uName", sessionObj.getUname());
        }
        bundle.putString("long_id", longId);
        bundle.putString("method", BaseInfo.getInstance().getRegType());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HySDK.getInstance().getApplication());
        // Login uses Firebase's standard LOGIN event name, while registration below logs the
        // custom name "reg" with the same bundle fields.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public void onRegisterSuccess() {
        Bundle bundle = new Bundle();
        String longId = DevicesUtil.getUniqueID();
        LoginReturn sessionObj = BaseInfo.getInstance().getSessionObj();
        if (null != sessionObj) {
            bundle.putString("uid", sessionObj.getUid());
            bundle.putString("uName", sessionObj.getUname());
        }
        bundle.putString("long_id", longId);
        bundle.putString("method", BaseInfo.getInstance().getRegType());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HySDK.getInstance().getApplication());
        mFirebaseAnalytics.logEvent("reg", bundle);
    }

    public void onPaySuccess(EventMessage eventMessage) {

        String eventName = eventMessage.eventName;
        PayParams payParams = (PayParams) eventMessage.obj;
        // An eventName of "1" marks a first purchase. In that case purchase_first is logged before
        // the regular purchase event, so one payment gives two events with the same order id and
        // price. eventName must not be null here.
        if (eventName.equals("1")) {
            LogUtil.i("purchaseFirst");
            onPayFirst(payParams);
        }
        String longId = DevicesUtil.getUniqueID();

        Bundle bundle = new Bundle();
        // The currency is always "USD", whatever PayParams holds. The price goes into both PRICE
        // and VALUE, so a price of 4.99 is sent as price 4.99 and value 4.99.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putString("long_id", longId);
        bundle.putString("orderid", payParams.getOrderID());
        bundle.putFloat(FirebaseAnalytics.Param.PRICE, payParams.getPrice());
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, payParams.getPrice());

        FirebaseAnalytics mFirebaseAnalytics =
                FirebaseAnalytics.getInstance(HySDK.getInstance().getApplication());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        LogUtil.i("FirebaseAnalytics onPaySuccess : name " + FirebaseAnalytics.Event.PURCHASE + ", price = " + payParams.getPrice());
    }



    /**
     * Builds the same bundle as onPaySuccess and logs it under "purchase_first".
     */
    private void onPayFirst(PayParams payParams) {
        String longId = DevicesUtil.getUniqueID();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putString("long_id", longId);
        bundle.putString("orderid", payParams.getOrderID());
        bundle.putFloat(FirebaseAnalytics.Param.PRICE, payParams.getPrice());
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, payParams.getPrice());

        FirebaseAnalytics mFirebaseAnalytics =
                FirebaseAnalytics.getInstance(HySDK.getInstance().getApplication());
        mFirebaseAnalytics.logEvent("purchase_first", bundle);
        LogUtil.i("FirebaseAnalytics onPayFirst : name " + "purchase_first" + ", price = " + payParams.getPrice());
    }



    public void onCustomEvent(EventMessage eventMessage) {
        // For ON_CUSTOM_EVENT the obj must be a Map of strings, and this cast is unchecked. Each
        // entry becomes a string parameter.
        Map<String, String> extras = (Map<String, String>) eventMessage.obj;

        String name = eventMessage.eventName;
        String longId = DevicesUtil.getUniqueID();

        Bundle bundle = new Bundle();
        LogUtil.i("firebase event name = " + name);
        for (String key: extras.keySet()) {
            bundle.putString(key, extras.get(key));
            LogUtil.i("firebase key= " + key + " and value= " + extras.get(key));

        }
        // long_id is put after the loop, so it replaces any long_id the caller supplied.
        bundle.putString("long_id", longId);

        FirebaseAnalytics mFirebaseAnalytics =
                FirebaseAnalytics.getInstance(HySDK.getInstance().getApplication());
        // The event name comes from the message, so the caller chooses the Firebase event name.
        mFirebaseAnalytics.logEvent(name, bundle);
    }

    public void active() {
        FirebaseAnalytics mFirebaseAnalytics =
                FirebaseAnalytics.getInstance(HySDK.getInstance().getApplication());
        // The active event is logged with an empty bundle, with no long_id or other fields. It
        // then sets the same first_open flag that AppsFlyerObserver.active sets.
        mFirebaseAnalytics.logEvent("active", new Bundle());
        SPUtil.share("first_open", true);
    }

    public void onHttpErrorEvent(EventMessage eventMessage) {
        HttpErrorBean errorBean = (HttpErrorBean) eventMessage.obj;
        int urlCode = errorBean.getUrlCode();
        int status = errorBean.getStatus();
        String msg = errorBean.getMsg();
        String longId = DevicesUtil.getUniqueID();

        String name = "requests_error";
        LogUtil.i("firebase event name = " + name);
        // The fields are gathered in a string map and then copied into the bundle, so every value
        // is a string. For example, a urlCode of 3 is sent as "3".
        Map<String, String> extras = new HashMap<>();
        extras.put("long_id", longId);
        extras.put("urlCode", "" + urlCode);
        extras.put("status", "" + status);
        extras.put("msg", msg);
        extras.put("client_time", DevicesUtil.getCurrTime());
        LogUtil.d("requests_error->urlCode:" + urlCode + "--status:" + status + "--msg:" + msg);
        Bundle bundle = new Bundle();
        for (String key: extras.keySet()) {
            bundle.putString(key, extras.get(key));
            LogUtil.i("firebase key= " + key + " and value= " + extras.get(key));
        }
        FirebaseAnalytics mFirebaseAnalytics =
                FirebaseAnalytics.getInstance(HySDK.getInstance().getApplication());
        mFirebaseAnalytics.logEvent(name, bundle);
    }
}
