package com.midatix.mobile.bean;

/**
 * Reply of do=getprivkey: the RSA private key (base64 PKCS#8), the guest device id and pki_o.
 */
public class PrivateKeyResult {
    private String pri_k2;
    private String guest_device_id;
    private String pki_o;

    public String getPri_k2() {
        return pri_k2;
    }

    public String getGuest_device_id() {
        return guest_device_id;
    }

    public String getPki_o() {
        return pki_o;
    }
}
