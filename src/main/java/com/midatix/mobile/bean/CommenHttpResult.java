package com.midatix.mobile.bean;

/**
 * The plain {ret, msg} reply of the passport calls (logout, unbind, delete, email code, reset).
 */
public class CommenHttpResult {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CommenHttpResult{ret=" + ret + ", msg='" + msg + "'}";
    }
}
