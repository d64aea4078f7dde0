package com.midatix.mobile.bean;

/**
 * Third-party account data a web login page hands back (Apple/Google web login).
 * Field names are the JSON keys.
 */
public class LoginBean {
    private String openid;
    private String third_email;
    private String third_username;

    public LoginBean() {
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getThird_email() {
        return third_email;
    }

    public void setThird_email(String third_email) {
        this.third_email = third_email;
    }

    public String getThird_username() {
        return third_username;
    }

    public void setThird_username(String third_username) {
        this.third_username = third_username;
    }
}
