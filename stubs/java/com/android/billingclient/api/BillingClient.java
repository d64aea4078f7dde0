// Stand-in for Play Billing's BillingClient. Google Play can't be reached here, so the stand-in is
// a store that answers unpaid: every product id asked about is an in-app product, and a purchase
// flow ends USER_CANCELED unless a test's own call approved the next purchase (approveNextPurchase)
// or made it pending (makeNextPurchasePending). A purchase made is kept, unconsumed, in the app's
// SharedPreferences until consumeAsync consumes it, so a later queryPurchasesAsync (in this run or
// a later one) finds it; buying a product that is still owned ends ITEM_ALREADY_OWNED; consuming an
// unknown, pending or already consumed token fails with ITEM_NOT_OWNED. The purchase signature is
// the Base64 SHA-256 digest of the purchase JSON (no Google key exists here). Results arrive on the
// main thread, after the call returns, as from the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BillingClient {
    private static final String PREFS = "billing-stand-in";
    private static final String KEY_PURCHASES = "purchases";
    private static final int MAX_OBFUSCATED_ID_LENGTH = 64;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object STORE_LOCK = new Object();

    /** What the next purchase flow ends with: 0 cancelled, else a Purchase.PurchaseState. */
    private static int nextPurchaseState;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: the next purchase flow ends with a purchased (paid) purchase. */
    public static synchronized void approveNextPurchase() {
        nextPurchaseState = Purchase.PurchaseState.PURCHASED;
    }

    /** Test hook: the next purchase flow ends with a pending (not yet paid) purchase. */
    public static synchronized void makeNextPurchasePending() {
        nextPurchaseState = Purchase.PurchaseState.PENDING;
    }

    /** Test hook: undoes approveNextPurchase / makeNextPurchasePending (the next flow is cancelled). */
    public static synchronized void resetNextPurchase() {
        nextPurchaseState = 0;
    }

    private static synchronized int takeNextPurchaseState() {
        int state = nextPurchaseState;
        nextPurchaseState = 0;
        return state;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds here, posting OK; Play Billing can answer an error code and calls
     * onBillingServiceDisconnected when its service connection drops, which this stub never does.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(final QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ProductDetails> list = new ArrayList<>();
                if (!ready) {
                    listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), list);
                    return;
                }
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    if (product.getProductId() != null && !product.getProductId().isEmpty()) {
                        // Each queried id with text becomes a details object holding only that id
                        // and the queried type, with no name, price or offers; Play Billing
                        // returns only products the app has set up in the store, with their
                        // prices.
                        list.add(new ProductDetails(product.getProductId(), product.getProductType()));
                    }
                }
                listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list);
            }
        });
    }

    /**
     * The activity is ignored and only the first product params entry is read; Play Billing shows
     * its purchase screen over the activity instead.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        if (params.getProductDetailsParamsList().isEmpty()
                || params.getProductDetailsParamsList().get(0).getProductDetails() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "no product");
        }
        if (tooLong(params.getObfuscatedAccountId()) || tooLong(params.getObfuscatedProfileId())) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "obfuscated id longer than 64 characters");
        }
        ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
        // Play Billing's outcome comes from the user's choice on the purchase screen; here it
        // comes from the test hook. The hook is used up even when the product is already owned, so
        // it does not carry over to the next flow.
        int state = takeNextPurchaseState();
        final BillingResult outcome;
        final List<Purchase> purchases;
        if (findOwned(product.getProductId()) != null) {
            outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned");
            purchases = null;
        } else if (state == 0) {
            outcome = result(BillingResponseCode.USER_CANCELED, "user canceled");
            purchases = null;
        } else {
            Purchase purchase = newPurchase(product, state, params);
            store(purchase, product.getProductType());
            outcome = result(BillingResponseCode.OK, "");
            purchases = Collections.singletonList(purchase);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"),
                            new ArrayList<Purchase>());
                    return;
                }
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), loadPurchases(params.getProductType()));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onConsumeResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"),
                            params.getPurchaseToken());
                    return;
                }
                boolean consumed = removePurchased(params.getPurchaseToken());
                listener.onConsumeResponse(consumed ? result(BillingResponseCode.OK, "")
                        : result(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"), params.getPurchaseToken());
            }
        });
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static boolean tooLong(String id) {
        return id != null && id.length() > MAX_OBFUSCATED_ID_LENGTH;
    }

    private Purchase newPurchase(ProductDetails product, int state, BillingFlowParams params) {
        JSONObject json = new JSONObject();
        try {
            if (state == Purchase.PurchaseState.PURCHASED) {
                json.put("orderId", String.format(Locale.US, "GPA.33%02d-%04d-%04d-%05d", RANDOM.nextInt(100),
                        RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(100000)));
            }
            json.put("packageName", context.getPackageName());
            json.put("productId", product.getProductId());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", state == Purchase.PurchaseState.PENDING ? 4 : 0);
            json.put("purchaseToken", UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", ""));
            if (params.getObfuscatedAccountId() != null) {
                json.put("obfuscatedAccountId", params.getObfuscatedAccountId());
            }
            if (params.getObfuscatedProfileId() != null) {
                json.put("obfuscatedProfileId", params.getObfuscatedProfileId());
            }
            json.put("quantity", 1);
            json.put("acknowledged", false);
            String originalJson = json.toString();
            return new Purchase(originalJson, sign(originalJson));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String originalJson) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // The store of unconsumed purchases: a JSON array of {json, signature, type}.

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private JSONArray readStore() throws JSONException {
        return new JSONArray(prefs().getString(KEY_PURCHASES, "[]"));
    }

    private void writeStore(JSONArray store) {
        prefs().edit().putString(KEY_PURCHASES, store.toString()).commit();
    }

    private void store(Purchase purchase, String productType) {
        synchronized (STORE_LOCK) {
            try {
                JSONArray store = readStore();
                JSONObject entry = new JSONObject();
                entry.put("json", purchase.getOriginalJson());
                entry.put("signature", purchase.getSignature());
                entry.put("type", productType == null ? ProductType.INAPP : productType);
                store.put(entry);
                writeStore(store);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private List<Purchase> loadPurchases(String productType) {
        synchronized (STORE_LOCK) {
            List<Purchase> purchases = new ArrayList<>();
            try {
                JSONArray store = readStore();
                for (int i = 0; i < store.length(); i++) {
                    JSONObject entry = store.getJSONObject(i);
                    if (productType == null || productType.equals(entry.optString("type"))) {
                        purchases.add(new Purchase(entry.getString("json"), entry.getString("signature")));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return purchases;
        }
    }

    private Purchase findOwned(String productId) {
        for (Purchase purchase : loadPurchases(null)) {
            if (purchase.getSkus().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    private boolean removePurchased(String purchaseToken) {
        synchronized (STORE_LOCK) {
            try {
                JSONArray store = readStore();
                JSONArray kept = new JSONArray();
                boolean removed = false;
                for (int i = 0; i < store.length(); i++) {
                    JSONObject entry = store.getJSONObject(i);
                    Purchase purchase = new Purchase(entry.getString("json"), entry.getString("signature"));
                    if (!removed && purchase.getPurchaseToken().equals(purchaseToken)
                            && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        removed = true;
                    } else {
                        kept.put(entry);
                    }
                }
                if (removed) {
                    writeStore(kept);
                }
                return removed;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here: pending purchases come only from makeNextPurchasePending, whether or
         * not this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Play Billing's build throws IllegalArgumentException when no listener was set or pending
         * purchases were not enabled; this stub checks neither.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
