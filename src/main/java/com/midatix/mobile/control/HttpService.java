/*
 * Builds and sends the SDK's HTTP requests for heartbeats, event tracking, account login, binding
 * and recovery, role data upload, payment and first-launch activation. Each public method fills a
 * HashMap with its own parameters, merges getBaseMap(), and passes it to the XUtilsManager
 * singleton with a Constants request tag, a URL, an optional response class and a callback. The
 * methods share state through the BaseInfo and HySDK singletons and SPUtil preferences:
 * getPrivateKey and guest create and store a salt, and activate stores values that event later
 * reads. Many account calls sign an MD5 of a key string built around the app id plus a timestamp.
 * Methods that read the token or session without a null check must run only after login.
 */
package com.midatix.mobile.control;

import android.os.Build;
import android.text.TextUtils;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.ChargeH5Bean;
import com.midatix.mobile.bean.CommenHttpResult;
import com.midatix.mobile.bean.GuestResult;
import com.midatix.mobile.bean.KfAddress;
import com.midatix.mobile.bean.LoginReturn;
import com.midatix.mobile.bean.PrivateKeyResult;
import com.midatix.mobile.bean.RegisterModel;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.imp.XUtilsManager;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.EncryptUtils;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.MD5Util;
import com.midatix.mobile.utils.PingTools;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static, so callers never create an instance. The URL constants used unqualified
 * below, such as BASE_URL and HEART_BEAT, and the helpers getBaseMap and parseAuthResult, come
 * from BaseService.
 */
public class HttpService extends BaseService {

    /**
     * Sends a PingTools result as a GET. The base map is merged last, so any key it shares with
     * the four ping fields replaces that field.
     */
    public static void heartbeat(PingTools.PingResult result, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ping_result", result.returnMsg);
        map.put("server_id", result.host);
        // The boolean is sent as an int flag. A successful ping gives network_status 1, and a
        // failed one gives 0.
        map.put("network_status", result.success ? 1 : 0);
        map.put("network_time", result.times);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().getHttp(Constants.HEART_BEAT, HEART_BEAT + "?client_time=" + DevicesUtil.getCurrTime(), map, httpCallBack);
    }

    public static void setAdjustId(HttpCallBack httpCallBack) {
        // Before login there is no token to send; the ping and active loops try again on a later tick.
        if (BaseInfo.getInstance().getToken() == null) {
            return;
        }
        // The base map is copied first here, so the token fields put below win over any base key
        // of the same name. heartbeat uses the opposite order.
        Map<String, Object> map = new HashMap<>(getBaseMap());
        map.put("username", BaseInfo.getInstance().getToken().getUsername());
        map.put("game_sign", BaseInfo.getInstance().getToken().getGame_sign());
        // The username, game_sign and reg_time are all read from the token directly.
        map.put("reg_time", BaseInfo.getInstance().getToken().getRegTime());
        XUtilsManager.getInstance().getHttp(Constants.SET_ADJUST_ID, SET_ADJUST_ID + "?client_time=" + DevicesUtil.getCurrTime(), map, httpCallBack);

    }

    public static void event(int actionId, String actionValue) {

        // The base map is applied twice, once here and again at the end. The final putAll decides
        // which value is sent for any key that getBaseMap shares with the explicit fields or the
        // track map.
        Map<String, Object> map = new HashMap<>(getBaseMap());
        map.put("channel_id", HySDK.getInstance().getChannelId());
        map.put("sdk_action_id", actionId);
        map.put("sdk_action_value", actionValue);
        // Adds the user, role and device fields. Because that map's game_id and game_sign go in
        // after the explicit fields, they replace any earlier value under the same key.
        map.putAll(getServerTrackEventMap());
        map.putAll(getBaseMap());
        // The null callback makes this fire-and-forget, so nothing sees whether the event was
        // accepted.
        XUtilsManager.getInstance().postHttp(Constants.EVENT, EVENT + "?client_time=" + DevicesUtil.getCurrTime(), map, null);

    }

    /**
     * Collects the identity fields attached to each tracked event. The role values come from
     * preferences stored elsewhere under hyper_roleid and hyper_role, and the long id comes from
     * the key that activate writes.
     */
    private static Map<String, String> getServerTrackEventMap() {

        Map<String, String> map = new HashMap<>();
        Token token = BaseInfo.getInstance().getToken();
        String long_id = SPUtil.getString("tong_ji_long_id");
        String role_id = SPUtil.getString("hyper_roleid");
        String role_name = SPUtil.getString("hyper_role");

        map.put("game_id", HySDK.getInstance().getAppID());

        // With no token, the user fields are left out of the map entirely rather than sent as
        // nulls.
        if (token != null) {
            map.put("user_name", token.getUsername());
            map.put("uid", token.getUserID());
            map.put("game_sign", token.getGame_sign());
            map.put("area", token.getArea());
        }
        map.put("bundle_id", AppUtils.getApkPkgName());
        // Before activate has stored a long id, the device's unique id is sent in its place. The
        // field therefore always carries some value.
        map.put("long_id", TextUtils.isEmpty(long_id) ? DevicesUtil.getUniqueID() : long_id);
        map.put("role_id", role_id);
        map.put("role_name", role_name);

        map.put("gr_event_type", "role_event");
        return map;
    }

    /**
     * Requests the customer-service address. The response is parsed into KfAddress before it
     * reaches the callback.
     */
    public static void getKfAddress(HttpCallBack httpCallBack) {

        Map<String, Object> map = new HashMap<>();
        String appName = AppUtils.getAppName();
        map.put("gameid", BaseInfo.getInstance().getAppId());
        map.put("gameName", "安卓-" + appName);
        // The user name is a fixed literal and the role and server fields are blank, so this
        // request never identifies the current player.
        map.put("userName", "123456789");
        map.put("roleId", "");
        map.put("roleName", "");
        map.put("serverName", "");
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.KF_ADDRESS, KF_ADDRESS_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, KfAddress.class, httpCallBack);
    }

    public static void getPrivateKey(HttpCallBack httpCallBack) {

        String appId = BaseInfo.getInstance().getAppId();
        String channelType = HySDK.getInstance().getStoreName();
        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis();
        // The sign input is the first key part, the app id and the second key part joined by '#'.
        // The current time is then appended unseparated. For example, appId "10" at time 1234
        // hashes "SIGN_KEY_PART_1#10#SIGN_KEY_PART_21234".
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        // Here the time is in milliseconds, as in guest and logout. Most other signed calls divide
        // by 1000, so the server must read the unit per request.
        String s_sign = MD5Util.getMD5String(signKey + time);
        String s_salt = SPUtil.getString("SALT");
        // The salt is generated only once and is then persisted under "SALT". Later calls,
        // including guest and calls after a restart, therefore send the same salt until the
        // preference is cleared.
        if (TextUtils.isEmpty(s_salt)) {
            s_salt = StringUtils.getRandomCode();
            SPUtil.share("SALT", s_salt);
        }
        map.put("do", "getprivkey");
        map.put("salt", s_salt);
        map.put("sign", s_sign);
        map.put("time", time);
        map.put("appid", appId);
        map.put("store_type", channelType);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.PRIVATE_KEY, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, PrivateKeyResult.class, httpCallBack);
    }

    /**
     * Verifies a guest token using the same millisecond sign and the same shared persisted salt as
     * getPrivateKey. The reply is parsed into GuestResult.
     */
    public static void guest(HttpCallBack httpCallBack) {

        String appId = BaseInfo.getInstance().getAppId();
        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis();
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);
        String s_salt = SPUtil.getString("SALT");
        if (TextUtils.isEmpty(s_salt)) {
            s_salt = StringUtils.getRandomCode();
            SPUtil.share("SALT", s_salt);
        }
        map.put("do", "verifyGuestToken");
        map.put("sign", s_sign);
        map.put("time", time);
        map.put("appid", appId);
        map.put("salt", s_salt);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.GUEST, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, GuestResult.class, httpCallBack);
    }

    /**
     * Binds a third-party login to the local account. The temporary open id and its separate
     * signature are sent as distinct fields.
     */
    public static void fbBind(String tmp_open_id, String name, String email, String openidSign, HttpCallBack httpCallBack) {

        Map<String, Object> map = new HashMap<>();
        String appId = BaseInfo.getInstance().getAppId();
        // The time is in seconds here. The same value feeds both the sign and the time field, so
        // the server can recompute the hash.
        long time = System.currentTimeMillis() / 1000;

        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);

        LoginReturn login = BaseInfo.getInstance().getSessionObj();
        // Without a stored session, an empty session id is sent instead of failing locally.
        String sessionId = "";
        if (login != null) {
            sessionId = login.getSessionid();
        }

        map.put("appid", HySDK.getInstance().getAppID());
        map.put("do", "bind_login");
        map.put("uname", BaseInfo.getInstance().getLocalUserName());
        map.put("uuid", "");
        map.put("sign", s_sign);
        map.put("tmp_openid", tmp_open_id);
        map.put("openid_sign", openidSign);
        // The sign-in method is always resolved from the fixed code "2" rather than from a caller
        // argument.
        map.put("sign_in_method", LoginControl.getInstance().getSignInMethod("2"));
        map.put("third_email", email);
        map.put("third_username", name);
        map.put("phpsessid", sessionId);
        map.put("time", time);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.BIND_LOGIN, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, httpCallBack);

    }

    /**
     * Binds using the same "bind_login" action as fbBind. The caller's openId goes into
     * openid_sign, bindType is sent raw as sign_in_method, a password is included, and no
     * tmp_openid is sent.
     */
    public static void bind(String openId, String bindType, String nickName, String email, String password, HttpCallBack httpCallBack) {

        Map<String, Object> map = new HashMap<>();
        String appId = BaseInfo.getInstance().getAppId();
        long time = System.currentTimeMillis() / 1000;
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);

        LoginReturn login = BaseInfo.getInstance().getSessionObj();
        String sessionId = "";
        if (login != null) {
            sessionId = login.getSessionid();
        }

        map.put("appid", HySDK.getInstance().getAppID());
        map.put("do", "bind_login");
        map.put("uname", BaseInfo.getInstance().getLocalUserName());
        map.put("uuid", "");
        map.put("sign", s_sign);
        map.put("pwd", password);
        map.put("openid_sign", openId);
        map.put("sign_in_method", bindType);
        map.put("third_email", email);
        map.put("third_username", nickName);
        map.put("phpsessid", sessionId);
        map.put("time", time);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.BIND_LOGIN, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, httpCallBack);

    }


    /**
     * Unbinds a third-party login. Unlike bind, bindType is first mapped through
     * LoginControl.getSignInMethod, and the reply is parsed into CommenHttpResult.
     */
    public static void unbind(String bindType, String openId, HttpCallBack httpCallBack) {

        Map<String, Object> map = new HashMap<>();
        String appId = BaseInfo.getInstance().getAppId();
        long time = System.currentTimeMillis() / 1000;
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);

        LoginReturn login = BaseInfo.getInstance().getSessionObj();
        String sessionId = "";
        if (login != null) {
            sessionId = login.getSessionid();
        }
        map.put("do", "unbind_login");
        map.put("appid", appId);
        map.put("uname", BaseInfo.getInstance().getLocalUserName());
        map.put("sign", s_sign);
        map.put("openid_sign", openId);
        map.put("sign_in_method", LoginControl.getInstance().getSignInMethod(bindType));
        map.put("phpsessid", sessionId);
        map.put("time", time);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.UNBIND_LOGIN, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, CommenHttpResult.class, httpCallBack);
    }

    /**
     * Sends the "cancellation" action for the local user name. The session id is included when a
     * session exists, and the reply is parsed into CommenHttpResult.
     */
    public static void delete(HttpCallBack httpCallBack) {

        Map<String, Object> map = new HashMap<>();
        String appId = BaseInfo.getInstance().getAppId();
        long time = System.currentTimeMillis() / 1000;
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);
        LoginReturn login = BaseInfo.getInstance().getSessionObj();
        String sessionId = "";
        if (login != null) {
            sessionId = login.getSessionid();
        }

        map.put("do", "cancellation");
        map.put("uname", BaseInfo.getInstance().getLocalUserName());
        map.put("appid", appId);
        map.put("sign", s_sign);
        map.put("phpsessid", sessionId);
        map.put("time", time);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.DELETE, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, CommenHttpResult.class, httpCallBack);

    }

    /**
     * Logs in with a user name and password using fixed login_type "6" and is_update "1". The
     * device unique id is sent as uuid.
     */
    public static void login(String userName, String pwd, HttpCallBack httpCallBack) {

        String appId = BaseInfo.getInstance().getAppId();
        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        HySDK.getInstance().getGameVersion();
        // pwd must be non-null, because it is dereferenced here before any request is built.
        pwd.length();
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);
        map.put("do", "login");
        map.put("sign", s_sign);
        map.put("time", time);
        map.put("uuid", DevicesUtil.getUniqueID());
        map.put("appid", appId);
        map.put("uname", userName);
        map.put("login_type", "6");
        map.put("pwd", pwd);
        map.put("is_update", "1");
        map.putAll(getBaseMap());
        // The wrapper only forwards both outcomes to httpCallBack, so the caller's callback must
        // be non-null or either path throws.
        XUtilsManager.getInstance().postHttp(Constants.LOGIN, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, LoginReturn.class, new HttpCallBack() {
            @Override
            public void onResponse(int requestTag, Object data) {
                httpCallBack.onResponse(requestTag, data);
            }

            @Override
            public void onFailure(int requestTag, String msg) {
                httpCallBack.onFailure(requestTag, msg);
            }
        });
    }

    /**
     * Registers an account using a fixed server_id of 1 and reg_type "6". The reply is parsed into
     * RegisterModel.
     */
    public static void register(String userName, String password, HttpCallBack httpCallBack) {
        String appId = BaseInfo.getInstance().getAppId();
        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);

        map.put("do", "reg");
        map.put("sign", s_sign);
        map.put("time", time);
        map.put("uuid", DevicesUtil.getUniqueID());
        map.put("pwd", password);
        map.put("uname", userName);
        map.put("server_id", 1);
        map.put("reg_type", "6");
        map.put("appid", appId);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.REGISTER, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, RegisterModel.class, httpCallBack);
    }

    /**
     * Asks the server to email a password-reset code. The code is later passed back to reSetPwd.
     */
    public static void getEmailCode(String email, HttpCallBack httpCallBack) {
        String appId = BaseInfo.getInstance().getAppId();
        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);
        map.put("do", "get_pwd_email_code");
        map.put("sign", s_sign);
        map.put("time", time);
        map.put("appid", appId);
        map.put("email", email);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.EMAIL_CODE, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, CommenHttpResult.class, httpCallBack);
    }

    /**
     * Completes the reset with the emailed code. Both password fields are sent as given, and any
     * match check is left to the server.
     */
    public static void reSetPwd(String email, String code, String pwd, String confirmPwd, HttpCallBack httpCallBack) {


        String appId = BaseInfo.getInstance().getAppId();

        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);

        map.put("do", "get_pwd_email_forgot");

        map.put("appid", appId);

        map.put("sign", s_sign);
        map.put("time", time);

        map.put("email", email);
        map.put("code", code);
        map.put("pwd", pwd);
        map.put("confirm_pwd", confirmPwd);

        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.FORGET_PASSWORD, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, CommenHttpResult.class, httpCallBack);
    }

    /**
     * The sign time is in milliseconds, unlike login. This method only notifies the server and
     * does not clear any local token or session.
     */
    public static void logout(HttpCallBack httpCallBack) {

        String appId = BaseInfo.getInstance().getAppId();
        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis();
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);
        map.put("do", "unlogin");
        map.put("sign", s_sign);
        map.put("time", time);
        map.put("appid", appId);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.LOGOUT, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, CommenHttpResult.class, httpCallBack);
    }

    /**
     * Uploads role and server data with no callback. A token and a session must both exist,
     * because both are dereferenced without null checks.
     */
    public static void upDataToServer(UserExtraData mUserExtraData) {

        String appId = BaseInfo.getInstance().getAppId();
        Map<String, Object> params = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String channelId = "" + HySDK.getInstance().getChannelId();
        // This sign concatenates app id, seconds and channel id with no separators and no key
        // string. For example, "10", 1234 and "3" hash "1012343".
        String beforeSign = appId + time + channelId;
        String sign = MD5Util.getMD5String(beforeSign);
        params.put("dataType", mUserExtraData.getDataType());
        params.put("mtype", channelId);
        params.put("serverID", mUserExtraData.getServerID());
        params.put("serverName", mUserExtraData.getServerName());
        params.put("userid", BaseInfo.getInstance().getSessionObj().getUid());
        params.put("roleID", mUserExtraData.getRoleID());
        params.put("roleName", mUserExtraData.getRoleName());
        params.put("roleLevel", mUserExtraData.getRoleLevel());
        params.put("moneyNum", mUserExtraData.getMoneyNum());
        params.put("roleVipLevel", mUserExtraData.getVip());
        params.put("roleLoginTime", mUserExtraData.getRoleLoginTime());
        params.put("roleRecharge", mUserExtraData.getRoleRecharge());
        params.put("game_sign", BaseInfo.getInstance().getToken().getGame_sign());
        params.put("sign", sign);
        params.put("time", time);
        params.put("appid", appId);
        params.put("auxiliaryLevel", mUserExtraData.getAuxiliaryLevel());
        params.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.DATA_TO_SERVER, BASE_DATAUP_URL + "?client_time=" + DevicesUtil.getCurrTime(), params, null);
    }

    /**
     * Requests an order id for a third-party payment. There is no client_time on this URL, and the
     * raw callback receives whatever XUtilsManager delivers for an untyped request.
     */
    public static void getThirdOrderId(String ext, String payType, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        String appsFlyerId = BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity());
        String appKey = BaseInfo.getInstance().getAppKey();
        String appId = BaseInfo.getInstance().getAppId();
        String channelId = "" + HySDK.getInstance().getChannelId();
        // The sign input joins labelled fields with no separators and ends with the app key. For
        // example, appId "10", channel "3", ext "x" and key "k" give
        // "appID=10channelID=3extension=xk".
        String beforeSign = "appID=" + appId + "channelID=" + channelId + "extension=" + ext + appKey;
        String sign = MD5Util.getMD5String(beforeSign);
        map.put("appID", appId);
        map.put("channelID", channelId);
        map.put("extension", ext);
        map.put("version", HySDK.getInstance().getGameVersion());
        map.put("sign", sign);
        map.put("adjust_id", appsFlyerId);
        map.put("pay_type", payType);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.THIRD_ORDER_ID, GETORDER_URL, map, httpCallBack);
    }

    /**
     * Fetches payment details for an existing order id. The sign here is the app key followed by
     * the time in seconds, so it does not depend on the order id or ext.
     */
    public static void getPayMsg(String orderId, String ext, HttpCallBack httpCallBack) {
        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String appId = BaseInfo.getInstance().getAppId();
        String beforeSign = BaseInfo.getInstance().getAppKey() + time;
        String sign = MD5Util.getMD5String(beforeSign);
        map.put("do", "x7game");
        map.put("time", time);
        map.put("appid", appId);
        map.put("orderid", orderId);
        map.put("ext", ext);
        map.put("sign", sign);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.PAY_MSG, BASE_PAY_URL, map, httpCallBack);

    }

    /**
     * Asks which H5 payment platform to use. It requires a logged-in token, because getToken() is
     * dereferenced for the user name.
     */
    public static void getChargeH5Platform(HttpCallBack httpCallBack) {

        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String platform = "" + HySDK.getInstance().getChannelId();
        String appId = BaseInfo.getInstance().getAppId();

        // The sign uses the same appId + time + channel concatenation as upDataToServer. Here the
        // channel id is sent under the name platform.
        String beforeSign = appId + time + platform;
        String s_sign = MD5Util.getMD5String(beforeSign);
        String channelkey = HySDK.getInstance().getChannelKey();
        //渠道秘钥为空默认Google
        channelkey = TextUtils.isEmpty(channelkey) ? "GOOGLESDK" : channelkey;
        map.put("appid", appId);
        map.put("platform", platform);
        map.put("uname", BaseInfo.getInstance().getToken().getUsername());
        map.put("channelkey", channelkey);
        map.put("do", "payType");
        map.put("pay_type", "h5");
        map.put("gameVersion", HySDK.getInstance().getGameVersion());
        map.put("sign", s_sign);
        map.put("time", time);
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.CHARGE_H5_PLATFORM, BASE_PLATFORMSTATE + "?client_time=" + DevicesUtil.getCurrTime(), map, ChargeH5Bean.class, httpCallBack);

    }


    /**
     * Authenticates a third-party user. The response string is converted through
     * BaseService.parseAuthResult before the caller sees it.
     */
    public static void auth(String userName, String ext, HttpCallBack httpCallBack) {

        Map<String, Object> map = new HashMap<>();
        map.put("appID", BaseInfo.getInstance().getAppId());
        map.put("channelID", HySDK.getInstance().getChannelId());
        map.put("extension", ext);
        map.put("third_username", userName);
        LogUtil.i("extension ：" + ext);
        // A fixed SDK version code is sent with every auth request.
        map.put("sdkVersionCode", "4.3.1");
        // The sign input matches getThirdOrderId's, but it is hashed with EncryptUtils.md5 and
        // lower-cased. A server check on this request therefore expects a lowercase hex digest.
        map.put("sign", EncryptUtils.md5("appID=" + BaseInfo.getInstance().getAppId() + "channelID=" + HySDK.getInstance().getChannelId() + "extension=" + ext + BaseInfo.getInstance().getAppKey()).toLowerCase());
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.AUTH, AUTH + "?client_time=" + DevicesUtil.getCurrTime(), map, new HttpCallBack() {
            @Override
            public void onResponse(int requestTag, Object data) {
                // The cast assumes this untyped postHttp overload delivers the body as a String.
                // Any other type would throw ClassCastException here.
                httpCallBack.onResponse(requestTag, BaseService.parseAuthResult((String) data));
            }

            @Override
            public void onFailure(int requestTag, String msg) {
                httpCallBack.onFailure(requestTag, msg);
            }
        });
    }


    /**
     * Sends a first-launch activation as a GET. The step, adagent and several blank fields are
     * fixed, and the Android release and battery level are the only device details added beyond
     * the base map.
     */
    public static void activate() {
        String appId = BaseInfo.getInstance().getAppId();
        Map<String, Object> map = new HashMap<>();
        map.put("ref", HySDK.getInstance().getApplication().getPackageName());
        map.put("gid", appId);
        map.put("aid", "");
        map.put("rand", "");
        map.put("type", "");
        map.put("step", "3");
        map.put("adagent", "2");
        map.put("android_version", "" + Build.VERSION.RELEASE);
        map.put("kernel_version", "");
        map.put("battery", "" + DevicesUtil.getBattery());
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().getHttp(Constants.ACTIVATE, ACTIVATE + "?client_time=" + DevicesUtil.getCurrTime(), map, new HttpCallBack() {
            @Override
            public void onResponse(int requestTag, Object data) {

                // The tag check ignores any response that does not carry this request's tag.
                if (requestTag == Constants.ACTIVATE) {
                    try {
                        String result = (String) data;
                        JSONObject jsonObject = new JSONObject(result);
                        int ret = jsonObject.getInt("ret");
                        // Only when ret is 1 are the long id, open time and area stored. event
                        // later reads the long id from "tong_ji_long_id".
                        if (ret == 1) {
                            JSONObject dataO = jsonObject.getJSONObject("data");
                            String long_id = dataO.getString("long_id");
                            String open_time = dataO.getString("open_time");
                            String area = dataO.getString("area");
                            SPUtil.share("tong_ji_long_id", long_id);
                            SPUtil.share("tong_ji_open_time", open_time);
                            SPUtil.share("tong_ji_area", area);
                            // checkFirstOpen runs after the three values are saved, so it can rely
                            // on them being present.
                            HySDK.getInstance().checkFirstOpen();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int requestTag, String msg) {
                // A network failure still lets first-open handling proceed, just without the
                // activation values.
                HySDK.getInstance().checkFirstOpen();
            }
        });
    }

    /**
     * Sends an in-app rating score together with the role info stored in preferences. There is no
     * callback, so the outcome is not reported to the caller.
     */
    public static void feedBack(int score) {

        String appId = BaseInfo.getInstance().getAppId();

        Map<String, Object> map = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String signKey = String.format("%s#%s#%s", "SIGN_KEY_PART_1", appId, "SIGN_KEY_PART_2");
        String s_sign = MD5Util.getMD5String(signKey + time);

        map.put("do", "commentAward");
        map.put("sign", s_sign);
        map.put("time", time);
        map.put("server_id", SPUtil.getString("hyper_serverid"));
        map.put("role_id", SPUtil.getString("hyper_roleid"));
        map.put("role_name", SPUtil.getString("hyper_role"));
        // A session must exist, because both its user name and its session id are read without a
        // null check.
        map.put("uname", BaseInfo.getInstance().getSessionObj().getUname());
        map.put("score", score);
        map.put("appid", appId);
        map.put("phpsessid", BaseInfo.getInstance().getSessionObj().getSessionid());
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().postHttp(Constants.FEEDBACK, BASE_URL + "?client_time=" + DevicesUtil.getCurrTime(), map, null);

    }


}
