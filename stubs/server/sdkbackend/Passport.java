// Stand-in for the SDK's backend server: the accounts part (user/sdk_passport.php and
// user/getToken/index.php). Keeps accounts, their bound logins (guest, email + password, Google,
// Facebook, Apple, ...), devices with their RSA keys, login sessions, auth tokens and password
// reset codes. Every method runs under the BackendServer lock.
package sdkbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import sdkbackend.Account.Binding;
import sdkbackend.BackendServer.Request;

final class Passport {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final long RESET_CODE_LIFETIME_MS = 30 * 60 * 1000L;

    /** A device identity: (appid, salt) with its key pair, guest device id and guest account. */
    private static final class Device {
        String priK2;
        String pkiO;
        String guestDeviceId;
        String guestOpenid;
    }

    /** Email + password login of an account. */
    private static final class Credential {
        final String email;
        String password;
        final String openid;
        final String userId;
        /** Issued by do=login; getToken accepts the email login only with this session id. */
        String loginSession;

        Credential(String email, String password, String openid, String userId) {
            this.email = email;
            this.password = password;
            this.openid = openid;
            this.userId = userId;
        }
    }

    private static final class Session {
        final String userId;
        final String username;
        final String longId;

        Session(String userId, String username, String longId) {
            this.userId = userId;
            this.username = username;
            this.longId = longId;
        }
    }

    private final BackendServer server;
    private long nextUserId = 100001;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byUsername = new HashMap<>();
    /** "method|id" of every bound login -> its live account. */
    private final Map<String, Account> byIdentity = new HashMap<>();
    private final Map<String, Credential> credentials = new HashMap<>();
    private final Map<String, Credential> credentialsByOpenid = new HashMap<>();
    /** email -> userId of every account that ever had this email bound (kept after deletion). */
    private final Map<String, String> emailHistory = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    /** auth token (the client's phpsessid) -> session */
    private final Map<String, Session> sessions = new HashMap<>();
    /** email -> {code, expiry ms} */
    private final Map<String, String[]> resetCodes = new HashMap<>();

    Passport(BackendServer server) {
        this.server = server;
    }

    // ---- accessors (called by BackendServer) ------------------------------------------------

    String lastResetCode(String email) {
        String[] c = resetCodes.get(lower(email));
        return c == null ? null : c[0];
    }

    Account accountByEmail(String email) {
        String userId = emailHistory.get(lower(email));
        Account a = userId == null ? null : accounts.get(userId);
        return a == null ? null : a.copy();
    }

    Account accountByUsername(String username) {
        Account a = byUsername.get(username);
        return a == null ? null : a.copy();
    }

    /** Live account by user id and open id (the pair the pay requests carry); null if none. */
    Account liveAccount(String userId, String openid) {
        Account a = accounts.get(userId);
        return a == null || a.deleted || !a.openid.equals(openid) ? null : a;
    }

    Account liveAccountByUsername(String username) {
        Account a = byUsername.get(username);
        return a == null || a.deleted ? null : a;
    }

    // ---- user/sdk_passport.php --------------------------------------------------------------

    JsonObject handle(Request rq) {
        String action = rq.get("do");
        String appId = rq.get("appid");
        if (!server.appId.equals(appId)) {
            return failFor(action, "Unknown appid");
        }
        if (!server.passportSignOk(rq, appId)) {
            return failFor(action, "Sign check failed");
        }
        switch (action) {
            case "getprivkey":
                return privateKey(rq);
            case "verifyGuestToken":
                return verifyGuest(rq);
            case "reg":
                return register(rq);
            case "login":
                return login(rq);
            case "unlogin":
                return logout(rq);
            case "get_pwd_email_code":
                return sendResetCode(rq);
            case "get_pwd_email_forgot":
                return resetPassword(rq);
            case "bind_login":
                return bind(rq);
            case "unbind_login":
                return unbind(rq);
            case "cancellation":
                return cancel(rq);
            case "commentAward":
                return commentAward(rq);
            default:
                return BackendServer.fail("Unknown action " + action);
        }
    }

    private static JsonObject failFor(String action, String msg) {
        JsonObject o = BackendServer.fail(msg);
        if (action.equals("reg")) {
            o.addProperty("error", 0);
        }
        return o;
    }

    private JsonObject privateKey(Request rq) {
        Device d = device(rq);
        if (d == null) {
            return BackendServer.fail("Missing salt");
        }
        JsonObject o = BackendServer.ok();
        o.addProperty("pri_k2", d.priK2);
        o.addProperty("guest_device_id", d.guestDeviceId);
        o.addProperty("pki_o", d.pkiO);
        return o;
    }

    private JsonObject verifyGuest(Request rq) {
        Device d = device(rq);
        if (d == null) {
            return BackendServer.fail("Missing salt");
        }
        Account a = d.guestOpenid == null ? null : byIdentity.get(key("other", d.guestOpenid));
        if (a == null) {
            a = newAccount();
            d.guestOpenid = BackendServer.randomHex(16);
            addBinding(a, new Binding("other", d.guestOpenid, "", "", ""));
        }
        JsonObject data = new JsonObject();
        data.addProperty("openid", d.guestOpenid);
        JsonObject o = BackendServer.ok();
        o.add("data", data);
        return o;
    }

    private JsonObject register(Request rq) {
        String email = rq.get("uname").trim();
        String pwd = rq.get("pwd");
        if (!EMAIL.matcher(email).matches()) {
            return failFor("reg", "Please enter a valid email address");
        }
        if (pwd.isEmpty()) {
            return failFor("reg", "Please enter a password");
        }
        if (credentials.containsKey(lower(email))) {
            return failFor("reg", "This email is already registered");
        }
        Account a = newAccount();
        addBinding(a, new Binding("email", email, "", email, email));
        addCredential(a, email, pwd);
        JsonObject o = BackendServer.ok();
        o.addProperty("error", 0);
        return o;
    }

    private JsonObject login(Request rq) {
        Credential c = credentials.get(lower(rq.get("uname").trim()));
        if (c == null) {
            return BackendServer.fail("This account does not exist");
        }
        if (!c.password.equals(rq.get("pwd"))) {
            return BackendServer.fail("Wrong password");
        }
        Account a = accounts.get(c.userId);
        c.loginSession = BackendServer.randomHex(16);
        JsonObject o = BackendServer.ok();
        o.addProperty("openid", c.openid);
        o.addProperty("email", c.email);
        o.addProperty("true_name", c.email);
        o.addProperty("sessionid", c.loginSession);
        o.addProperty("uid", a.userId);
        o.addProperty("uname", a.username);
        return o;
    }

    /** do=unlogin carries no token: it ends the sessions of the base map's username on this device (long_id). */
    private JsonObject logout(Request rq) {
        String username = rq.get("username");
        String longId = rq.get("long_id");
        Iterator<Session> it = sessions.values().iterator();
        while (it.hasNext()) {
            Session s = it.next();
            if (s.username.equals(username) && (longId.isEmpty() || s.longId.equals(longId))) {
                it.remove();
            }
        }
        return BackendServer.ok();
    }

    private JsonObject sendResetCode(Request rq) {
        String email = rq.get("email").trim();
        Credential c = credentials.get(lower(email));
        if (c == null) {
            return BackendServer.fail("This email is not registered");
        }
        String code = String.format("%06d", BackendServer.RANDOM.nextInt(1000000));
        resetCodes.put(lower(email), new String[]{code, String.valueOf(System.currentTimeMillis() + RESET_CODE_LIFETIME_MS)});
        System.out.println("[sdkbackend] password reset code for " + c.email + ": " + code);
        JsonObject o = BackendServer.ok();
        o.addProperty("msg", "A verification code has been sent to " + c.email);
        return o;
    }

    private JsonObject resetPassword(Request rq) {
        String email = lower(rq.get("email").trim());
        String[] code = resetCodes.get(email);
        Credential c = credentials.get(email);
        if (c == null || code == null || !code[0].equals(rq.get("code").trim())
                || System.currentTimeMillis() > Long.parseLong(code[1])) {
            return BackendServer.fail("The verification code is wrong or has expired");
        }
        String pwd = rq.get("pwd");
        if (pwd.isEmpty()) {
            return BackendServer.fail("Please enter a new password");
        }
        if (!pwd.equals(rq.get("confirm_pwd"))) {
            return BackendServer.fail("The two passwords do not match");
        }
        c.password = pwd;
        c.loginSession = null;
        resetCodes.remove(email);
        JsonObject o = BackendServer.ok();
        o.addProperty("msg", "Your password has been reset");
        return o;
    }

    private JsonObject bind(Request rq) {
        Account a = sessionAccount(rq);
        if (a == null) {
            return BackendServer.fail("Your login has expired, please sign in again");
        }
        String method = methodName(rq.get("sign_in_method"));
        String id = rq.get("openid_sign").trim();
        String altId = "";
        if (method.equals("facebook") && !rq.get("tmp_openid").isEmpty()) {
            altId = id;
            id = rq.get("tmp_openid");
        }
        if (id.isEmpty()) {
            return BackendServer.fail("Missing account id");
        }
        if (method.equals("other")) {
            return BackendServer.fail("A guest login cannot be bound");
        }
        if (a.binding(method) != null) {
            return BackendServer.fail("This account already has a bound " + method + " login");
        }
        if (method.equals("email")) {
            if (!EMAIL.matcher(id).matches()) {
                return BackendServer.fail("Please enter a valid email address");
            }
            if (rq.get("pwd").isEmpty()) {
                return BackendServer.fail("Please enter a password");
            }
        }
        if (byIdentity.containsKey(key(method, id)) || (!altId.isEmpty() && byIdentity.containsKey(key(method, altId)))
                || (method.equals("email") && credentials.containsKey(lower(id)))) {
            return BackendServer.fail("This " + method + " account is already bound to another account");
        }
        addBinding(a, new Binding(method, id, altId, rq.get("third_username"), rq.get("third_email")));
        if (method.equals("email")) {
            addCredential(a, id, rq.get("pwd"));
        }
        return BackendServer.ok();
    }

    private JsonObject unbind(Request rq) {
        Account a = sessionAccount(rq);
        if (a == null) {
            return BackendServer.fail("Your login has expired, please sign in again");
        }
        String method = methodName(rq.get("sign_in_method"));
        String id = rq.get("openid_sign").trim();
        Binding found = null;
        for (Binding b : a.bindings) {
            if (b.method.equals(method) && (key(method, b.id).equals(key(method, id))
                    || (!b.altId.isEmpty() && b.altId.equals(id)))) {
                found = b;
                break;
            }
        }
        if (found == null) {
            return BackendServer.fail("This login is not bound to your account");
        }
        if (a.bindings.size() <= 1) {
            return BackendServer.fail("The only login of an account cannot be unbound");
        }
        removeBinding(a, found);
        return BackendServer.ok();
    }

    private JsonObject cancel(Request rq) {
        Account a = sessionAccount(rq);
        if (a == null) {
            return BackendServer.fail("Your login has expired, please sign in again");
        }
        for (Binding b : new ArrayList<>(a.bindings)) {
            removeBinding(a, b);
        }
        a.deleted = true;
        sessions.values().removeIf(s -> s.userId.equals(a.userId));
        return BackendServer.ok();
    }

    private JsonObject commentAward(Request rq) {
        if (sessionAccount(rq) == null) {
            return BackendServer.fail("Your login has expired, please sign in again");
        }
        server.recordEvent(rq.params);
        return BackendServer.ok();
    }

    // ---- user/getToken/index.php ------------------------------------------------------------

    JsonObject getToken(Request rq) {
        String appId = rq.get("appID");
        String channel = rq.get("channelID");
        String extension = rq.raw("extension");
        if (!server.appId.equals(appId)) {
            return BackendServer.fail("Unknown appid");
        }
        if (extension == null || !server.orderSignOk(rq, appId, channel, extension)) {
            return BackendServer.fail("Sign check failed");
        }
        JsonObject ext = BackendServer.parseObject(extension);
        if (ext == null) {
            return BackendServer.fail("Bad login data");
        }
        String method = BackendServer.str(ext, "sign_in_method");
        if (method.isEmpty()) {
            method = methodName(BackendServer.str(ext, "reg_type"));
        }
        String openid2 = BackendServer.str(ext, "openid2");
        Account a;
        if (method.equals("other")) {
            a = openid2.isEmpty() ? null : byIdentity.get(key("other", openid2));
            if (a == null) {
                return BackendServer.fail("Guest account not found, please sign in again");
            }
        } else if (method.equals("email")) {
            Credential c = credentialsByOpenid.get(openid2);
            if (c == null || c.loginSession == null || !c.loginSession.equals(BackendServer.str(ext, "sessionid"))) {
                return BackendServer.fail("Your login has expired, please sign in again");
            }
            a = accounts.get(c.userId);
        } else {
            String id = openid2;
            String altId = "";
            String tmp = BackendServer.str(ext, "tmp_openid");
            if (method.equals("facebook") && !tmp.isEmpty()) {
                altId = openid2;
                id = tmp;
            }
            if (id.isEmpty()) {
                return BackendServer.fail("Missing account id");
            }
            a = byIdentity.get(key(method, id));
            if (a == null && !altId.isEmpty()) {
                a = byIdentity.get(key(method, altId));
            }
            if (a == null) {
                // First sign-in with this login: a new account.
                a = newAccount();
                addBinding(a, new Binding(method, id, altId, BackendServer.str(ext, "third_username"),
                        BackendServer.str(ext, "third_email")));
            }
        }
        if (a == null || a.deleted) {
            return BackendServer.fail("This account does not exist");
        }
        int isReg = a.loggedIn ? 0 : 1;
        a.loggedIn = true;
        String token = BackendServer.randomHex(16);
        sessions.put(token, new Session(a.userId, a.username, rq.get("long_id")));

        JsonArray binds = new JsonArray();
        for (Binding b : a.bindings) {
            JsonObject bo = new JsonObject();
            bo.addProperty("sign_in_method", b.method);
            bo.addProperty("third_username", b.displayName());
            bo.addProperty("openid", b.method + "__" + b.id);
            binds.add(bo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("userID", a.userId);
        data.addProperty("sdkUserID", a.openid);
        data.addProperty("username", a.username);
        data.addProperty("sdkUserName", a.username);
        data.addProperty("token", token);
        data.addProperty("extension", extension);
        data.addProperty("channelID", channel);
        data.addProperty("isReg", isReg);
        data.addProperty("regTime", a.regTime);
        data.addProperty("loginTime", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("isCallback", 0);
        data.addProperty("game_sign", gameSign(a));
        data.addProperty("area", server.area);
        data.addProperty("regGameId", a.regGameId);
        data.add("bind_login_list", binds);

        JsonObject setting = new JsonObject();
        setting.addProperty("assess_content", "");
        setting.addProperty("assess_url", "");
        setting.addProperty("icon_url", server.baseUrl + "/files/share.png");
        setting.addProperty("share_content", "");
        setting.addProperty("share_url", server.baseUrl + "/share");
        setting.addProperty("can_push", 1);
        setting.addProperty("show_account_center", 1);
        setting.addProperty("show_cancel_account", 1);
        setting.addProperty("show_customer_center", 1);
        setting.addProperty("show_gift_center", 0);
        setting.addProperty("show_news_center", 1);
        setting.addProperty("show_stored_center", 1);
        setting.addProperty("show_switch_account", 1);

        JsonObject o = BackendServer.ok();
        o.add("data", data);
        o.add("game_setting", setting);
        return o;
    }

    /** The sign the game server can check a login by: md5(userID + "#" + appid + "#" + appKey). */
    String gameSign(Account a) {
        return BackendServer.md5(a.userId + "#" + server.appId + "#" + server.appKey);
    }

    // ---- internals --------------------------------------------------------------------------

    /** The device of (appid, salt), made on first sight with a fresh RSA key pair; null without a salt. */
    private Device device(Request rq) {
        String salt = rq.get("salt");
        if (salt.isEmpty()) {
            return null;
        }
        String k = rq.get("appid") + "|" + salt;
        Device d = devices.get(k);
        if (d == null) {
            KeyPair pair;
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024, BackendServer.RANDOM);
                pair = g.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            d = new Device();
            d.priK2 = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()); // PKCS#8 DER
            d.pkiO = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());   // X.509 DER
            d.guestDeviceId = BackendServer.randomHex(16);
            devices.put(k, d);
        }
        return d;
    }

    /** The live account of the request's token (phpsessid); its uname, when sent, must match. */
    private Account sessionAccount(Request rq) {
        Session s = sessions.get(rq.get("phpsessid"));
        if (s == null) {
            return null;
        }
        String uname = rq.get("uname");
        if (!uname.isEmpty() && !uname.equals(s.username)) {
            return null;
        }
        Account a = accounts.get(s.userId);
        return a == null || a.deleted ? null : a;
    }

    private Account newAccount() {
        String userId = String.valueOf(nextUserId++);
        Account a = new Account(userId, "hy" + userId, BackendServer.randomHex(16),
                String.valueOf(System.currentTimeMillis() / 1000), parseInt(server.appId));
        accounts.put(userId, a);
        byUsername.put(a.username, a);
        return a;
    }

    private void addBinding(Account a, Binding b) {
        a.bindings.add(b);
        byIdentity.put(key(b.method, b.id), a);
        if (!b.altId.isEmpty()) {
            byIdentity.put(key(b.method, b.altId), a);
        }
    }

    private void removeBinding(Account a, Binding b) {
        a.bindings.remove(b);
        byIdentity.remove(key(b.method, b.id));
        if (!b.altId.isEmpty()) {
            byIdentity.remove(key(b.method, b.altId));
        }
        if (b.method.equals("email")) {
            Credential c = credentials.remove(lower(b.id));
            if (c != null) {
                credentialsByOpenid.remove(c.openid);
            }
            resetCodes.remove(lower(b.id));
        }
    }

    private void addCredential(Account a, String email, String pwd) {
        Credential c = new Credential(email, pwd, BackendServer.randomHex(16), a.userId);
        credentials.put(lower(email), c);
        credentialsByOpenid.put(c.openid, c);
        emailHistory.put(lower(email), a.userId);
    }

    private static String key(String method, String id) {
        return method + "|" + (method.equals("email") ? lower(id) : id);
    }

    /** The client's sign-in method names; numeric reg types are mapped the way LoginControl maps them. */
    static String methodName(String v) {
        switch (v) {
            case "2":
                return "facebook";
            case "3":
                return "google";
            case "6":
                return "email";
            case "7":
                return "apple";
            case "8":
                return "leidian";
            case "9":
                return "huawei";
            case "10":
                return "x7game";
            case "11":
                return "nowgg";
            case "":
            case "5":
                return "other";
            default:
                return v.matches("\\d+") ? "other" : v;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
