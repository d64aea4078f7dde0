/*
 * Singleton that runs a Google Play in-app purchase and recovers unconsumed ones. pay() stores the
 * activity and params, then checks billing readiness and queries purchases of the product. The
 * listener's onQueryPurchasesFinished asks PayControl for an order id. A type 22 response replaces
 * payParams, queries product details and launches the billing flow. PURCHASED items reported to
 * onPurchasesUpdated are consumed, and a successful consume hands the purchase to GoogleService
 * for server verification. The activity, BillingManager and payParams are shared mutable state, so
 * init or pay must run before the other methods use them.
 */
package com.f.s.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.f.s.service.GoogleService;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.PayControl;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.UiMessageUtils;

import java.util.List;

import rotd.gp.R;

public class GooglePayV3 implements HttpCallBack {
    private Activity activity;
    private BillingManager mBillingManager;
    private PayParams payParams;
    /**
     * Marks a pre-registration reward product id; onConsumeFinished uses it to choose the
     * pre-registration endpoint.
     */
    private final String GOOGLE_PRE_SKU = "gp_pre";
    
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static GooglePayV3 mInstance = null;

    /**
     * Listener handed to BillingManager; its callbacks move the purchase from one step to the next
     * after pay().
     */
    BillingManager.BillingUpdatesListener billingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            LogUtil.d("onBillingClientSetupFinished");
            // Purchase recovery on setup runs only while the pre_register flag is 0; any other
            // stored value skips it here.
            if (SPUtil.getInt("pre_register") == 0) {
                getInstance().onResume();
            }
        }

        @Override
        public void onQueryPurchasesStarted() {
            LogUtil.d("onQueryPurchasesStarted");
            // Code 0 is the billing client's OK code. Any other code ends the attempt: isPaying is
            // cleared, which onResume checks, and UI message 6 is sent, the message used on this
            // class's failure paths.
            if (mBillingManager.getBillingClientResponseCode() == 0) {
                // Relies on payParams already set by pay().
                mBillingManager.queryPurchases(payParams.getProductId());
            } else {
                PayControl.getInstance().isPaying = false;
                UiMessageUtils.getInstance().send(6);
            }
        }

        @Override
        public void onQueryPurchasesFinished() {
            LogUtil.d("getOrderId");
            // The order-id result comes back through this class's onResponse/onFailure, where type
            // 22 continues the flow.
            PayControl.getInstance().getOrderId("google", GooglePayV3.this);
        }

        @Override
        public void onLaunchBillingFail() {
            LogUtil.d("onLaunchBillingFail");
            DialogHelper.hideProgressDialog();
            PayControl.getInstance().isPaying = false;
            UiMessageUtils.getInstance().send(6);
        }

        // 消耗完成的回调
        @Override
        public void onConsumeFinished(BillingResult result, Purchase purchase) {
            if (result.getResponseCode() == 0) {
                LogUtil.d("Consume successful");
                String productId = purchase.getSkus().get(0);
                // 商品id为空时不上报
                if (TextUtils.isEmpty(productId)) {
                    return;
                }
                // The pre-registration endpoint is used only when all three hold: the id contains
                // "gp_pre", Google gave no order id, and pre_register is 1. For example,
                // "gp_pre_pack" with an order id still goes to getGoogleResult.
                if (productId.contains(GOOGLE_PRE_SKU) && TextUtils.isEmpty(purchase.getOrderId()) && SPUtil.getInt("pre_register") == 1) {
                    GoogleService.getGooglePreResult(productId, purchase, GooglePayV3.this);
                }
                else {
                    GoogleService.getGoogleResult(purchase, GooglePayV3.this);
                }
            } else {
                LogUtil.d("consume fail: " + result.getResponseCode());
                PayControl.getInstance().isPaying = false;
                DialogHelper.hideProgressDialog();
                // A failed consume with no Google order id clears the flag and dialog but returns
                // before message 6, so no failure UI is shown for it.
                if (TextUtils.isEmpty(purchase.getOrderId())) {
                    return;
                }
                UiMessageUtils.getInstance().send(6);
            }
            LogUtil.d("end consume");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // 购买结果的回调
            if (purchases != null && !purchases.isEmpty()) {
                // Each PURCHASED item is consumed, and its result arrives in onConsumeFinished.
                // PENDING items only end the paying state without being consumed. Other states are
                // ignored.
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // activity must already be set by init or pay.
                        DialogHelper.showProgressDialog(activity, activity.getString(R.string.hyper_check_order_ing));
                        mBillingManager.consumeAsync(purchase);
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        PayControl.getInstance().isPaying = false;
                        DialogHelper.hideProgressDialog();
                    }
                }
            } else {
                LogUtil.i("onPurchasesUpdated: purchases list is empty");
            }
        }
    };

    private GooglePayV3() {
    }

    /**
     * The constructor is private, so all callers share one activity, billing manager and
     * payParams.
     */
    public static GooglePayV3 getInstance() {
        if (mInstance == null) {
            mInstance = new GooglePayV3();
        }
        return mInstance;
    }

    // 初始化BillingClient
    public void init(Activity activity) {
        this.activity = activity;
        // 初始化mBillingManager
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(activity, billingUpdatesListener);
        }
        // 初始化连接
        mBillingManager.startServiceConnection();
    }

    // 支付入口
    public void pay(Activity activity, PayParams params) {
        this.activity = activity;
        this.payParams = params;
        // 如果BillingClient没有被初始化，则先初始化
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(activity, billingUpdatesListener);
        }
        // 开始支付：查询商品是否已经支付
        billingUpdatesListener.onQueryPurchasesStarted();
    }

    /**
     * Reached from onResponse once an order id arrives. It queries "inapp" details for the product
     * and launches billing with the first result. A non-zero code or an empty list fails with
     * message 6.
     */
    private void handleManagerAndUiReady() {
        LogUtil.d("querySkuDetails");
        DialogHelper.showProgressDialog(activity, activity.getString(R.string.hyper_progress_wait));
        mBillingManager.querySkuDetailsAsync("inapp", this.payParams.getProductId(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
                        if (result.getResponseCode() == 0 && !list.isEmpty()) {
                            ProductDetails skuDetail = list.get(0);
                            launchBillingFlow(skuDetail);
                        } else {
                            LogUtil.d("onSkuDetailsResponse:" + result.getResponseCode());
                            PayControl.getInstance().isPaying = false;
                            DialogHelper.hideProgressDialog();
                            UiMessageUtils.getInstance().send(6);
                        }
                    }
                });
    }

    /**
     * Hides the wait dialog first. The flow proceeds for any response code above -1, while the
     * other checks here require exactly 0.
     */
    private void launchBillingFlow(ProductDetails productDetails) {
        DialogHelper.hideProgressDialog();
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() > -1) {
            LogUtil.d("launchBillingFlow");
            mBillingManager.initiatePurchaseFlow(productDetails, this.payParams);
        } else {
            UiMessageUtils.getInstance().send(6);
        }
    }

    // 查询并恢复未消耗的订单
    public void onResume() {
        if (PayControl.getInstance().isPaying) {
            return;
        }
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0) {
            LogUtil.d("GooglePayV3 queryAllPurchases");
            mBillingManager.queryAllPurchases();
        }
    }

    // 释放BillingManager
    public void onDestroy() {
        LogUtil.d("GooglePayV3 onDestroy");
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
            PayControl.getInstance().isPaying = false;
        }
    }

    @Override
    public void onResponse(int type, Object objData) {
        if (type == 22) {
            this.payParams = (PayParams) objData;
            handleManagerAndUiReady();
        }
    }

    @Override
    public void onFailure(int type, String err) {
        // Only a type 22 failure sends message 6.
        if (type == 22) {
            UiMessageUtils.getInstance().send(6);
        }
    }
}
