package com.midatix.mobile.bean;

/**
 * One entry of the float menu's user center: a label key and the page it opens.
 */
public class UserCenterBean {
    private String key;
    private String link;

    public UserCenterBean(String key, String link) {
        this.key = key;
        this.link = link;
    }

    public String getKey() {
        return key;
    }

    public String getLink() {
        return link;
    }
}
