package com.midatix.mobile.bean;

/**
 * Reply of the account login (do=login); after auth it also holds the session
 * (sessionid = auth token, uid, uname). Field names are the JSON keys.
 */
public class LoginReturn {
    private int ret;
    private String msg;
    private String openid;
    private String email;
    private String true_name;
    private String sessionid;
    private String uid;
    private String uname;

    public LoginReturn() {
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getEmail() {
        return email;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
