/*
 * Reports a request's result or failure message, each with a state code.
 */
package com.midatix.mobile.callback;

public interface HttpCallBack {
    void onResponse(int state, Object result);

    void onFailure(int state, String msg);
}
