package com.midatix.mobile.bean;

/**
 * Reply of the guest check (do=verifyGuestToken): {ret, msg, data:{openid}}.
 */
public class GuestResult {
    private int ret;
    private String msg;
    private GuestData data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public GuestData getData() {
        return data;
    }
}
