/*
 * Carries one purchase from the game's request to the web payment screen. Fields the game supplies
 * and fields the order call adds sit side by side. The whole object is then serialized into the
 * Intent, so every non-transient field travels with it, including those that have no getter here.
 */
package com.midatix.mobile.bean;

import java.io.Serializable;

/**
 * One purchase: what the game asked for plus what the order call (getOrderID.php) added.
 * Serializable, as it travels to WebPayActivity as the Intent extra "bean".
 */
public class PayParams implements Serializable {
    /**
     * Fixed rather than derived from the class's shape, so adding a getter or setter does not
     * change the serialized identity; both ends of the Intent use this same class.
     */
    private static final long serialVersionUID = 1L;

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The price is held as a float here and as text in money. The two setters are independent, so
     * each value has to be set on its own.
     */
    private float price;
    private String money;
    /**
     * buyNum, coinNum, vip and the fields from pKey down have setters but no getters here. Java
     * serialization still writes them, so they are kept in the copy that crosses the Intent.
     */
    private int buyNum;
    private int coinNum;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String vip;
    private String extension;
    /**
     * Both start null and hold a value only after setOrderID and setPayUrl are called.
     */
    private String orderID;
    private String payUrl;
    private String pKey;
    private String discount;
    private String paid_amount;
    /**
     * An int flag that stays 0 unless setIs_first is called.
     */
    private int is_first;
    private String local_currency;
    private String local_paid_amount;

    /**
     * A new object has all text fields null and all numbers 0, and no setter checks its input.
     */
    public PayParams() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public void setLocal_currency(String local_currency) {
        this.local_currency = local_currency;
    }

    public void setLocal_paid_amount(String local_paid_amount) {
        this.local_paid_amount = local_paid_amount;
    }
}
