package com.midatix.mobile.bean;

/**
 * The float view's count of unread customer-service messages.
 */
public class CheckMsg {
    private int count;

    public CheckMsg() {
    }

    public void setCount(int count) {
        this.count = count;
    }
}
