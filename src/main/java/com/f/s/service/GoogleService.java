/*
 * Static helpers that post a consumed Google Play purchase to the server for verification.
 * getGoogleResult handles normal purchases; on ret "1" with a data object it reports the purchase
 * through dataToAFAndFirebase and sends UI message 5, and other outcomes send 6.
 * getGooglePreResult handles pre-registration rewards, adding user and role fields, and on a
 * response it only hides the dialog. Both add BaseService's base map and forward each result to
 * the caller's callback before handling it.
 */
package com.f.s.service;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.BaseService;
import com.midatix.mobile.imp.XUtilsManager;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.ObserverManager;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.MD5Util;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.UiMessageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoogleService extends BaseService{

    public static void getGoogleResult(Purchase purchase, final HttpCallBack httpCallBack){
        final Map<String, Object> map = new HashMap<String, Object>();
        // Unix seconds; the same value is hashed into sign and sent as "time".
        long time = System.currentTimeMillis()/1000;
        // The profile id set on the purchase is used as this side's order id ("orderid"), and it
        // is hashed into sign.
        String orderUid = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        String productId = purchase.getSkus().get(0);
        String uid = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        String googleOrderId = purchase.getOrderId();
        String purchase_data = purchase.getOriginalJson();
        String inapp_pay_developer = purchase.getDeveloperPayload();
        String signature = purchase.getSignature();
        // MD5 of the plain concatenation, with no separators, in this order: time, orderUid, app
        // key, purchase JSON, signature. For example, time 1700000000 and orderUid "A1" make the
        // input start "1700000000A1". The app key itself is never sent.
        String sign = MD5Util.getMD5String(time+orderUid+BaseInfo.getInstance().getAppKey()+purchase_data+signature);
        map.put("appid", BaseInfo.getInstance().getAppId());
        map.put("orderid", orderUid);//hyper订单ID
        map.put("google_orderid", googleOrderId);//google订单ID
        map.put("inapp_purchase_data", purchase_data);
        map.put("inapp_data_signature", signature);
        map.put("inapp_pay_developer", inapp_pay_developer);
        map.put("sign", sign);
        map.put("time", time);
        // Added last, so any same key in the base map overwrites the fields set above.
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(24, GOOGLE_RESULT + "?client_time=" + DevicesUtil.getCurrTime(), map, new HttpCallBack() {
            @Override
            public void onResponse(int type, Object objData) {
                // Forwarded before parsing, so the caller's onResponse runs even when parsing then
                // fails.
                httpCallBack.onResponse(type,objData);
                try {
                    if (objData != null){
                        JSONObject obj = new JSONObject((String) objData);
                        // Success needs both ret "1" and a "data" object; if either is missing,
                        // message 6 is sent.
                        if (obj.optString("ret").equals("1")){
                            LogUtil.d("pay success");
                            JSONObject data = obj.optJSONObject("data");
                            if (data != null) {
                                String purchase_first = data.optString("purchase_first");
                                // optString gives "" when purchase_first is absent, and that value
                                // is passed on unchanged.
                                dataToAFAndFirebase(productId, orderUid, uid, purchase_first);
                                DialogHelper.hideProgressDialog();
                                UiMessageUtils.getInstance().send(5);
                            }else {
                                DialogHelper.hideProgressDialog();
                                UiMessageUtils.getInstance().send(6);
                            }
                        }else {
                            DialogHelper.hideProgressDialog();
                            UiMessageUtils.getInstance().send(6);
                        }
                    }else {
                        DialogHelper.hideProgressDialog();
                        UiMessageUtils.getInstance().send(6);
                    }
                } catch (Exception e) {
                    // Reached on a non-JSON body or a non-String objData; both end with message 6.
                    e.printStackTrace();
                    DialogHelper.hideProgressDialog();
                    UiMessageUtils.getInstance().send(6);
                }
            }

            @Override
            public void onFailure(int type, String err) {
                httpCallBack.onFailure(type, err);
                DialogHelper.hideProgressDialog();
                UiMessageUtils.getInstance().send(6);
            }
        });
    }

    /**
     * Unlike getGoogleResult, the sign leaves out the order uid: it is the MD5 of time, app key,
     * purchase JSON and signature.
     */
    public static void getGooglePreResult(String skuId, Purchase purchase, final HttpCallBack httpCallBack){
        final Map<String, Object> map = new HashMap<String, Object>();
        long time = System.currentTimeMillis()/1000;
        String purchase_data = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String sign = MD5Util.getMD5String(time+BaseInfo.getInstance().getAppKey()+purchase_data+signature);
        map.put("appid", BaseInfo.getInstance().getAppId());
        map.put("inapp_purchase_data", purchase_data);
        map.put("inapp_data_signature", signature);
        // Needs a token in BaseInfo for the user ids. Server and role fields come from values
        // stored in SPUtil.
        map.put("uid", BaseInfo.getInstance().getToken().getUserID());
        map.put("openid", BaseInfo.getInstance().getToken().getSdkUserID());
        map.put("product_id", skuId);
        map.put("server_id", SPUtil.getString("hyper_serverid"));
        map.put("role_id", SPUtil.getString("hyper_roleid"));
        map.put("role_name", SPUtil.getString("hyper_role"));
        map.put("role_level", SPUtil.getInt("hyper_rolelevel"));
        map.put("sign", sign);
        map.put("time", time);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(36, GOOGLE_PRE_RESULT + "?client_time=" + DevicesUtil.getCurrTime(), map, new HttpCallBack() {
            @Override
            public void onResponse(int type, Object objData) {
                httpCallBack.onResponse(type,objData);
                try {
                    if (objData != null){
                        JSONObject obj = new JSONObject((String) objData);
                        // Both branches only hide the dialog, so a pre-registration response, good
                        // or bad, sends no UI message.
                        if (obj.optString("ret").equals("1")){
                            LogUtil.d("pre pay success");
                            DialogHelper.hideProgressDialog();
                        }else {
                            DialogHelper.hideProgressDialog();
                        }
                    }else {
                        DialogHelper.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogHelper.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(int type, String err) {
                // A network failure, unlike a bad response, does send message 6.
                httpCallBack.onFailure(type, err);
                DialogHelper.hideProgressDialog();
                UiMessageUtils.getInstance().send(6);
            }
        });
    }

    /**
     * Reports only when uid splits into exactly three pipe-separated parts. Index 1 is parsed as
     * the price and index 2 becomes the product name; index 0 is unused. For example,
     * "u9|4.99|Gems" gives price 4.99 and name "Gems", while "u9|4.99" is ignored.
     */
    public static void dataToAFAndFirebase(String productId, String orderId, String uid, String purchase_first){
        try {
            if (TextUtils.isEmpty(uid)){
                return;
            }

            if (uid.contains("|")){
                // split takes a regex, so the pipe must be escaped.
                String[] uidarr = uid.split("\\|");
                if (uidarr.length == 3){
                    PayParams payParams = new PayParams();
                    payParams.setPrice(Float.parseFloat(uidarr[1]));
                    payParams.setProductId(productId);
                    payParams.setOrderID(orderId);
                    payParams.setProductName(uidarr[2]);
                    // Notifies observers with event code 2, carrying purchase_first and the built
                    // params.
                    ObserverManager.getInstance().notifyObservers(new EventMessage(2, purchase_first, payParams));
                }
            }
        }catch (Exception e){
            // A non-numeric price throws NumberFormatException; it is caught here and no event is
            // sent.
            e.printStackTrace();
        }
    }
}
