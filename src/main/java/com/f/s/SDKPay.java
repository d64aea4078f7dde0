package com.f.s;

import android.app.Activity;

import com.f.s.control.GoogleSDK;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.plugininterface.XXPay;
import com.midatix.mobile.utils.LogUtil;

/**
 * Payment entry point. The activity is unused, and every payment goes through paySDK on the
 * GoogleSDK singleton.
 */
public class SDKPay implements XXPay {
    public SDKPay(Activity activity) {
    }

    @Override
    public void pay(PayParams params) {
        LogUtil.i("tool pay");
        GoogleSDK.getInstance().paySDK(params);
    }

    @Override
    public boolean isSupportMethod(String name) {
        return true;
    }
}
