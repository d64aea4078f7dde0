/*
 * Holds one third-party sign-in linked to the account, the sign-in method, the third-party user
 * name and the openid, set through setters; toString prints all three.
 */
package com.midatix.mobile.bean;

/**
 * One entry of the token's bind_login_list: a third-party sign-in linked to the account.
 */
public class BindInfo {
    private String sign_in_method;
    private String third_username;
    private String openid;

    /**
     * Every field starts null until its setter is called.
     */
    public BindInfo() {
    }

    public String getSign_in_method() {
        return sign_in_method;
    }

    public void setSign_in_method(String sign_in_method) {
        this.sign_in_method = sign_in_method;
    }

    public String getThird_username() {
        return third_username;
    }

    public void setThird_username(String third_username) {
        this.third_username = third_username;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes.
        return "BindInfo{sign_in_method='" + sign_in_method + "', third_username='" + third_username
                + "', openid='" + openid + "'}";
    }
}
