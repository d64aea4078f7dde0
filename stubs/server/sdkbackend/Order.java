// Stand-in for the SDK's backend server: one payment order as the server keeps it. Instances
// handed out by BackendServer's accessors are copies taken at the time of the call.
package sdkbackend;

public final class Order {
    final String orderId;
    final String userId;
    final String productId;
    final String productName;
    final String money;
    final String roleId;
    final String roleName;
    final String serverId;
    final String ext;
    /** "google" (in-app), "web" (the server's web pay page) or "google_pre" (pre-registration reward). */
    final String payType;
    final long createTime;
    boolean paid;
    long paidTime;
    String googleOrderId;
    String purchaseToken;
    /** True when this was the user's first paid order. */
    boolean firstPurchase;

    Order(String orderId, String userId, String productId, String productName, String money, String roleId,
          String roleName, String serverId, String ext, String payType, long createTime) {
        this.orderId = orderId;
        this.userId = userId;
        this.productId = productId;
        this.productName = productName;
        this.money = money;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.ext = ext;
        this.payType = payType;
        this.createTime = createTime;
    }

    Order copy() {
        Order o = new Order(orderId, userId, productId, productName, money, roleId, roleName, serverId, ext, payType, createTime);
        o.paid = paid;
        o.paidTime = paidTime;
        o.googleOrderId = googleOrderId;
        o.purchaseToken = purchaseToken;
        o.firstPurchase = firstPurchase;
        return o;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getMoney() {
        return money;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getExt() {
        return ext;
    }

    public String getPayType() {
        return payType;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getGoogleOrderId() {
        return googleOrderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isFirstPurchase() {
        return firstPurchase;
    }

    @Override
    public String toString() {
        return "Order{" + orderId + ", user=" + userId + ", product=" + productId + ", money=" + money
                + ", type=" + payType + ", paid=" + paid + "}";
    }
}
