/*
 * Carries the server's float-menu settings as five text fields and eight integer switches. Values
 * go in through the setters, and the customer-center switch is the one value that can be read
 * back, through its getter.
 */
package com.midatix.mobile.bean;

/**
 * The game_setting object of the auth reply: which float-menu entries the server enables.
 */
public class GameSetting {
    /**
     * Text fields start null, and nothing here checks or trims what is stored.
     */
    private String assess_content;
    private String assess_url;
    private String icon_url;
    private String share_content;
    private String share_url;
    /**
     * The switches are plain ints with no initializer, so any switch that is never set reads as 0.
     */
    private int can_push;
    private int show_account_center;
    private int show_cancel_account;
    private int show_customer_center;
    private int show_gift_center;
    private int show_news_center;
    private int show_stored_center;
    private int show_switch_account;

    /**
     * Leaves every text field null and every switch 0 until a setter or the reply fills them.
     */
    public GameSetting() {
    }

    public void setAssess_content(String assess_content) {
        this.assess_content = assess_content;
    }

    public void setAssess_url(String assess_url) {
        this.assess_url = assess_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setCan_push(int can_push) {
        this.can_push = can_push;
    }

    public void setShow_account_center(int show_account_center) {
        this.show_account_center = show_account_center;
    }

    public void setShow_cancel_account(int show_cancel_account) {
        this.show_cancel_account = show_cancel_account;
    }

    /**
     * This is the only getter in the class, so no other value can be read from an instance through
     * a method call.
     */
    public int getShow_customer_center() {
        return show_customer_center;
    }

    public void setShow_customer_center(int show_customer_center) {
        this.show_customer_center = show_customer_center;
    }

    public void setShow_gift_center(int show_gift_center) {
        this.show_gift_center = show_gift_center;
    }

    public void setShow_news_center(int show_news_center) {
        this.show_news_center = show_news_center;
    }

    public void setShow_stored_center(int show_stored_center) {
        this.show_stored_center = show_stored_center;
    }

    public void setShow_switch_account(int show_switch_account) {
        this.show_switch_account = show_switch_account;
    }
}
