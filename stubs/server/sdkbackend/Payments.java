// Stand-in for the SDK's backend server: the payment part (user/state.php do=payType,
// pay/sdk/getOrderID.php, pay/sdk/google_callback.php, pay/sdk/google_callback_pre.php,
// pay/sdk/index.php and the web pay page's form). Keeps orders and the purchase tokens already
// reported. Every method runs under the BackendServer lock.
package sdkbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sdkbackend.BackendServer.Request;

final class Payments {

    private final BackendServer server;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> usedPurchaseTokens = new HashSet<>();
    private int sequence;

    Payments(BackendServer server) {
        this.server = server;
    }

    List<Order> orders() {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) {
            out.add(o.copy());
        }
        return out;
    }

    /** user/state.php do=payType: how this user pays (h5_status) and the web pay page for them. */
    JsonObject payType(Request rq) {
        String appId = rq.get("appid");
        if (!server.appId.equals(appId)) {
            return failStatus("Unknown appid");
        }
        // M: md5(appid + time + channel id), the channel id sent as platform.
        if (!server.signOk(appId + rq.get("time") + rq.get("platform"), rq)) {
            return failStatus("Sign check failed");
        }
        if (server.passport.liveAccountByUsername(rq.get("uname")) == null) {
            return failStatus("Your login has expired, please sign in again");
        }
        JsonObject o = BackendServer.ok();
        o.addProperty("h5_status", server.payType);
        o.addProperty("url", server.baseUrl + "/pay/web?appid=" + BackendServer.enc(appId)
                + "&uname=" + BackendServer.enc(rq.get("uname")));
        return o;
    }

    /** A failed payType answer: h5_status -1 makes the client go no further. */
    private static JsonObject failStatus(String msg) {
        JsonObject o = BackendServer.fail(msg);
        o.addProperty("h5_status", -1);
        return o;
    }

    /** pay/sdk/getOrderID.php: a new unpaid order for the user and product in the extension. */
    JsonObject createOrder(Request rq) {
        String appId = rq.get("appID");
        String extension = rq.raw("extension");
        if (!server.appId.equals(appId)) {
            return BackendServer.fail("Unknown appid");
        }
        if (extension == null || !server.orderSignOk(rq, appId, rq.get("channelID"), extension)) {
            return BackendServer.fail("Sign check failed");
        }
        JsonObject ext = BackendServer.parseObject(extension);
        if (ext == null) {
            return BackendServer.fail("Bad order data");
        }
        Account a = server.passport.liveAccount(BackendServer.str(ext, "userID"), BackendServer.str(ext, "openid"));
        if (a == null) {
            return BackendServer.fail("Your login has expired, please sign in again");
        }
        String productId = BackendServer.str(ext, "productid");
        if (productId.isEmpty()) {
            return BackendServer.fail("Missing product id");
        }
        String payType = rq.get("pay_type").isEmpty() ? "google" : rq.get("pay_type");
        boolean first = !hasPaid(a.userId);
        Order o = newOrder(a.userId, productId, BackendServer.str(ext, "product_name"), BackendServer.str(ext, "money"),
                BackendServer.str(ext, "roleId"), BackendServer.str(ext, "roleName"), BackendServer.str(ext, "serverID"),
                BackendServer.str(ext, "ext"), payType);
        JsonObject data = new JsonObject();
        data.addProperty("orderID", o.orderId);
        data.addProperty("paid_amount", o.money);
        data.addProperty("discount", "0");
        data.addProperty("ext", o.ext);
        data.addProperty("local_currency", "USD");
        data.addProperty("local_paid_amount", o.money);
        data.addProperty("is_first", first ? 1 : 0);
        JsonObject out = BackendServer.ok();
        // The order key: md5(orderID + app key), by which the game can tell the order came from here.
        out.addProperty("pkey", BackendServer.md5(o.orderId + server.appKey));
        out.add("data", data);
        return out;
    }

    /** pay/sdk/google_callback.php: checks a consumed purchase against its order and marks the order paid. */
    JsonObject googleCallback(Request rq) {
        String appId = rq.get("appid");
        if (!server.appId.equals(appId)) {
            return BackendServer.fail("Unknown appid");
        }
        String orderId = nullText(rq, "orderid");
        String data = nullText(rq, "inapp_purchase_data");
        String signature = nullText(rq, "inapp_data_signature");
        // G: md5(time + orderid + appKey + inapp_purchase_data + inapp_data_signature)
        if (!server.signOk(rq.get("time") + orderId + server.appKey + data + signature, rq)) {
            return BackendServer.fail("Sign check failed");
        }
        Order o = orders.get(orderId);
        if (o == null || o.payType.equals("google_pre")) {
            return BackendServer.fail("Order not found");
        }
        if (o.paid) {
            return BackendServer.fail("This order has already been paid");
        }
        JsonObject purchase = BackendServer.parseObject(data);
        if (purchase == null) {
            return BackendServer.fail("Bad purchase data");
        }
        String check = checkPurchase(purchase, o.productId);
        if (check != null) {
            return BackendServer.fail(check);
        }
        String profileId = BackendServer.str(purchase, "obfuscatedProfileId");
        if (!profileId.isEmpty() && !profileId.equals(orderId)) {
            return BackendServer.fail("The purchase belongs to another order");
        }
        String token = purchaseToken(purchase, rq);
        if (token.isEmpty()) {
            return BackendServer.fail("The purchase has no token");
        }
        if (usedPurchaseTokens.contains(token)) {
            return BackendServer.fail("This purchase has already been reported");
        }
        usedPurchaseTokens.add(token);
        o.firstPurchase = !hasPaid(o.userId);
        o.paid = true;
        o.paidTime = System.currentTimeMillis();
        o.googleOrderId = rq.get("google_orderid");
        o.purchaseToken = token;
        JsonObject d = new JsonObject();
        d.addProperty("orderID", o.orderId);
        d.addProperty("purchase_first", o.firstPurchase ? "1" : "0");
        JsonObject out = BackendServer.ok();
        out.add("data", d);
        return out;
    }

    /** pay/sdk/google_callback_pre.php: records a pre-registration reward purchase for the user. */
    JsonObject googlePreCallback(Request rq) {
        String appId = rq.get("appid");
        if (!server.appId.equals(appId)) {
            return BackendServer.fail("Unknown appid");
        }
        String data = nullText(rq, "inapp_purchase_data");
        String signature = nullText(rq, "inapp_data_signature");
        // GP: md5(time + appKey + inapp_purchase_data + inapp_data_signature)
        if (!server.signOk(rq.get("time") + server.appKey + data + signature, rq)) {
            return BackendServer.fail("Sign check failed");
        }
        Account a = server.passport.liveAccount(rq.get("uid"), rq.get("openid"));
        if (a == null) {
            return BackendServer.fail("Your login has expired, please sign in again");
        }
        JsonObject purchase = BackendServer.parseObject(data);
        if (purchase == null) {
            return BackendServer.fail("Bad purchase data");
        }
        String check = checkPurchase(purchase, rq.get("product_id"));
        if (check != null) {
            return BackendServer.fail(check);
        }
        String token = purchaseToken(purchase, rq);
        if (token.isEmpty()) {
            return BackendServer.fail("The purchase has no token");
        }
        if (usedPurchaseTokens.contains(token)) {
            return BackendServer.fail("This purchase has already been reported");
        }
        usedPurchaseTokens.add(token);
        Order o = newOrder(a.userId, rq.get("product_id"), "", "0", rq.get("role_id"), rq.get("role_name"),
                rq.get("server_id"), "", "google_pre");
        o.paid = true;
        o.paidTime = System.currentTimeMillis();
        o.purchaseToken = token;
        JsonObject d = new JsonObject();
        d.addProperty("orderID", o.orderId);
        JsonObject out = BackendServer.ok();
        out.add("data", d);
        return out;
    }

    /** pay/sdk/index.php do=x7game: the state of an order. */
    JsonObject payMessage(Request rq) {
        if (!rq.get("do").equals("x7game")) {
            return BackendServer.fail("Unknown action " + rq.get("do"));
        }
        if (!server.appId.equals(rq.get("appid"))) {
            return BackendServer.fail("Unknown appid");
        }
        // K: md5(appKey + time)
        if (!server.signOk(server.appKey + rq.get("time"), rq)) {
            return BackendServer.fail("Sign check failed");
        }
        Order o = orders.get(rq.get("orderid"));
        if (o == null) {
            return BackendServer.fail("Order not found");
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderID", o.orderId);
        d.addProperty("product_id", o.productId);
        d.addProperty("money", o.money);
        d.addProperty("status", o.paid ? 1 : 0);
        d.addProperty("ext", o.ext);
        JsonObject out = BackendServer.ok();
        out.add("data", d);
        return out;
    }

    /**
     * The web pay page's form: the user pays on the page itself, so the order is made paid at once.
     * Returns the order, or throws IllegalArgumentException with the reason shown on the page.
     */
    Order payOnWeb(Request rq) {
        Account a = server.passport.liveAccountByUsername(rq.get("uname"));
        if (a == null || (!rq.get("uid").isEmpty() && !rq.get("uid").equals(a.userId))) {
            throw new IllegalArgumentException("Your login has expired, please sign in again.");
        }
        if (rq.get("product_id").isEmpty()) {
            throw new IllegalArgumentException("No product was chosen.");
        }
        Order o = newOrder(a.userId, rq.get("product_id"), rq.get("product_name"), rq.get("money"), rq.get("role_id"),
                rq.get("role_name"), rq.get("server_id"), rq.get("ext"), "web");
        o.firstPurchase = !hasPaid(a.userId);
        o.paid = true;
        o.paidTime = System.currentTimeMillis();
        return o;
    }

    // ---- internals --------------------------------------------------------------------------

    private Order newOrder(String userId, String productId, String productName, String money, String roleId,
                           String roleName, String serverId, String ext, String payType) {
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%05d", ++sequence);
        Order o = new Order(server.appId + id, userId, productId, productName, money, roleId, roleName, serverId, ext,
                payType, System.currentTimeMillis());
        orders.put(o.orderId, o);
        return o;
    }

    private boolean hasPaid(String userId) {
        for (Order o : orders.values()) {
            if (o.paid && o.userId.equals(userId) && !o.payType.equals("google_pre")) {
                return true;
            }
        }
        return false;
    }

    /** Null when the purchase JSON names this product and is in the purchased state, else the reason. */
    private static String checkPurchase(JsonObject purchase, String productId) {
        boolean names = productId.equals(BackendServer.str(purchase, "productId"));
        JsonElement ids = purchase.get("productIds");
        if (!names && ids != null && ids.isJsonArray()) {
            for (JsonElement e : (JsonArray) ids) {
                if (e.isJsonPrimitive() && productId.equals(e.getAsString())) {
                    names = true;
                }
            }
        }
        if (!names) {
            return "The purchase is not for this product";
        }
        String state = BackendServer.str(purchase, "purchaseState");
        if (!state.isEmpty() && !state.equals("0")) {
            return "The purchase is not completed";
        }
        return null;
    }

    /** The purchase token, or the Google order id when the purchase JSON carries none. */
    private static String purchaseToken(JsonObject purchase, Request rq) {
        String token = BackendServer.str(purchase, "purchaseToken");
        if (token.isEmpty()) {
            token = BackendServer.str(purchase, "orderId");
        }
        if (token.isEmpty()) {
            token = rq.get("google_orderid");
        }
        return token;
    }

    /** The client hashes a missing (null) value as the text "null". */
    private static String nullText(Request rq, String key) {
        String v = rq.raw(key);
        return v == null ? "null" : v;
    }
}
