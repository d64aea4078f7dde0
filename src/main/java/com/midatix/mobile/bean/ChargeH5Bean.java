package com.midatix.mobile.bean;

/**
 * Reply of the pay-type query (state.php do=payType): h5_status 0 in-app, 1 web page at url,
 * 2 the user chooses.
 */
public class ChargeH5Bean {
    private int h5_status;
    private String url;

    public int getH5_status() {
        return h5_status;
    }

    public String getUrl() {
        return url;
    }
}
