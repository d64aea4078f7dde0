/*
 * Generic callback delivering an integer state and a typed result.
 */
package com.midatix.mobile.callback;

public interface ApiCallBack<T> {
    void onFinished(int state, T t);
}
