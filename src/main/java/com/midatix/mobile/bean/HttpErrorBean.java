package com.midatix.mobile.bean;

/**
 * A failed request, reported to the analytics observers (event 8): request tag, HTTP status
 * (-1 when no reply came) and message.
 */
public class HttpErrorBean {
    private int urlCode;
    private int status;
    private String msg;

    public HttpErrorBean(int urlCode, int status, String msg) {
        this.urlCode = urlCode;
        this.status = status;
        this.msg = msg;
    }

    public int getUrlCode() {
        return urlCode;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
