// Stand-in for the SDK's backend server: the web pages behind every link the server hands out
// (web pay page, customer service, user agreement, privacy policy, Apple sign-in, recharge, user
// center, news, community links, share page) and the share image. Pages opened inside the SDK's
// web views reach the app through its JavaScript object AndroidOc (params(), close(), google(),
// apple(json), checkMsg(n)); opened in a browser they work without it.
package sdkbackend;

import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import sdkbackend.BackendServer.Reply;
import sdkbackend.BackendServer.Request;

final class Pages {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** Reads AndroidOc.params() when the page runs inside the SDK's web view. */
    private static final String PARAMS_JS = "function sdkParams(){try{return window.AndroidOc&&AndroidOc.params"
            + "?JSON.parse(AndroidOc.params()):{};}catch(e){return {};}}\n"
            + "function fill(id,v){var e=document.getElementById(id);if(e&&v!==undefined&&v!==null)"
            + "{if('value' in e&&e.tagName==='INPUT'){e.value=v;}else{e.textContent=v;}}}\n";

    private final BackendServer server;
    private byte[] shareImage;

    Pages(BackendServer server) {
        this.server = server;
    }

    /** The page at this path, or null when there is none. */
    Reply serve(Request rq) {
        switch (rq.path) {
            case "/":
                return index();
            case "/pay/web":
                return webPay(rq);
            case "/pay/web/submit":
                return webPaySubmit(rq);
            case "/kf":
                return customerService(rq);
            case "/kf/submit":
                return customerServiceSubmit(rq);
            case "/agreement":
                return text("User agreement", "<p>By creating an account you agree to play fairly, to keep your login "
                        + "details to yourself and not to resell items bought in the game.</p>"
                        + "<p>You may delete your account at any time from the account center.</p>");
            case "/privacy":
                return text("Privacy policy", "<p>The game keeps your account id, the logins you bind to it, your "
                        + "role data and your orders. It uses them only to run the game and your purchases.</p>"
                        + "<p>Deleting your account removes your logins from it.</p>");
            case "/news":
                return text("News", "<p>Welcome! There is no news yet.</p>");
            case "/recharge":
                return recharge();
            case "/user/center":
                return userCenter();
            case "/share":
                return text("Come and play", "<p><img src=\"/files/share.png\" alt=\"\" width=\"200\" height=\"200\"></p>"
                        + "<p>A friend invites you to the game.</p>");
            case "/community/lounge":
                return text("Community lounge", "<p>The players' lounge: talk about the game with other players.</p>");
            case "/community/facebook":
                return text("Facebook fan group", "<p>The game's fan group.</p>");
            case "/community/twitter":
                return text("Twitter", "<p>The game's news feed.</p>");
            case "/community/discord":
                return text("Discord", "<p>The game's chat server.</p>");
            case "/apple/signin":
                return appleSignIn();
            case "/apple/signin/confirm":
                return appleConfirm(rq);
            case "/files/share.png":
                return new Reply(200, "image/png", shareImage());
            default:
                return null;
        }
    }

    private Reply index() {
        StringBuilder b = new StringBuilder("<ul>");
        String[][] links = {
                {"/kf", "Customer service"}, {"/agreement", "User agreement"}, {"/privacy", "Privacy policy"},
                {"/news", "News"}, {"/recharge", "Recharge"}, {"/user/center", "User center"},
                {"/apple/signin", "Apple sign-in"}, {"/share", "Share page"}, {"/files/share.png", "Share image"},
                {"/community/lounge", "Lounge"}, {"/community/facebook", "Facebook group"},
                {"/community/twitter", "Twitter"}, {"/community/discord", "Discord"}};
        for (String[] l : links) {
            b.append("<li><a href=\"").append(l[0]).append("\">").append(l[1]).append("</a></li>");
        }
        b.append("</ul><p>App id ").append(esc(server.appId)).append(". The web pay page is /pay/web?uname=&lt;username&gt;.</p>");
        return text("SDK backend (local stand-in)", b.toString());
    }

    private Reply webPay(Request rq) {
        String uname = rq.get("uname");
        if (server.passport.liveAccountByUsername(uname) == null) {
            return text("Payment", "<p>Your login has expired, please sign in again.</p>" + closeButton());
        }
        String body = "<p>Account: <b>" + esc(uname) + "</b></p>"
                + "<form method=\"post\" action=\"/pay/web/submit\">"
                + "<input type=\"hidden\" name=\"uname\" value=\"" + esc(uname) + "\">"
                + "<input type=\"hidden\" name=\"uid\" id=\"uid\">"
                + "<input type=\"hidden\" name=\"role_id\" id=\"role_id\">"
                + "<input type=\"hidden\" name=\"role_name\" id=\"role_name\">"
                + "<input type=\"hidden\" name=\"server_id\" id=\"server_id\">"
                + "<input type=\"hidden\" name=\"ext\" id=\"ext\">"
                + "<p>Product id<br><input name=\"product_id\" id=\"product_id\"></p>"
                + "<p>Product<br><input name=\"product_name\" id=\"product_name\"></p>"
                + "<p>Amount (USD)<br><input name=\"money\" id=\"money\"></p>"
                + "<p><button type=\"submit\">Pay now</button></p></form>"
                + "<p id=\"gp\" style=\"display:none\"><button onclick=\"AndroidOc.google()\">Pay with Google Play instead</button></p>"
                + "<script>" + PARAMS_JS
                + "var p=sdkParams();fill('uid',p.uid);fill('role_id',p.role_id);fill('role_name',p.role_name);"
                + "fill('server_id',p.sid);fill('ext',p.ext);fill('product_id',p.product_id);"
                + "fill('product_name',p.product_name);fill('money',p.money);"
                + "if(window.AndroidOc&&AndroidOc.google){document.getElementById('gp').style.display='block';}"
                + "</script>";
        return text("Payment", body);
    }

    private Reply webPaySubmit(Request rq) {
        Order o;
        try {
            o = server.payments.payOnWeb(rq);
        } catch (IllegalArgumentException e) {
            return text("Payment failed", "<p>" + esc(e.getMessage()) + "</p>" + closeButton());
        }
        return text("Payment complete", "<p>Order <b id=\"order\">" + esc(o.orderId) + "</b> is paid.</p>"
                + "<p>" + esc(o.productName.isEmpty() ? o.productId : o.productName) + ": " + esc(o.money) + " USD</p>"
                + closeButton());
    }

    private Reply customerService(Request rq) {
        if (rq.get("type").equals("1")) {
            // The float view's hidden check for unread answers: this stand-in has no support staff
            // who could answer, so there are never any.
            return text("Customer service", "<script>if(window.AndroidOc&&AndroidOc.checkMsg){AndroidOc.checkMsg(0);}</script>");
        }
        String body = "<p>Tell us what went wrong and we will look into it.</p>"
                + "<form method=\"post\" action=\"/kf/submit\">"
                + "<input type=\"hidden\" name=\"uid\" id=\"uid\"><input type=\"hidden\" name=\"username\" id=\"username\">"
                + "<input type=\"hidden\" name=\"role_id\" id=\"role_id\"><input type=\"hidden\" name=\"sid\" id=\"sid\">"
                + "<p><textarea name=\"message\" rows=\"6\" cols=\"40\"></textarea></p>"
                + "<p><button type=\"submit\">Send</button></p></form>"
                + "<script>" + PARAMS_JS
                + "var p=sdkParams();fill('uid',p.uid);fill('username',p.username);fill('role_id',p.role_id);fill('sid',p.sid);"
                + "</script>" + closeButton();
        return text("Customer service", body);
    }

    private Reply customerServiceSubmit(Request rq) {
        if (rq.get("message").trim().isEmpty()) {
            return text("Customer service", "<p>Please write a message.</p><p><a href=\"/kf\">Back</a></p>");
        }
        rq.params.put("do", "kf_message");
        server.recordEvent(rq.params);
        return text("Customer service", "<p>Thank you, your message was received.</p>" + closeButton());
    }

    private Reply recharge() {
        return text("Official recharge", "<p>Account: <b id=\"username\"></b></p><p>Server: <span id=\"sid\"></span>, "
                + "role: <span id=\"role_name\"></span></p>"
                + "<p>Recharges for this role are made from the game's shop; they are paid on the payment page.</p>"
                + "<script>" + PARAMS_JS
                + "var p=sdkParams();fill('username',p.username);fill('sid',p.sid);fill('role_name',p.role_name);</script>");
    }

    private Reply userCenter() {
        return text("User center", "<p>Account: <b id=\"username\"></b> (id <span id=\"uid\"></span>)</p>"
                + "<p>Signed in with: <span id=\"login_method\"></span></p>"
                + "<p><a href=\"/agreement\">User agreement</a> · <a href=\"/privacy\">Privacy policy</a> · "
                + "<a href=\"/kf\">Customer service</a></p>"
                + "<script>" + PARAMS_JS
                + "var p=sdkParams();fill('username',p.username);fill('uid',p.uid);fill('login_method',p.login_method);</script>");
    }

    private Reply appleSignIn() {
        return text("Sign in with Apple", "<form method=\"get\" action=\"/apple/signin/confirm\">"
                + "<p>Apple ID (email)<br><input name=\"email\" type=\"email\"></p>"
                + "<p>Name<br><input name=\"name\"></p>"
                + "<p><button type=\"submit\">Continue</button></p></form>");
    }

    /** Stands in for Apple's answer: a stable user id per Apple ID, handed to the app through AndroidOc.apple(json). */
    private Reply appleConfirm(Request rq) {
        String email = rq.get("email").trim();
        if (!EMAIL.matcher(email).matches()) {
            return text("Sign in with Apple", "<p>Please enter a valid Apple ID.</p><p><a href=\"/apple/signin\">Back</a></p>");
        }
        String name = rq.get("name").trim();
        JsonObject bean = new JsonObject();
        bean.addProperty("openid", "apple." + BackendServer.md5(email.toLowerCase(Locale.ROOT)).substring(0, 24));
        bean.addProperty("third_email", email);
        bean.addProperty("third_username", name.isEmpty() ? email : name);
        String json = BackendServer.JSON_IN_HTML.toJson(bean);
        return text("Sign in with Apple", "<p>Signed in as " + esc(email) + ".</p><pre id=\"result\">" + esc(json) + "</pre>"
                + "<script>var d=" + json + ";if(window.AndroidOc&&AndroidOc.apple){AndroidOc.apple(JSON.stringify(d));}</script>");
    }

    private static String closeButton() {
        return "<p id=\"close\" style=\"display:none\"><button onclick=\"AndroidOc.close()\">Back to the game</button></p>"
                + "<script>if(window.AndroidOc&&AndroidOc.close){document.getElementById('close').style.display='block';}</script>";
    }

    private static Reply text(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px}input,textarea{width:90%}</style></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** A 200x200 PNG drawn once with java.awt and javax.imageio. */
    private byte[] shareImage() {
        if (shareImage == null) {
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setPaint(new GradientPaint(0, 0, new Color(0x1E3C72), 200, 200, new Color(0x2A5298)));
            g.fillRect(0, 0, 200, 200);
            g.setColor(new Color(0xFFC107));
            g.fillOval(50, 50, 100, 100);
            g.setColor(Color.WHITE);
            g.setStroke(new BasicStroke(6));
            g.drawOval(40, 40, 120, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            shareImage = out.toByteArray();
        }
        return shareImage;
    }
}
