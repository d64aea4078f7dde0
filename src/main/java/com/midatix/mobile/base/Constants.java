/*
 * Holds the SDK's shared string keys and integer codes, grouped into nested holder classes, plus
 * top-level request codes, handler message codes, storage keys and a few fixed strings. The
 * StatusCode values derive from a private base, and USER_AGENT derives from VERSION. Several
 * simple names appear twice with different types, so references should be qualified. PASSWORD,
 * SET_ADJUST_ID and FB_PERMISSIONS are Strings in Key but an int or a list at top level. The four
 * FB_EVENT_NAME_ names are Strings in Key and ints in EventCode.
 */
package com.midatix.mobile.base;

import java.util.Arrays;
import java.util.List;

/**
 * All primitive and String members are compile-time constants, which Java copies into each class
 * that reads them, so changing a value also requires recompiling those classes.
 */
public class Constants {

    /**
     * 游戏id，渠道，渠道号，渠道key
     * APP_ID
     * APP_KEY
     * CHANNEL
     * CHANNELID
     * version
     */
    public static final class Key {
        /**
         * Every Key value is matched as exact, case-sensitive text. The casing is not uniform:
         * some values are upper-case with a HYPER_ prefix, some are lower-case with hyper_, and
         * some have no prefix. A new key has to be written out character for character rather than
         * derived from its field name.
         */
        public static final String CHANNEL_KEY = "HYPER_CHANNEL_KEY";
        public static final String APP_KEY = "HYPER_APP_KEY";
        public static final String GAME_ID = "HYPER_GAME_ID";
        public static final String GAME_VERSION = "HYPER_GAME_VERSION";
        public static final String GOOGLE_ADVERTISING_ID = "HYPER_GOOGLE_ADVERTISING_ID";
        public static final String CHANNELID = "HYPER_CHANNELID";

        /**
         * Inside Key this simple name means this String; elsewhere in Constants the same simple
         * name means the top-level permission list.
         */
        public static final String FB_PERMISSIONS = "FB_PERMISSIONS";

        //谷歌渠道标识
        public static final String GOOGLE_CHANNEL_KEY = "GOOGLESDK";

        public static final String SERVERID = "hyper_serverid";
        public static final String SERVERNAME = "hyper_servername";
        public static final String ROLEID = "hyper_roleid";
        public static final String ROLELEVEL = "hyper_rolelevel";
        public static final String MONEY = "hyper_money";
        public static final String BEAN = "bean";
        public static final String ROLENAME = "hyper_role";

        public static final String FLOAT_POSITION = "hyper_float_position";//默认是left， right
        public static final String ACCOUNT = "hyper_account";
        /**
         * Shares its simple name with the top-level int PASSWORD, which is 1112 and unrelated to
         * this key.
         */
        public static final String PASSWORD = "hyper_password";

        public static final String CHECK_REMEMBER_PWD = "check_remember_pwd";
        public static final String FACEBOOK_FANS_GROUP = "facebook_fans_group";
        public static final String DISCORD_URL = "discord_url";
        public static final String TWITTER_URL = "twitter_url";
        public static final String SERVICE_URL = "service_url";
        public static final String HYPER_ANDROID_ID = "HYPER_ANDROID_ID";
        public static final String UNIQUE_ID = "HYPER_UNIQUE_ID";
        public static final String HYPER_MODEL = "HYPER_MODEL";
        public static final String HYPER_MANUFACTURER = "HYPER_MANUFACTURER";
        public static final String HYPER_SYSTEM_VERSION = "HYPER_SYSTEM_VERSION";
        public static final String HYPER_TOTAL_MEMORY = "HYPER_TOTAL_MEMORY";
        public static final String HYPER_DEVICE_NAME = "HYPER_DEVICE_NAME";
        public static final String APPLE_OPENID = "apple_openid";
        public static final String WEB_URL = "web_url";
        public static final String WEB_TYPE = "web_type";

        public static final String SHOW_NAVER = "show_naver";
        /**
         * A String key; the top-level SET_ADJUST_ID is the int 29.
         */
        public static final String SET_ADJUST_ID = "SET_ADJUST_ID";
        public static final String SHOW_STORED_CENTER = "show_stored_center";
        public static final String LOCAL_USER_NAME = "local_user_name";

        public static final String STORE_NAME = "STORE_NAME";

        public static final String APPLE_THIRD_USERNAME = "apple_third_username";//记录苹果第三方登录的 用户名称
        public static final String APPLE_THIRD_EMAIL = "apple_third_email";//记录苹果第三方登录的 邮箱地址
        public static final String APPLE_LOGIN_URL = "apple_login_url";
        public static final String GOOGLE_OPENID = "google_openid";
        public static final String GOOGLE_THIRD_USERNAME = "google_third_username";//记录谷歌第三方登录的 用户名称
        public static final String GOOGLE_THIRD_EMAIL = "google_third_email";//记录谷歌第三方登录的 邮箱地址
        public static final String GOOGLE_LOGIN_URL = "google_login_url";
        //appflyer统计
        public static final String APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY";
        public static final String HYPER_APPSFLYER_ID = "hyper_appsflyer_id";
        public static final String HYPER_ADJUST_ID = "hyper_adjust_id";
        //appsflyer是否是第一次打开
        public static final String FIRST_OPEN = "first_open";

        public static final String NEWS_URL_LINK = "news_url_link";
        public static final String LOUNGE_URL = "lounge_url";
        public static final String AIHELP_URL = "aihelp_url";
        public static final String PRIVACY_URL = "privacy_url";
        public static final String KFADDRESS_EMAIL = "hyper_kfaddress_email";
        public static final String CONTACT_EMAIL = "hyper_contact_email";

        public static final String USER_EMAIL = "user_email";
        public static final String USER_PASSWORD = "user_password";

        public static final String HYPER_100 = "HYPER_100";
        public static final String APP_PROXY_NAME = "APP_PROXY_NAME";
        public static final String HUAWEI_GROUP = "huawei_group";
        public static final String APKPURE_APP_ID = "APKPURE_APP_ID";

        //是否预注册
        public static final String PRE_REGISTER = "pre_register";
        public static final String CHECK_BOX_PRIVACY = "check_box_privacy";
        /**
         * These four strings share their names with the ints 12 to 15 in EventCode, and only the
         * enclosing class tells them apart.
         */
        public static final String FB_EVENT_NAME_COMPLETED_TUTORIAL = "FB_EVENT_NAME_COMPLETED_TUTORIAL";
        public static final String FB_EVENT_NAME_UNLOCKED_ACHIEVEMENT = "FB_EVENT_NAME_UNLOCKED_ACHIEVEMENT";
        public static final String FB_EVENT_NAME_ACHIEVED_LEVEL = "FB_EVENT_NAME_ACHIEVED_LEVEL";
        public static final String FB_EVENT_NAME_INITIATED_CHECKOUT = "FB_EVENT_NAME_INITIATED_CHECKOUT";
        public static final String CHANNEL_MODULE = "CHANNEL_MODULE";

        public static final String NOW_GG_CLIENT_ID = "NOW_GG_CLIENT_ID";

        public static final String NOW_GG_PAY_ID = "NOW_GG_PAY_ID";
        public static final String REG_TYPE = "REG_TYPE";
        public static final String SALT = "SALT";

        public static final String FCM_TOKEN = "FCM_TOKEN";
    }

    /**
     * 用户行为相关账号数据
     */
    public static final class User {

        /**
         * 账号密码存储
         */
        public static final String HYPER_ACCOUNT = "HYPER_ACCOUNT";
        /**
         * These values differ in text from Key.ACCOUNT and Key.PASSWORD, so a value stored under
         * one pair is not found under the other.
         */
        public static final String HYPER_PWD = "HYPER_PWD";

    }

    public static final class TongJi {
        public static final String TONG_JI_LONG_ID = "tong_ji_long_id";
        public static final String TONG_JI_AREA = "tong_ji_area";
        public static final String TONG_JI_OPEN_TIME = "tong_ji_open_time";
    }

    public static final class StatusCode {
        /**
         * Private, so only the derived codes are visible. Each code is BASE plus an offset, which
         * gives SUCCESS 111 up to NOW_GG_BIND_FAIL 138. Offset 24, value 134, is not assigned, and
         * changing BASE shifts every code at once.
         */
        private static final int BASE = 110;// 自定义
        public static final int SUCCESS = BASE + 1;
        /**
         * Same simple name as StateCode.FAIL, which is 2, so the enclosing class has to be named.
         */
        public static final int FAIL = BASE + 2;
        public static final int FACEBOOK_SHARE_SUCCESS = BASE + 3;
        public static final int FACEBOOK_SHARE_CANCEL = BASE + 4;
        public static final int FACEBOOK_SHARE_FAIL = BASE + 5;
        public static final int FACEBOOK_BIND_SUCCESS = BASE + 6;
        public static final int FACEBOOK_BIND_FAIL = BASE + 7;
        public static final int GOOGLE_BIND_SUCCESS = BASE + 8;
        public static final int GOOGLE_BIND_FAIL = BASE + 9;
        public static final int EMAIL_BIND_SUCCESS = BASE + 10;
        public static final int EMAIL_BIND_FAIL = BASE + 11;
        public static final int UN_BIND_CONFIRM = BASE + 12;
        public static final int UN_BIND_CANCEL = BASE + 13;
        public static final int LOGIN_DIALOG_DISMISS = BASE + 14;
        public static final int PERMISSION_CANCEL = BASE + 15;
        public static final int PERMISSION_COMFIRN = BASE + 16;
        //获取fcm信息
        public static final int GET_FCM_PUSH_TOEKN = BASE + 17;
        public static final int ACCOUNT_DELETE_SUCCESS = BASE + 18;
        public static final int ACCOUNT_DELETE_FAIL = BASE + 19;
        public static final int APPLE_BIND_SUCCESS = BASE + 20;
        public static final int APPLE_BIND_FAIL = BASE + 21;
        public static final int SCORE_SURE = BASE + 22;
        public static final int SCORE_CANCEL = BASE + 23;
        //绑定华为账号
        public static final int HUAWEI_BIND_SUCCESS = BASE + 25;
        public static final int HUAWEI_BIND_FAIL = BASE + 26;
        public static final int NOW_GG_BIND_SUCCESS = BASE + 27;
        public static final int NOW_GG_BIND_FAIL = BASE + 28;
    }

    /**
     * 扩展平台股想相关，预留定义(开发使用)
     */
    public static final class Plugin {
        /**
         * Types run from 1 to 4, one for each constant.
         */
        public static final int PLUGIN_TYPE_USER = 1;
        public static final int PLUGIN_TYPE_PAY = 2;
        public static final int PLUGIN_TYPE_ACTIVITY = 3;
        public static final int PLUGIN_TYPE_SOCIAL = 4;
    }

    /**
     * 已安装应用包名
     */
    public static final class PkgName {
        public static final String FACEBOOK = "com.facebook.katana";
        public static final String GOOGLE = "com.android.vending";
        public static final String DEFAULT = "com.f.s";
    }

    /**
     * 分享渠道
     */
    public static final class Share {
        /**
         * The text of FB_LINK_CONTENT_URL is fb_content_url, not a copy of the field name, and the
         * text is what gets matched.
         */
        public static final String FB_LINK_TITLE = "fb_link_title";
        public static final String FB_LINK_CONTENT_URL = "fb_content_url";
    }

    public static final class EventCode {
        /**
         * Codes run from 1 to 15 without gaps, in declaration order.
         */
        public static final int ON_INIT = 1;
        public static final int ON_PAY_SUCCESS = 2;
        public static final int ON_LOGIN_SUCCESS = 3;

        public static final int ON_CUSTOM_EVENT = 4;
        public static final int ON_START = 5;
        public static final int ON_REGISTER_SUCCESS = 6;
        public static final int ON_ACTIVE = 7;
        public static final int ON_HTTP_ERROR = 8;
        public static final int ON_OPEN = 9;
        public static final int GET_APPSFLYER_ID = 10;
        public static final int ON_FB_REPORT = 11;
        public static final int FB_EVENT_NAME_COMPLETED_TUTORIAL = 12;
        public static final int FB_EVENT_NAME_UNLOCKED_ACHIEVEMENT = 13;
        public static final int FB_EVENT_NAME_ACHIEVED_LEVEL = 14;
        public static final int FB_EVENT_NAME_INITIATED_CHECKOUT = 15;
    }

    public static final class StateCode {
        public static final int OFFICIAL = 0;
        public static final int REVIEW = 1;
        public static final int FAIL = 2;
    }

    /**
     * 登录类型
     */
    public static final class LoginType {
        /**
         * Codes are Strings, so they must be compared with equals rather than ==. Sorted as text,
         * "10" and "11" come before "2". Values 1 and 4 are not assigned, and declaration order is
         * not numeric.
         */
        public static final String FACEBOOK = "2";
        public static final String GOOGLE = "3";
        public static final String APPLE = "7";
        public static final String LDPLAYER = "8";
        public static final String HUAWEI = "9";
        public static final String X7 = "10";
        public static final String NowGg = "11";
        public static final String EMAIL = "6";
        public static final String ANONYMOUS = "5";
    }

    public static final class Module {
        /**
         * Matched as exact mixed-case text. GOOGLE here holds different text from PkgName.GOOGLE
         * and LoginType.GOOGLE despite the shared name.
         */
        public static final String GOOGLE = "Google";
        public static final String ONE = "OneStore";
        public static final String LD = "Ldsdk";
    }

    /**
     * 参数状态码
     */
    public static final int INDEX = 1001;
    public static final int LOGIN_TYPE = 0;
    public static final int KF_ADDRESS = 3;
    public static final int GAME_COIN = 5;
    public static final int PRIVATE_KEY = 6;
    public static final int HISTORY_ACCOUNTS = 7;
    public static final int RANDOM_ACCOUNT = 8;
    public static final int LOGIN = 9;
    public static final int BIND_EMAIL = 10;
    public static final int CHANGE_PASSWORD = 11;
    public static final int EMAIL_CODE = 12;
    public static final int EMAIL_CODE_CHECK = 13;
    public static final int FORGET_PASSWORD = 14;
    public static final int LOGOUT = 15;
    public static final int REGISTER = 16;
    public static final int USER_INFO = 17;
    public static final int GIFT_DATA = 18;
    public static final int DATA_TO_SERVER = 19;
    public static final int GIFT_CODE_DATA = 20;
    public static final int MSG_DATA = 21;
    public static final int THIRD_ORDER_ID = 22;
    /**
     * ACTIVATE is 26 though listed between 22 and 23; FEEDBACK takes 27 further down.
     */
    public static final int ACTIVATE = 26;
    public static final int CHARGE_H5_PLATFORM = 23;
    public static final int GOOGLE_RESULT = 24;
    public static final int AUTH = 25;
    public static final int GUEST = 34;
    public static final int NOW_GG_RESULT = 39;
    public static final int FEEDBACK = 27;
    public static final int HEART_BEAT = 28;
    public static final int SET_ADJUST_ID = 29;
    public static final int AGREEMENT = 30001;
    public static final int POLICY = 30002;
    public static final int BIND_LOGIN = 30;
    public static final int UNBIND_LOGIN = 31;
    public static final int DELETE = 32;
    public static final int EVENT = 33;
    //客服地址
    public static final int GET_KF_ADDRESS = 1010;
    public static final int GET_ORDER_ID = 1004;
    public static final int DATA_TO_SERVERS = 1011;
    //谷歌回调
    public static final int GOOGLE_CALLBACK = 1008;
    public static final int GET_TOKEN = 1007;
    public static final int GET_USER_INFO = 1101;
    public static final int USER_GAME_LIST = 1102;
    public static final int LOGINS = 1105;
    public static final int SEND_ACTIVATE_EMAIL = 1107;
    public static final int NOTICE = 1108;
    public static final int LOGIN_LOG = 1109;
    public static final int REG = 1110;
    //快速注册
    public static final int FAST_REG = 1111;
    //密码
    public static final int PASSWORD = 1112;
    public static final int PASSWORD_BY_EMAIL = 1113;
    public static final int GET_PWD_EMAIL_CHECK = 1114;
    public static final int SEND_EMAIL_CODE = 1115;
    public static final int GET_GAME_CODE = 1116;
    public static final int GET_PRIVKEY = 1117;
    public static final int GET_UUID = 1118;
    public static final int BIND_ACTIVATE_EMAIL = 1103;
    public static final int UN_LOGIN = 1104;
    public static final int HUAWEI_RESULT = 37;
    public static final int ONE_RESULT = 35;
    public static final int GAME_CODE = 1106;
    public static final int STATE_LOGIN = 1013;
    public static final int TONG_JI = 1203;
    public static final int PAY_MSG = 38;
    public static final int STATE_PAY_TYPE = 1014;
    //浮球状态
    public static final int FLOAT_STATE = 4;
    public static final int GOOGLE_PRE_RESULT = 36;

    /**
     * handler message
     */
    public static final int HANDLER_RUNONBACKGROUND = 10002;
    public static final int HANDLER_RUNONFOREGROUND = 10017;
    public static final int HANDLER_POP_SHOW = 10020;
    public static final int HANDLER_FLOAT_SMALL = 10021;
    public static final int HANDLER_POSITION_RIGHT = 10022;
    public static final int HANDLER_FLOAT_MOVE = 10023;
    public static final int HANDLER_POPDISMISS = 10024;
    public static final int HANDLER_POP_HINT = 10025;
    public static final int HANDLER_POP_AUTO_HINT = 10026;
    public static final int HANDLER_FLOAT_DOUBLE = 10027;
    public static final int HIDE_WINDOW = 1204;
    /**
     * LEFT is 10013 and RIGHT is 10022, so the two position messages are not adjacent values.
     */
    public static final int HANDLER_POSITION_LEFT = 10013;

    public static final String BACKUP_TIME = "BACKUP_TIME";
    public static final String LAST_TIME_BACKUP = "LAST_TIME_BACKUP";

    /**
     * Each server group has a primary key and numbered backups. The main group also has the
     * unnumbered DOMAIN_BACKUP, giving it three backup keys where the heart and msdk groups have
     * two.
     */
    public static final String DOMAIN = "DOMAIN";
    public static final String DOMAIN_BACKUP = "DOMAIN_BACKUP";
    public static final String DOMAIN_BACKUP1 = "DOMAIN_BACKUP1";
    public static final String DOMAIN_BACKUP2 = "DOMAIN_BACKUP2";

    /**
     * The field is spelled DOMAIN_HEAER, but its text is DOMAIN_HEART, matching the two backup
     * keys below; lookups match on the text.
     */
    public static final String DOMAIN_HEAER = "DOMAIN_HEART";
    public static final String DOMAIN_HEART_BACKUP1 = "DOMAIN_HEART_BACKUP1";
    public static final String DOMAIN_HEART_BACKUP2 = "DOMAIN_HEART_BACKUP2";

    /**
     * msdk server
     */
    public static final String DOMAIN_MSDK = "DOMAIN_MSDK";
    public static final String DOMAIN_MSDK_BACKUP1 = "DOMAIN_MSDK_BACKUP1";
    public static final String DOMAIN_MSDK_BACKUP2 = "DOMAIN_MSDK_BACKUP2";
    public static final String GOOGLE_SCORE_STARS = "GOOGLE_SCORE_STARS";
    public static final String LOGIN_SIGN = "LOGIN_SIGN";

    /**
     * USER_AGENT follows this value; USER_AGENT_DEFAULT spells the same number as literal text and
     * does not follow it.
     */
    public static final String VERSION = "4.3.1";
    public static final String USER_AGENT_DEFAULT = "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17;  Game/4.3.1"; //默认UA
    /**
     * Starts with a space so it can be appended to an existing agent string; with VERSION 4.3.1 it
     * reads " Game/4.3.1".
     */
    public static final String USER_AGENT = " Game/" + Constants.VERSION;//webview 自定义User-Agent
    /**
     * One comma-separated String with no spaces, not a list.
     */
    public static final String FB_FIELDS = "id,name,email,token_for_business";
    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException,
     * while set still replaces an entry in this shared static list.
     */
    public static final List<String> FB_PERMISSIONS = Arrays.asList("email", "public_profile","read_insights");

    /**
     * Lower-case class and field names, with the field's value being the same text as its name.
     */
    public static final class string {
        public static final String default_web_client_id = "default_web_client_id";
    }
}
