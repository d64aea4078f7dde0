/*
 * Read-only view of the kf.php reply. Every field has a getter and none has a setter, so values
 * arrive through the field names when the reply is parsed, not through calls. The two nested
 * classes hold the configs and user_center sub-objects, and callers reach them through getConfigs
 * and getUser_center.
 */
package com.midatix.mobile.bean;

import java.util.List;

/**
 * Reply of api/kf.php: review state, service and community links, login channels and the
 * user-center link. Field names are the JSON keys.
 */
public class KfAddress {
    /**
     * Numeric flags are plain ints with no initializer, so a key missing from the reply reads as
     * 0.
     */
    private int ret;
    private int hidewindow;
    private int show_stored_center;
    private int pre_register;
    private int naver;
    private String news_url;
    private String aihelp_url;
    private String lounge_url;
    private String facebook_fans_group;
    private String huawei_group;
    private String discord_url;
    private String twitter_url;
    private String fb_share_url;
    private String fb_share_title;
    private String apple_login_url;
    private String service_url;
    private String privacy_url;
    private String expand_pay_url;
    /**
     * Has no initializer, so it stays null when the reply carries no can_login_channel; callers
     * must check before iterating.
     */
    private List<String> can_login_channel;
    /**
     * Each of these is null when the reply lacks the matching object, so their values can only be
     * reached after that check.
     */
    private Configs configs;
    private UserCenter user_center;

    public int getRet() {
        return ret;
    }

    public int getHidewindow() {
        return hidewindow;
    }

    public int getShow_stored_center() {
        return show_stored_center;
    }

    public int getPre_register() {
        return pre_register;
    }

    public int getNaver() {
        return naver;
    }

    public String getNews_url() {
        return news_url;
    }

    public String getAihelp_url() {
        return aihelp_url;
    }

    public String getLounge_url() {
        return lounge_url;
    }

    public String getFacebook_fans_group() {
        return facebook_fans_group;
    }

    public String getHuawei_group() {
        return huawei_group;
    }

    public String getDiscord_url() {
        return discord_url;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getFb_share_url() {
        return fb_share_url;
    }

    public String getFb_share_title() {
        return fb_share_title;
    }

    public String getApple_login_url() {
        return apple_login_url;
    }

    public String getService_url() {
        return service_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public String getExpand_pay_url() {
        return expand_pay_url;
    }

    /**
     * Hands out the stored list itself, so a change made through it is seen by every later caller.
     */
    public List<String> getCan_login_channel() {
        return can_login_channel;
    }

    public Configs getConfigs() {
        return configs;
    }

    public UserCenter getUser_center() {
        return user_center;
    }

    /** The configs object: switches such as fb_report. */
    public static class Configs {
        /**
         * Reads 0 when the configs object has no fb_report key.
         */
        private int fb_report;

        public int getFb_report() {
            return fb_report;
        }
    }

    /** The user_center object: the member-center entry (key, link). */
    public static class UserCenter {
        /**
         * Both stay null when the user_center object omits them.
         */
        private String key;
        private String link;

        public String getKey() {
            return key;
        }

        public String getLink() {
            return link;
        }
    }
}
