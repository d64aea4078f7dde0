// Stand-in for the SDK's backend server: one player account as the server keeps it. Instances
// handed out by BackendServer's accessors are copies taken at the time of the call.
package sdkbackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Account {

    /** One login bound to an account: a sign-in method ("other" = guest, "email", "google", ...) and its id. */
    public static final class Binding {
        final String method;
        final String id;
        /** Facebook only: the business id sent next to the user id. */
        final String altId;
        final String thirdUsername;
        final String thirdEmail;

        Binding(String method, String id, String altId, String thirdUsername, String thirdEmail) {
            this.method = method;
            this.id = id;
            this.altId = altId;
            this.thirdUsername = thirdUsername;
            this.thirdEmail = thirdEmail;
        }

        public String getMethod() {
            return method;
        }

        public String getId() {
            return id;
        }

        public String getThirdUsername() {
            return thirdUsername;
        }

        public String getThirdEmail() {
            return thirdEmail;
        }

        /** The name the client shows for this login (it keeps the same value in its local list). */
        String displayName() {
            if (method.equals("email")) {
                return id;
            }
            if (method.equals("facebook")) {
                return thirdUsername.isEmpty() ? thirdEmail : thirdUsername;
            }
            return thirdEmail.isEmpty() ? thirdUsername : thirdEmail;
        }

        @Override
        public String toString() {
            return method + "__" + id;
        }
    }

    final String userId;
    final String username;
    /** The account's own open id, handed to the client as sdkUserID. */
    final String openid;
    final String regTime;
    final int regGameId;
    boolean deleted;
    /** Set on the first token issued; isReg is 1 only before that. */
    boolean loggedIn;
    final List<Binding> bindings = new ArrayList<>();

    Account(String userId, String username, String openid, String regTime, int regGameId) {
        this.userId = userId;
        this.username = username;
        this.openid = openid;
        this.regTime = regTime;
        this.regGameId = regGameId;
    }

    Account copy() {
        Account a = new Account(userId, username, openid, regTime, regGameId);
        a.deleted = deleted;
        a.loggedIn = loggedIn;
        a.bindings.addAll(bindings);
        return a;
    }

    Binding binding(String method) {
        for (Binding b : bindings) {
            if (b.method.equals(method)) {
                return b;
            }
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRegTime() {
        return regTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public List<Binding> getBindings() {
        return Collections.unmodifiableList(new ArrayList<>(bindings));
    }

    /** True when a login of this method ("other", "email", "google", "facebook", "apple", ...) is bound. */
    public boolean isBound(String method) {
        return binding(method) != null;
    }

    @Override
    public String toString() {
        return "Account{userId=" + userId + ", username=" + username + ", deleted=" + deleted + ", bindings=" + bindings + "}";
    }
}
