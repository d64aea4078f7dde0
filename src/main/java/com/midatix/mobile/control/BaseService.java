/*
 * Static helpers that build the shared pieces of SDK server requests: endpoint URLs built from the
 * HySDK domains, a device and app attribute map, a sign/time/appid triple, RSA encryption of
 * values with the key held by BaseInfo, and parsing of the auth JSON reply into a Token. The URL
 * constants and the map builders all read the HySDK and BaseInfo singletons, so those must be
 * configured before this class is first used. No state is kept here, and each map is built fresh
 * per call.
 */
package com.midatix.mobile.control;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.BindInfo;
import com.midatix.mobile.bean.GameSetting;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.Base64Util;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.MD5Util;
import com.midatix.mobile.utils.NetworkUtil;
import com.midatix.mobile.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {
    // Sign key template; %s is replaced by the app id
    public static final String KEY = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";
    /**
     * Each URL below is computed once, when BaseService is first initialized, so a domain set on
     * HySDK after that point is not picked up; BASE_DATAUP_URL, ACTIVATE, SET_ADJUST_ID and EVENT
     * use getDomainMsdk and HEART_BEAT uses getDomainHeart.
     */
    public static final String BASE_URL = HySDK.getInstance().getDomain() + "/user/sdk_passport.php";
    public static final String BASE_PAY_URL = HySDK.getInstance().getDomain() + "/pay/sdk/index.php";
    public static final String BASE_FLOAT_STATE_URL = HySDK.getInstance().getDomain() + "/api/get_hidewindow.php";
    public static final String BASE_DATAUP_URL = HySDK.getInstance().getDomainMsdk() + "/getUserInfo.php";
    public static final String BASE_PLATFORMSTATE = HySDK.getInstance().getDomain() + "/user/state.php";
    public static final String GETORDER_URL = HySDK.getInstance().getDomain() + "/pay/sdk/getOrderID.php";
    public static final String KF_ADDRESS_URL = HySDK.getInstance().getDomain() + "/api/kf.php";
    public static final String GOOGLE_RESULT = HySDK.getInstance().getDomain() + "/pay/sdk/google_callback.php";
    public static final String HUAWEI_RESULT = HySDK.getInstance().getDomain() + "/pay/sdk/pay_callback.php";

    public static final String GOOGLE_PRE_RESULT = HySDK.getInstance().getDomain() + "/pay/sdk/google_callback_pre.php";
    public static final String ONE_RESULT = HySDK.getInstance().getDomain() + "/pay/sdk/pay_callback.php";
    public static final String AUTH = HySDK.getInstance().getDomain() + "/user/getToken/index.php";

    public static final String ACTIVATE = HySDK.getInstance().getDomainMsdk() + "/tongji.php";
    public static final String HEART_BEAT = HySDK.getInstance().getDomainHeart() + "/network";
    public static final String SET_ADJUST_ID = HySDK.getInstance().getDomainMsdk() + "/set_adjust_id.php";
    public static final String EVENT = HySDK.getInstance().getDomainMsdk() + "/event.php";

    /**
     * Encrypts the UDID from BaseInfo with RSA using BaseInfo's stored key and returns it Base64
     * encoded; unlike encrypt, failures propagate, with a missing key or empty UDID raising
     * IllegalArgumentException and cipher errors thrown to the caller.
     */
    protected static String encryptUDID() throws Exception {
        if (BaseInfo.getInstance().getPrivateKey() == null) {
            throw new IllegalArgumentException("私钥不能为空");
        }

        if (TextUtils.isEmpty(BaseInfo.getInstance().getUdId())) {
            throw new IllegalArgumentException("UDID不能为空");
        }

        // PKCS#1 v1.5 padding limits the plaintext to the key's byte length minus 11, so with a
        // 1024-bit key an input over 117 bytes makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, BaseInfo.getInstance().getPrivateKey());

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return Base64Util.encode(cipher.doFinal(BaseInfo.getInstance().getUdId().getBytes()));
    }

    /**
     * Same RSA and Base64 scheme as encryptUDID but for arbitrary text; every failure, including
     * the two argument checks below, is caught and logged, and the caller gets an empty string
     * instead of an exception.
     */
    public static String encrypt(String content) {
        try {
            if (BaseInfo.getInstance().getPrivateKey() == null) {
                throw new IllegalArgumentException("私钥不能为空");
            }

            if (TextUtils.isEmpty(content)) {
                throw new IllegalArgumentException("encrypt字符串不能为空");
            }

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, BaseInfo.getInstance().getPrivateKey());

            return Base64Util.encode(cipher.doFinal(content.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after a caught exception, so an empty return is the sole failure signal.
        return "";
    }

    /**
     * Builds a new mutable map of device, locale, network and app fields, so callers can add their
     * own keys; values are whatever the helpers return, hence Object values.
     */
    public static Map<String, Object> getBaseMap() {
        // Read once so the platform and channel_id entries carry the same value.
        int platformId = HySDK.getInstance().getChannelId();

        Map<String, Object> map = new HashMap<>();
        map.put("android_id", DevicesUtil.getAndroidId());
        map.put("long_id", DevicesUtil.getUniqueID());
        map.put("adjust_id", BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity()));
        map.put("device_model", DevicesUtil.getModel());
        map.put("device_brand", DevicesUtil.getManufacturer());
        map.put("device_name", DevicesUtil.getDeviceName());
        map.put("system_version", DevicesUtil.getSystemVersion());
        map.put("memory", DevicesUtil.getTotalMemory());
        map.put("os", "android");
        map.put("cpu_count", DevicesUtil.getNumCpuCores());
        map.put("remain_memory", DevicesUtil.getAvailMemory());
        map.put("cpu_name", Build.CPU_ABI);
        map.put("processor_model", DevicesUtil.getCpuName());
        map.put("cpu_max_frequency", DevicesUtil.getMaxCpuFreq());
        map.put("disk_size", DevicesUtil.getTotalInternalMemorySize());
        map.put("remain_disk_size", DevicesUtil.getAvailableInternalMemorySize());
        map.put("resolution", ScreenUtils.getScreenResolution());
        map.put("platform", platformId);
        map.put("lang", DevicesUtil.getLocalLanguage());
        map.put("device_lang", DevicesUtil.getDeviceLanguage());
        map.put("network", NetworkUtil.getNetworkType());
        // Emulator detection is sent as 1 or 0, while light_sensor below keeps the helper's own
        // value.
        map.put("virtual", DevicesUtil.isSimulator() ? 1 : 0);
        map.put("light_sensor", DevicesUtil.hasLightSensorManager());
        map.put("battery", DevicesUtil.getBattery());
        map.put("client_time", DevicesUtil.getCurrTime());
        map.put("country_code", DevicesUtil.getCountryCode());
        map.put("adid", DevicesUtil.getGoogleADId());
        map.put("username", BaseInfo.getInstance().getLocalUserName());
        map.put("bundle_id", AppUtils.getApkPkgName());
        // The SDK version string is hard-coded here.
        map.put("sdk_version", "4.3.1");
        map.put("game_id", HySDK.getInstance().getAppID());
        map.put("pkg_version", AppUtils.getVersionName());
        map.put("local_dns", DevicesUtil.getLocalDNS());
        map.put("game_version", HySDK.getInstance().getGameVersion());
        map.put("channel_id", platformId);
        return map;
    }

    /**
     * Turns the auth JSON reply into a Token: null or empty input and any JSON error give a
     * default Token, a ret other than 1 gives Token(ret, msg), and ret 1 gives a fully populated
     * Token; for example {"ret":0,"msg":"x"} returns Token(0, "x") without reading data.
     */
    public static Token parseAuthResult(String authResult) {
        if (authResult == null || TextUtils.isEmpty(authResult)) {
            return new Token();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(authResult);
                // getInt throws if ret is missing or not numeric, which lands in the catch and
                // yields a default Token.
                int ret = jsonObject.getInt("ret");
                if (ret != 1) {
                    String msg = jsonObject.getString("msg");
                    LogUtil.d("auth failed. the state is " + ret);
                    return new Token(ret, msg);
                }
                Log.i("HYPER_100", "authResult received");
                // From here every key is required, since org.json get methods throw JSONException
                // on a missing key; one absent field in data, game_setting or a bind_login_list
                // entry discards the whole reply and a default Token is returned.
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject game_setting = jsonObject.getJSONObject("game_setting");

                JSONArray bind_login_list = data.getJSONArray("bind_login_list");
                ArrayList<BindInfo> bindInfos = new ArrayList<>();
                // Each entry needs all three string fields; an empty array yields an empty list,
                // not null.
                for (int i = 0; i < bind_login_list.length(); i++) {
                    BindInfo bindInfo = new BindInfo();
                    bindInfo.setSign_in_method(bind_login_list.getJSONObject(i).getString("sign_in_method"));
                    bindInfo.setThird_username(bind_login_list.getJSONObject(i).getString("third_username"));
                    bindInfo.setOpenid(bind_login_list.getJSONObject(i).getString("openid"));
                    bindInfos.add(bindInfo);
                }
                GameSetting gameSetting = new GameSetting();

                gameSetting.setAssess_content(game_setting.getString("assess_content"));
                gameSetting.setAssess_url(game_setting.getString("assess_url"));
                gameSetting.setCan_push(game_setting.getInt("can_push"));
                gameSetting.setIcon_url(game_setting.getString("icon_url"));
                gameSetting.setShare_content(game_setting.getString("share_content"));
                gameSetting.setShare_url(game_setting.getString("share_url"));
                gameSetting.setShow_account_center(game_setting.getInt("show_account_center"));
                gameSetting.setShow_cancel_account(game_setting.getInt("show_cancel_account"));
                gameSetting.setShow_customer_center(game_setting.getInt("show_customer_center"));
                gameSetting.setShow_gift_center(game_setting.getInt("show_gift_center"));
                gameSetting.setShow_news_center(game_setting.getInt("show_news_center"));
                gameSetting.setShow_stored_center(game_setting.getInt("show_stored_center"));
                gameSetting.setShow_switch_account(game_setting.getInt("show_switch_account"));
                // msg is read again here, so it must be present even when ret is 1.
                String msg = jsonObject.getString("msg");
                // The constructor takes these positionally, so reordering the reads would swap
                // fields of the same type; isReg, isCallback and regGameId are read as ints and
                // the rest as strings.
                return new Token(data.getString("userID"), data.getString("sdkUserID"),
                        data.getString("username"), data.getString("sdkUserName"),
                        data.getString("token"), data.getString("extension"),
                        data.getString("channelID"), data.getInt("isReg"),
                        data.getString("regTime"), data.getString("loginTime"),
                        data.getInt("isCallback"), data.getString("game_sign"), data.getString("area"), data.getInt("regGameId"), bindInfos, gameSetting, msg);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // Fall-through after a JSON error, indistinguishable to callers from the empty-input
        // result.
        return new Token();
    }

    /**
     * Builds the signing triple: sign is the MD5 of KEY formatted with the app id, immediately
     * followed by the timestamp, and the same appid and time are sent alongside it.
     */
    protected static Map<String, Object> getSignBaseMap() {
        Map<String, Object> map = new HashMap<>();

        // Seconds, not milliseconds: integer division drops the remainder, so 1700999 ms becomes
        // 1700.
        long time = System.currentTimeMillis() / 1000;
        String appId = BaseInfo.getInstance().getAppId();
        // No separator between formatted key and time; for time 1700 the hashed text is the
        // formatted key with 1700 appended, and the same value goes into the time entry so both
        // agree.
        String sign = MD5Util.getMD5String(String.format(KEY,
                appId) + time);
        map.put("sign", sign);
        map.put("time", time);
        map.put("appid", appId);

        return map;
    }
}
