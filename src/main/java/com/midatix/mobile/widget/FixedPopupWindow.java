package com.midatix.mobile.widget;

import android.widget.PopupWindow;

/**
 * PopupWindow base of the float ball (FloatView).
 */
public class FixedPopupWindow extends PopupWindow {

    public FixedPopupWindow() {
        super();
    }
}
