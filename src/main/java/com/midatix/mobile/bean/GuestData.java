package com.midatix.mobile.bean;

/**
 * The data object of GuestResult: the guest account's openid.
 */
public class GuestData {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
