package com.midatix.mobile.http.common.util;

import com.midatix.mobile.http.x;

public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to pixels with the application's display density, rounded to the nearest pixel.
     */
    public static int dip2px(float dpValue) {
        float density = x.app().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
