/*
 * Callback with one no-argument method, fired for touches outside a dialog.
 */
package com.midatix.mobile.callback;

public interface DialogOutsideCallBack {
    void onTouchOutside();
}
