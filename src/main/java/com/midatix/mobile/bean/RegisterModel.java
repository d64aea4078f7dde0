package com.midatix.mobile.bean;

/**
 * Reply of the email registration (do=reg). Field names are the JSON keys.
 */
public class RegisterModel {
    private int ret;
    private int error;
    private String msg;

    public RegisterModel() {
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
