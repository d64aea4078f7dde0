// Stand-in for the Facebook Android SDK's GraphRequest, the "me" request only. The Graph API can't
// be reached here, so the stand-in answers for the accounts LoginManager signed in (kept by access
// token): the requested fields of id, name, email (only with the "email" permission) and
// token_for_business. The answer arrives on the main thread, as from the real executeAsync().
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    /** Users known to the stand-in's Graph API, by access token. */
    private static final Map<String, JSONObject> USERS = new HashMap<>();

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** Stand-in internals: LoginManager records the user a newly issued token belongs to. */
    public static synchronized void putUser(String accessToken, JSONObject user) {
        USERS.put(accessToken, user);
    }

    private static synchronized JSONObject getUser(String accessToken) {
        return USERS.get(accessToken);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        JSONObject user = accessToken == null ? null : getUser(accessToken.getToken());
        if (user == null || accessToken.isExpired()) {
            return new GraphResponse(null, "Invalid OAuth access token.");
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if ("email".equals(field) && !accessToken.getPermissions().contains("email")) {
                    continue;
                }
                if (user.has(field)) {
                    object.put(field, user.get(field));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(object, null);
    }
}
