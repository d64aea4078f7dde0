package com.midatix.mobile.bean;

/**
 * Player data handed to the ad service as custom data (serialized with Gson; field names are
 * the JSON keys).
 */
public class CustomData {
    private String game_sign;
    private String game_id;
    private String user_name;
    private String uid;
    private String server_id;
    private String role_id;
    private String role_name;

    public CustomData() {
    }

    public void setGame_sign(String game_sign) {
        this.game_sign = game_sign;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }
}
