/*
 * Runs an in-game purchase. checkPay first stops on no login or a repeated tap. On the Google
 * channel it may also ask an anonymous, unbound user to bind an email. goPay then shows a progress
 * dialog and asks the server for a payment route, with this object as the callback under request
 * code 23. chargeH5PlatformResult hands params to XxPay, opens WebPayActivity, or lets the user
 * choose in MixedPayDialog. getOrderId and getPreOrderId fetch an order id and report it with code
 * 22. All these paths share the singleton fields isPaying, mActivity and params.
 */
package com.midatix.mobile.control;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.midatix.mobile.HyAPI;
import com.midatix.mobile.activity.WebPayActivity;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.ChargeH5Bean;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.dialog.BindingEmailTipDialog;
import com.midatix.mobile.dialog.MixedPayDialog;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.ObserverManager;
import com.midatix.mobile.oversea.FirebaseUserManage;
import com.midatix.mobile.plugin.XxPay;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.utils.UiMessageUtils;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

import rotd.gp.R;

/**
 *
 * 支付处理类
 *
 */

public class PayControl implements HttpCallBack {
    /**
     * Lazily created single instance; getInstance has no locking.
     */
    private static PayControl payControl;
    /**
     * Set by goPay and cleared when any route or order-id answer arrives; while it is true, a new
     * goPay only shows the hyper_is_ordering toast.
     */
    public boolean isPaying;
    /**
     * Activity and parameters of the current payment. goPay and getPreOrderId overwrite them, and
     * the result handlers read them later.
     */
    private Activity mActivity;
    private PayParams params;

    public static PayControl getInstance() {
        if (payControl == null) {
            payControl = new PayControl();
        }
        return payControl;
    }

    private PayControl() {
    }

    //检测支付参数
    public void checkPay(final Activity activity, final PayParams params) {

        // The analytics event fires before any check, so a checkout is counted even when it stops
        // at the login or double-click check.
        HyAPI.getInstance().trackEvent("checkout", new HashMap<>());

        ObserverManager.getInstance().notifyObservers(new EventMessage(15));

        if (!LoginControl.getInstance().isLogin()) {
            ToastUtils.toastShow(activity, R.string.hyper_not_login);
            return;
        }

        // A checkout is dropped when DevicesUtil reports a repeated tap for argument 2.
        if (DevicesUtil.isdoubleclick(2)) {
            ToastUtils.toastShow(activity, R.string.hyper_click_tip);
            return;
        }

        if (HySDK.getInstance().isGoogleChannel()) {
            // An anonymous account without a bound email sees the binding tip first. The purchase
            // goes on only when the dialog reports code 111; any other code drops it.
            if (FirebaseUserManage.getInstance().anonymousAndUnBind()) {
                new BindingEmailTipDialog(activity, new ApiCallBack<String>() {
                    @Override
                    public void onFinished(int code, String data) {
                        if (code == 111) {
                            goPay(activity, params);
                        }
                    }
                }).show();
            } else {
                goPay(activity, params);
            }
        } else {
            goPay(activity, params);
        }
    }

    //去支付
    private void goPay(Activity activity, PayParams p) {
        // Example: two quick checkouts. The first sets isPaying and sends the request; the second
        // gets a toast until the route answer clears the flag.
        if (!isPaying) {
            isPaying = true;
            mActivity = activity;
            params = p;

            DialogHelper.showProgressDialog(mActivity, mActivity.getString(R.string.hyper_progress_wait));
            // Stores the role name so getPreOrderId can rebuild params from preferences. The route
            // request that follows answers through onResponse or onFailure with code 23.
            SPUtil.share("hyper_role", p.getRoleName());
            //去请求h5支付平台
            HttpService.getChargeH5Platform(this);
        } else {
            ToastUtils.toastShow(activity, R.string.hyper_is_ordering);
        }
    }

    //获取订单
    public void getOrderId(String channel, final HttpCallBack httpCallBack) {
        // Needs a prior goPay, because mActivity and params are taken from that call.
        DialogHelper.showProgressDialog(mActivity, mActivity.getString(R.string.hyper_is_get_order_ing));
        // Both outcomes end in thirdOrderIdResult. A failure passes null, which becomes
        // onFailure(22).
        HttpService.getThirdOrderId(getThirdPayParam(params), channel, new HttpCallBack() {
            @Override
            public void onResponse(int code, Object object) {
                thirdOrderIdResult((String) object, httpCallBack);
            }

            @Override
            public void onFailure(int code, String msg) {
                thirdOrderIdResult(null, httpCallBack);
            }
        });
    }

    /**
     * Builds fresh params from stored role data, so no checkout is needed first. Only productId
     * comes from the caller; price is 0 and name, description and extension are empty.
     */
    public void getPreOrderId(String productId, String channel, final HttpCallBack httpCallBack) {
        // Uses the activity held by HySDK, replacing any activity left by goPay.
        mActivity = HySDK.getInstance().getActivity();
        DialogHelper.showProgressDialog(mActivity, mActivity.getString(R.string.hyper_is_get_order_ing));
        params = new PayParams();
        params.setRoleId(SPUtil.getString("hyper_roleid"));
        params.setRoleName(SPUtil.getString("hyper_role"));
        params.setRoleLevel(SPUtil.getInt("hyper_rolelevel"));
        params.setServerId(SPUtil.getString("hyper_serverid"));
        params.setProductId(productId);
        params.setPrice(0);
        params.setProductName("");
        params.setProductDesc("");
        params.setExtension("");
        HttpService.getThirdOrderId(getThirdPayParam(params), channel, new HttpCallBack() {
            @Override
            public void onResponse(int code, Object object) {
                thirdOrderIdResult((String) object, httpCallBack);
            }

            @Override
            public void onFailure(int code, String msg) {
                thirdOrderIdResult(null, httpCallBack);
            }
        });
    }

    /**
     * The progress dialog and isPaying are reset before parsing, so every outcome unlocks a new
     * payment.
     */
    private void thirdOrderIdResult(String json, HttpCallBack httpCallBack) {
        DialogHelper.hideProgressDialog();
        isPaying = false;
        // Null, empty or non-object text, such as an HTML error page, goes straight to
        // onFailure(22).
        if (TextUtils.isEmpty(json) || !json.startsWith("{")) {
            httpCallBack.onFailure(22, null);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("ret");
            // For ret "1" the order is stored and reported. For ret "0" the caller gets onFailure
            // and the server msg is shown. Any other ret returns without calling httpCallBack.
            if (code.equals("1")) {
                String data = jsonObject.optString("data");
                // The data field holds a JSON string that is parsed a second time; a parse error
                // lands in the catch and reports failure.
                JSONObject ds = new JSONObject(data);
                String orderID = ds.optString("orderID");
                String paid_amount = ds.optString("paid_amount");
                String discount = ds.optString("discount");
                String ext = ds.optString("ext");
                String local_currency = ds.optString("local_currency");
                String local_paid_amount = ds.optString("local_paid_amount");
                // pkey is read from the top-level object, not from data.
                String pKey = jsonObject.optString("pkey");
                // Results go into the shared params, and the same object is passed to the caller,
                // so later payment steps see the order id.
                params.setOrderID(orderID);
                params.setpKey(pKey);
                params.setExtension(ext);
                params.setDiscount(discount);
                params.setPaid_amount(paid_amount);
                params.setIs_first(ds.optInt("is_first"));
                params.setLocal_currency(local_currency);
                params.setLocal_paid_amount(local_paid_amount);
                httpCallBack.onResponse(22, params);
            } else if (code.equals("0")) {
                httpCallBack.onFailure(22, null);
                ToastUtils.toastShow(mActivity, jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpCallBack.onFailure(22, null);
        }
    }

    //H5通道返回
    private void chargeH5PlatformResult(final ChargeH5Bean bean) {
        DialogHelper.hideProgressDialog();
        isPaying = false;
        // A null bean means the route request failed (onFailure with code 23) or returned nothing.
        // The user sees a network-error toast and UI message 6 is sent.
        if (bean == null) {
            LogUtil.d("result is null");
            ToastUtils.toastShow(mActivity, R.string.hyper_network_error);
            UiMessageUtils.getInstance().send(6);
            return;
        }

        // Status 0 pays through XxPay, 1 opens the web page at bean's url, and 2 lets the user
        // choose. Any other value ends after the progress dialog is hidden.
        int status = bean.getH5_status();
        if (status == 0) {
            XxPay.getInstance().pay(params);
        } else if (status == 1) {
            String url = bean.getUrl();
            // The URL is kept in params and also sent as the web_url extra. params travel as the
            // "bean" extra, which putExtra allows only for Serializable or Parcelable objects.
            params.setPayUrl(url);
            Intent intent = new Intent(mActivity, WebPayActivity.class);
            intent.putExtra("bean", params);
            intent.putExtra("web_url", params.getPayUrl());
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
        } else if (status == 2) {
            //是否调用混合支付
            MixedPayDialog mixedPayDialog = new MixedPayDialog(HySDK.getInstance().getActivity(), new MixedPayDialog.MixedPayListener() {
                // Both choices reuse the params and bean captured when status was 2.
                @Override
                public void onGooglePay() {
                    XxPay.getInstance().pay(params);
                }

                @Override
                public void onOthersPay() {
                    String url = bean.getUrl();
                    params.setPayUrl(url);
                    Intent intent = new Intent(mActivity, WebPayActivity.class);
                    intent.putExtra("bean", params);
                    intent.putExtra("web_url", params.getPayUrl());
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(mActivity, intent);
                }
            });
            mixedPayDialog.show();
        }
    }

    @Override
    public void onResponse(int requestCode, Object object) {
        // Only code 23, the payment route request sent by goPay, is handled; other codes are
        // ignored.
        switch (requestCode) {
            case 23:
                chargeH5PlatformResult((ChargeH5Bean) object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode) {
            case 23:
                chargeH5PlatformResult(null);
                break;
            default:
                break;
        }
    }

    //组装第三方下单参数
    private String getThirdPayParam(PayParams params) {
        // An exception during put is printed, and the partly filled object is still returned and
        // sent.
        JSONObject json = new JSONObject();
        try {
            // User ids come from the current login token in BaseInfo.
            json.put("openid", BaseInfo.getInstance().getToken().getSdkUserID());
            json.put("uuid", DevicesUtil.getUniqueID());
            json.put("userID", BaseInfo.getInstance().getToken().getUserID());

            json.put("roleId", params.getRoleId());
            json.put("roleName", params.getRoleName());
            // Level and price are sent as strings; a null extension becomes the text "null".
            json.put("roleLevel", params.getRoleLevel() + "");
            json.put("serverID", params.getServerId());
            json.put("productid", params.getProductId());
            json.put("product_name", params.getProductName());
            json.put("product_desc", params.getProductDesc());
            json.put("money", params.getPrice() + "");
            json.put("ext", params.getExtension() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    //记录日志后启动Activity，intent为空时不启动
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }
}
