// Stand-in for the SDK's backend server (every URL under DOMAIN, DOMAIN_MSDK and DOMAIN_HEART of
// src/main/assets/hyper_domain_config.properties). The real backend cannot be had; this small
// replacement runs on loopback, keeps accounts, devices, sessions, tokens and orders in memory,
// checks the sign of each request by the formula that request uses and answers in the shapes the
// client reads. Run it alone with:
//   mvn -q test-compile exec:java -Dexec.mainClass=sdkbackend.BackendServer -Dexec.classpathScope=test
package sdkbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    public static final String DOMAIN_CONFIG = "src/main/assets/hyper_domain_config.properties";
    public static final String STRINGS_XML = "src/main/res/values/strings.xml";
    public static final int DEFAULT_PORT = 18765;
    public static final String DEFAULT_APP_ID = "1001";
    public static final String DEFAULT_APP_KEY = "k3y-1001-local";
    /** Answer of GET /status, so a second start can tell another copy of this server from another program. */
    static final String STATUS_TEXT = "sdkbackend";

    static final Gson JSON_OUT = new GsonBuilder().disableHtmlEscaping().create();
    /** Escapes < > & = ' so the output can sit inside an HTML script element. */
    static final Gson JSON_IN_HTML = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();

    private static BackendServer running;

    final int port;
    final String baseUrl;
    final String appId;
    final String appKey;

    // Settings (change them with the setters below).
    String signKeyPart1 = "SIGN_KEY_PART_1";
    String signKeyPart2 = "SIGN_KEY_PART_2";
    boolean review;
    int payType;
    List<String> canLoginChannel;
    int preRegister;
    String area = "global";

    final Passport passport;
    final Payments payments;
    final Pages pages;

    private final List<Map<String, String>> events = new ArrayList<>();
    private final List<Map<String, String>> roleData = new ArrayList<>();
    private final List<Map<String, String>> heartbeats = new ArrayList<>();
    private final Map<String, String> adjustIds = new LinkedHashMap<>();
    /** long_id -> first open time (s), answered by tongji.php. */
    private final Map<String, String> firstOpens = new LinkedHashMap<>();

    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(int port, String appId, String appKey) throws IOException {
        this.port = port;
        this.baseUrl = "http://127.0.0.1:" + port;
        this.appId = appId;
        this.appKey = appKey;
        this.passport = new Passport(this);
        this.payments = new Payments(this);
        this.pages = new Pages(this);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "sdkbackend-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /**
     * Starts the server once, on 127.0.0.1 at the port of DOMAIN, with the app id and key of
     * strings.xml. A second call returns the running instance.
     */
    public static synchronized BackendServer start() {
        if (running != null) {
            return running;
        }
        int port = readPort();
        String[] app = readApp();
        BackendServer server;
        try {
            server = new BackendServer(port, app[0], app[1]);
        } catch (BindException e) {
            throw new IllegalStateException(otherCopyRunning(port)
                    ? "Port " + port + " on 127.0.0.1 is already taken by another copy of the SDK backend "
                    + "(sdkbackend.BackendServer, e.g. one started with exec:java). Stop that copy first."
                    : "Port " + port + " on 127.0.0.1 is already taken by another program. Free it or change "
                    + "DOMAIN in " + DOMAIN_CONFIG + ".", e);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the SDK backend on 127.0.0.1:" + port, e);
        }
        // The dispatcher thread takes its daemon flag from the thread that starts it: start it from a
        // daemon thread so a test JVM can end without stop(); main() keeps the JVM alive itself.
        Thread starter = new Thread(server.http::start, "sdkbackend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = server;
        System.out.println("[sdkbackend] listening on " + server.baseUrl + " (appid " + server.appId + ")");
        return server;
    }

    /** Stops this server; a later start() makes a new one with empty state. */
    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            executor.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start();
        System.out.println("[sdkbackend] app key " + server.appKey + "; web pages at " + server.baseUrl
                + "/ ; password reset codes are printed here. Ctrl+C stops it.");
        Thread.currentThread().join();
    }

    // ---- public accessors -------------------------------------------------------------------

    public String baseUrl() {
        return baseUrl;
    }

    public String appId() {
        return appId;
    }

    public String appKey() {
        return appKey;
    }

    /** The last password-reset code sent to this email, or null. */
    public synchronized String lastResetCode(String email) {
        return passport.lastResetCode(email);
    }

    /** Live or deleted account that has (or had, until deletion) this email bound; null if none. */
    public synchronized Account accountByEmail(String email) {
        return passport.accountByEmail(email);
    }

    /** Account by its username (the "uname" the client sends); null if none. */
    public synchronized Account accountByUsername(String username) {
        return passport.accountByUsername(username);
    }

    /** Every order, oldest first. */
    public synchronized List<Order> orders() {
        return payments.orders();
    }

    /** Parameters of every event.php post and every do=commentAward, oldest first. */
    public synchronized List<Map<String, String>> events() {
        return copy(events);
    }

    /** Parameters of every getUserInfo.php post (role data), oldest first. */
    public synchronized List<Map<String, String>> roleData() {
        return copy(roleData);
    }

    /** Parameters of every /network heartbeat, oldest first. */
    public synchronized List<Map<String, String>> heartbeats() {
        return copy(heartbeats);
    }

    /** username -> adjust id, as posted to set_adjust_id.php. */
    public synchronized Map<String, String> adjustIds() {
        return new LinkedHashMap<>(adjustIds);
    }

    // ---- public settings --------------------------------------------------------------------

    /** Review mode: kf.php answers hidewindow 1 (review) instead of 0 (official). */
    public synchronized void setReview(boolean review) {
        this.review = review;
    }

    /** state.php h5_status: 0 Google in-app pay, 1 web pay page, 2 the user chooses. */
    public synchronized void setPayType(int payType) {
        this.payType = payType;
    }

    /** Sign-in method names kf.php lists as can_login_channel; null leaves the key out. */
    public synchronized void setCanLoginChannel(List<String> channels) {
        this.canLoginChannel = channels == null ? null : new ArrayList<>(channels);
    }

    /** kf.php pre_register (0 or 1). */
    public synchronized void setPreRegister(int preRegister) {
        this.preRegister = preRegister;
    }

    /** The two parts of the passport sign key ("SIGN_KEY_PART_1", "SIGN_KEY_PART_2" by default). */
    public synchronized void setSignKeyParts(String part1, String part2) {
        this.signKeyPart1 = part1;
        this.signKeyPart2 = part2;
    }

    // ---- request handling -------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request rq = Request.read(ex);
            synchronized (this) {
                reply = route(rq);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, fail("Server error: " + e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(Request rq) {
        switch (rq.path) {
            case "/user/sdk_passport.php":
                return Reply.json(passport.handle(rq));
            case "/user/getToken/index.php":
                return Reply.json(passport.getToken(rq));
            case "/user/state.php":
                return Reply.json(payments.payType(rq));
            case "/api/kf.php":
                return Reply.json(kf(rq));
            case "/pay/sdk/getOrderID.php":
                return Reply.json(payments.createOrder(rq));
            case "/pay/sdk/google_callback.php":
                return Reply.json(payments.googleCallback(rq));
            case "/pay/sdk/google_callback_pre.php":
                return Reply.json(payments.googlePreCallback(rq));
            case "/pay/sdk/index.php":
                return Reply.json(payments.payMessage(rq));
            case "/getUserInfo.php":
                return Reply.json(userInfo(rq));
            case "/event.php":
                events.add(rq.params);
                return Reply.json(ok());
            case "/network":
                heartbeats.add(rq.params);
                return Reply.json(ok());
            case "/tongji.php":
                return Reply.json(tongji(rq));
            case "/set_adjust_id.php":
                return Reply.json(setAdjustId(rq));
            case "/status":
                return new Reply(200, "text/plain; charset=utf-8", STATUS_TEXT.getBytes(StandardCharsets.UTF_8));
            default:
                Reply page = pages.serve(rq);
                return page != null ? page : Reply.json(404, fail("Unknown path " + rq.path));
        }
    }

    void recordEvent(Map<String, String> params) {
        events.add(params);
    }

    private JsonObject kf(Request rq) {
        if (!appId.equals(rq.get("gameid"))) {
            return fail("Unknown game");
        }
        JsonObject o = ok();
        o.addProperty("hidewindow", review ? 1 : 0);
        o.addProperty("aihelp_url", baseUrl + "/kf");
        o.addProperty("lounge_url", baseUrl + "/community/lounge");
        o.addProperty("facebook_fans_group", "https://www.facebook.com/groups/" + appId);
        o.addProperty("huawei_group", "");
        o.addProperty("discord_url", baseUrl + "/community/discord");
        o.addProperty("twitter_url", baseUrl + "/community/twitter");
        o.addProperty("fb_share_url", baseUrl + "/share");
        o.addProperty("fb_share_title", "#PlayWithMe");
        o.addProperty("apple_login_url", baseUrl + "/apple/signin");
        o.addProperty("service_url", baseUrl + "/agreement");
        o.addProperty("privacy_url", baseUrl + "/privacy");
        o.addProperty("expand_pay_url", baseUrl + "/recharge");
        o.addProperty("news_url", baseUrl + "/news");
        o.addProperty("naver", 0);
        o.addProperty("pre_register", preRegister);
        o.addProperty("show_stored_center", 1);
        if (canLoginChannel != null) {
            o.add("can_login_channel", JSON_OUT.toJsonTree(canLoginChannel));
        }
        JsonObject configs = new JsonObject();
        configs.addProperty("fb_report", 0);
        o.add("configs", configs);
        JsonObject userCenter = new JsonObject();
        userCenter.addProperty("key", "hyper_user_center");
        userCenter.addProperty("link", baseUrl + "/user/center");
        o.add("user_center", userCenter);
        return o;
    }

    private JsonObject userInfo(Request rq) {
        if (!appId.equals(rq.get("appid"))) {
            return fail("Unknown appid");
        }
        // md5(appid + time + channel id), the channel id sent as mtype.
        if (!signOk(rq.get("appid") + rq.get("time") + rq.get("mtype"), rq)) {
            return fail("Sign check failed");
        }
        roleData.add(rq.params);
        return ok();
    }

    private JsonObject tongji(Request rq) {
        String longId = rq.get("long_id");
        if (longId.isEmpty()) {
            longId = randomHex(16);
        }
        String openTime = firstOpens.get(longId);
        if (openTime == null) {
            openTime = String.valueOf(System.currentTimeMillis() / 1000);
            firstOpens.put(longId, openTime);
        }
        JsonObject data = new JsonObject();
        data.addProperty("long_id", longId);
        data.addProperty("open_time", openTime);
        data.addProperty("area", area);
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private JsonObject setAdjustId(Request rq) {
        String adjustId = rq.get("adjust_id");
        if (adjustId.isEmpty()) {
            return fail("Missing adjust_id");
        }
        adjustIds.put(rq.get("username"), adjustId);
        return ok();
    }

    // ---- signs ------------------------------------------------------------------------------

    /** md5("SIGN_KEY_PART_1#" + appid + "#SIGN_KEY_PART_2" + time), time as sent. */
    boolean passportSignOk(Request rq, String appIdSent) {
        return signOk(signKeyPart1 + "#" + appIdSent + "#" + signKeyPart2 + rq.get("time"), rq);
    }

    /** md5("appID=" + appid + "channelID=" + channel + "extension=" + extension + appKey). */
    boolean orderSignOk(Request rq, String appIdSent, String channel, String extension) {
        return signOk("appID=" + appIdSent + "channelID=" + channel + "extension=" + extension + appKey, rq);
    }

    boolean signOk(String plain, Request rq) {
        String sign = rq.get("sign");
        return !sign.isEmpty() && md5(plain).equalsIgnoreCase(sign);
    }

    // ---- helpers ----------------------------------------------------------------------------

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 1);
        o.addProperty("msg", "");
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        o.addProperty("msg", msg);
        return o;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** Parses a JSON object; null when the text is not one. */
    static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null ? "" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A string member of a JSON object; "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) {
            out.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
        }
        return out;
    }

    private static int readPort() {
        Path file = Paths.get(DOMAIN_CONFIG);
        if (!Files.isRegularFile(file)) {
            return DEFAULT_PORT;
        }
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            return DEFAULT_PORT;
        }
        String domain = p.getProperty("DOMAIN", "").trim();
        try {
            int port = URI.create(domain).getPort();
            return port > 0 ? port : DEFAULT_PORT;
        } catch (IllegalArgumentException e) {
            return DEFAULT_PORT;
        }
    }

    /** {app id, app key} from strings.xml (hyper_game_id, hyper_app_key), else the defaults. */
    private static String[] readApp() {
        String id = DEFAULT_APP_ID;
        String key = DEFAULT_APP_KEY;
        Path file = Paths.get(STRINGS_XML);
        if (Files.isRegularFile(file)) {
            try {
                String xml = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                id = stringRes(xml, "hyper_game_id", id);
                key = stringRes(xml, "hyper_app_key", key);
            } catch (IOException e) {
                // keep the defaults
            }
        }
        return new String[]{id, key};
    }

    private static String stringRes(String xml, String name, String fallback) {
        Matcher m = Pattern.compile("<string\\s+name=\"" + name + "\"[^>]*>(.*?)</string>", Pattern.DOTALL).matcher(xml);
        if (!m.find()) {
            return fallback;
        }
        String v = m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("\\'", "'").replace("&amp;", "&");
        return v.isEmpty() ? fallback : v;
    }

    private static boolean otherCopyRunning(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/status").openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(1000);
            try (InputStream in = c.getInputStream()) {
                return STATUS_TEXT.equals(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    // ---- request / reply --------------------------------------------------------------------

    /** One request: its path and its parameters, from the query and a form or JSON body alike (body wins). */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();

        private Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        static Request read(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            Request rq = new Request(ex.getRequestMethod(), uri.getPath());
            parseForm(uri.getRawQuery(), rq.params);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toByteArray();
            }
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().contains("json")) {
                    JsonObject o = parseObject(text);
                    if (o != null) {
                        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                            rq.params.put(e.getKey(), str(o, e.getKey()));
                        }
                    }
                } else {
                    parseForm(text, rq.params);
                }
            }
            return rq;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        /** The parameter, "" when absent. */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The parameter, null when absent. */
        String raw(String key) {
            return params.get(key);
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonObject o) {
            return json(200, o);
        }

        static Reply json(int status, JsonObject o) {
            return new Reply(status, "application/json; charset=utf-8", JSON_OUT.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
