/*
 * Collects the values a web page needs, from game and account ids to the role, product and
 * language fields, into one object whose only output is its serialized JSON. Callers fill it
 * through setters. There are no getters, so Java code cannot read the values back, and the JSON is
 * the only way the page sees them.
 */
package com.midatix.mobile.bean;

/**
 * Parameters a web page reads through AndroidOc.params(): serialized with Gson, so field names
 * are the JSON keys.
 */
public class WebParams {
    /**
     * gid is the one int and money the one float; both start at 0, while unset text fields stay
     * null.
     */
    private int gid;
    private float money;
    private String uid;
    private String adjust_id;
    private String long_id;
    private String os;
    private String game_name;
    private String username;
    private String login_method;
    private String openid;
    private String sid;
    private String server_name;
    private String role_name;
    private String role_id;
    private String role_level;
    private String product_name;
    /**
     * ext and the ids after it are plain text; nothing here checks or trims them before they reach
     * the JSON.
     */
    private String product_desc;
    private String ext;
    private String dw_id;
    private String product_id;
    /**
     * uuid sits beside adjust_id and long_id as a separate text key, so setting one does not fill
     * the others.
     */
    private String uuid;
    private String game_version;
    private String local_lang;
    private String device_lang;
    private String game_sign;

    /**
     * Leaves every text field null and both numbers 0.
     */
    public WebParams() {
    }

    /**
     * Each setter only stores its value. The JSON key is the field name, not the setter name, so
     * renaming a field changes what the page receives.
     */
    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAdjust_id(String adjust_id) {
        this.adjust_id = adjust_id;
    }

    public void setLong_id(String long_id) {
        this.long_id = long_id;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLogin_method(String login_method) {
        this.login_method = login_method;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setDw_id(String dw_id) {
        this.dw_id = dw_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public void setLocal_lang(String local_lang) {
        this.local_lang = local_lang;
    }

    public void setDevice_lang(String device_lang) {
        this.device_lang = device_lang;
    }

    public void setGame_sign(String game_sign) {
        this.game_sign = game_sign;
    }
}
