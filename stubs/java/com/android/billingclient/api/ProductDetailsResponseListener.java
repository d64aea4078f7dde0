// Stand-in for Play Billing's ProductDetailsResponseListener (the Play Billing 5-7 form): the answer
// of BillingClient.queryProductDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
