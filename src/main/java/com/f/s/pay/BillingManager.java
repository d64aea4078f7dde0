/*
 * Wraps a Play BillingClient for one activity and reports every outcome to a single
 * BillingUpdatesListener. startServiceConnection must succeed first; its response code is kept so
 * callers can check the connection before querying or buying. The purchase flow and both purchase
 * queries feed onPurchasesUpdated on the listener, which passes purchases back to consumeAsync.
 * The set of tokens already handed to consume is shared by consumeAsync and the queries, and it
 * filters out purchases that are already being handled.
 */
package com.f.s.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.control.PayControl;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.UiMessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps the Play BillingClient for GooglePayV3. Every result goes to the BillingUpdatesListener.
 * A purchase token is handed to consume only once, so a purchase that arrives both from the
 * purchase flow and from a re-query on resume is not consumed (and reported) twice.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Play keeps at most 64 characters of an obfuscated id.
     */
    private static final int MAX_OBFUSCATED_ID_LENGTH = 64;

    /**
     * Callbacks arrive from the BillingClient's listeners; onConsumeFinished comes for both a
     * successful and a failed consume.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onQueryPurchasesStarted();

        void onQueryPurchasesFinished();

        void onLaunchBillingFail();

        void onConsumeFinished(BillingResult result, Purchase purchase);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    /**
     * Kept for launchBillingFlow, which needs an activity to show the purchase screen.
     */
    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    /**
     * -1 until the connection is set up, then the setup response code (0 = connected).
     */
    private int mBillingClientResponseCode = -1;
    /**
     * Tokens handed to consume; a token stays here once consumed, and leaves again if the consume
     * failed, so a later query can retry it.
     */
    private final Set<String> mTokensToBeConsumed = new HashSet<>();

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        mActivity = activity;
        mBillingUpdatesListener = listener;
        // The manager registers itself as the purchases listener, so every purchase-flow result
        // reaches onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    public void startServiceConnection() {
        // The connection opens asynchronously; the response code stays -1 until
        // onBillingSetupFinished runs.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.d("billing setup finished: " + billingResult.getResponseCode());
                // Stored for every code, but the listener is told only on OK.
                mBillingClientResponseCode = billingResult.getResponseCode();
                if (mBillingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.d("billing service disconnected");
                // Reset to -1 so callers see the client as not connected; no reconnect is
                // attempted here.
                mBillingClientResponseCode = -1;
            }
        });
    }

    /**
     * Returns 0 (OK) only while connected; -1 before setup and after a disconnect or destroy.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Hands unconsumed purchases of productId (left by an earlier payment) to onPurchasesUpdated,
     * so they are consumed and reported, and then always calls onQueryPurchasesFinished.
     */
    public void queryPurchases(final String productId) {
        queryInAppPurchases(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Purchases already handed to consume are dropped first, then only those whose
                    // products include productId are kept.
                    List<Purchase> leftovers = new ArrayList<>();
                    for (Purchase purchase : notInConsume(purchases)) {
                        if (purchase.getSkus().contains(productId)) {
                            leftovers.add(purchase);
                        }
                    }
                    if (!leftovers.isEmpty()) {
                        LogUtil.d("leftover purchases: " + leftovers.size());
                        // Not called for an empty list, so the listener hears of leftovers only
                        // when there are some.
                        mBillingUpdatesListener.onPurchasesUpdated(leftovers);
                    }
                } else {
                    LogUtil.d("queryPurchases: " + billingResult.getResponseCode());
                }
                // Runs after both the OK and the error branch.
                mBillingUpdatesListener.onQueryPurchasesFinished();
            }
        });
    }

    public void querySkuDetailsAsync(String type, String productId, ProductDetailsResponseListener listener) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(type)
                .build();
        // Queries a single product; its details reach the caller's listener asynchronously.
        mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product))
                .build(), listener);
    }

    /**
     * The purchase keeps the server order id as its obfuscated profile id and "uid|price|name" as
     * its obfuscated account id, which GoogleService reads back after the consume.
     */
    public void initiatePurchaseFlow(ProductDetails productDetails, PayParams payParams) {
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build();
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams))
                .setObfuscatedAccountId(getAccountId(payParams))
                .setObfuscatedProfileId(payParams.getOrderID())
                .build();
        // This code only says whether the purchase screen opened; the purchase result itself
        // arrives later in onPurchasesUpdated.
        BillingResult result = mBillingClient.launchBillingFlow(mActivity, flowParams);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            LogUtil.d("launchBillingFlow: " + result.getResponseCode());
            mBillingUpdatesListener.onLaunchBillingFail();
        }
    }

    /**
     * "uid|price|productName", cut to 64 characters by shortening the name. A "|" in the name is
     * replaced and an empty name becomes the product id, so the text always has three parts.
     */
    private String getAccountId(PayParams payParams) {
        Token token = BaseInfo.getInstance().getToken();
        String uid = token == null ? "" : token.getUserID();
        // E.g. uid "1001" and price 4.99 give the 10-character prefix "1001|4.99|"; a missing
        // token gives an empty uid, as in "|4.99|".
        String prefix = uid + "|" + payParams.getPrice() + "|";
        String name = payParams.getProductName();
        if (TextUtils.isEmpty(name)) {
            name = payParams.getProductId();
        }
        // A "|" inside the name would add a fourth part.
        name = name.replace("|", " ");
        if (prefix.length() + name.length() > MAX_OBFUSCATED_ID_LENGTH) {
            // With the 10-character prefix a 60-character name is cut to 54, making 64; Math.max
            // keeps the substring end from going negative, and the prefix itself is never
            // shortened.
            name = name.substring(0, Math.max(0, MAX_OBFUSCATED_ID_LENGTH - prefix.length()));
        }
        return prefix + name;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            // On OK the purchases go to the listener unfiltered; only the query paths drop tokens
            // already in consume.
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            LogUtil.d("purchase cancelled by the user");
            // A cancel clears the paying flag and sends UI message 7 instead of reporting a
            // failure to the listener.
            PayControl.getInstance().isPaying = false;
            UiMessageUtils.getInstance().send(7);
        } else {
            LogUtil.d("purchase failed: " + code);
            // Every other code is reported through the same callback as a failed launch.
            mBillingUpdatesListener.onLaunchBillingFail();
        }
    }

    public void consumeAsync(final Purchase purchase) {
        final String token = purchase.getPurchaseToken();
        // add returns false when the token is already in the set, so a second call for the same
        // purchase stops here.
        if (!mTokensToBeConsumed.add(token)) {
            LogUtil.d("token already consumed or being consumed");
            return;
        }
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(),
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            // A failed consume removes the token, so a later query returns the
                            // purchase again and it can be retried.
                            mTokensToBeConsumed.remove(token);
                        }
                        mBillingUpdatesListener.onConsumeFinished(billingResult, purchase);
                    }
                });
    }

    /**
     * Hands every unconsumed purchase to onPurchasesUpdated (an empty list when there is none).
     */
    public void queryAllPurchases() {
        queryInAppPurchases(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The list may be empty, and the listener is called even then; on an error it
                    // is not called at all.
                    mBillingUpdatesListener.onPurchasesUpdated(notInConsume(purchases));
                } else {
                    LogUtil.d("queryAllPurchases: " + billingResult.getResponseCode());
                }
            }
        });
    }

    private void queryInAppPurchases(PurchasesResponseListener listener) {
        // Only one-time products are queried, never subscriptions.
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build(), listener);
    }

    private List<Purchase> notInConsume(List<Purchase> purchases) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // Tokens in the set, whether consumed or still in progress, are left out.
            if (!mTokensToBeConsumed.contains(purchase.getPurchaseToken())) {
                list.add(purchase);
            }
        }
        return list;
    }

    public void destroy() {
        LogUtil.d("BillingManager destroy");
        // Resets the code to -1, so getBillingClientResponseCode reports the client as not
        // connected.
        mBillingClient.endConnection();
        mBillingClientResponseCode = -1;
    }
}
