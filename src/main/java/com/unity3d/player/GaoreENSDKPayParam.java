/*
 * A mutable holder of purchase values: quantity, coin amount, price, product details, role and
 * server details, plus a free-text extension. Every field starts with a non-null default, so a
 * caller that sets only some fields still gets a full set of values from the getters.
 */
package com.unity3d.player;

public class GaoreENSDKPayParam {
	
	/**
	 * The defaults describe one purchase of 100 coins at price 1.0 for product "1".
	 */
	private int mBuyNum = 1;
	private int mCoinNum = 100;
	private String mExtStr = "";
	/**
	 * Price is a float, so a value like 0.99 is held only approximately; take care when turning it
	 * into text.
	 */
	private float mPrice = 1.0f;
	private String mProductId = "1";
	private String mProductName = "unknow";
	private String mProductDesc = "unknow";
	
	private String mRoleId = "1";
	/**
	 * Role level is an int here, unlike the text level in the log parameter class.
	 */
	private int mRoleLevel = 1;
	private String mRoleName = "unknow";
	private String mServerId = "1";
	private String mServerName = "unknow";
	/**
	 * VIP is text defaulting to "vip1", while the log parameter class keeps VIP as an int.
	 */
	private String mVip = "vip1";
	
	public void setBuyNum(int sNum) {
		mBuyNum = sNum;
	}

	public int getBuyNum() {
		return mBuyNum;
	}

	public void setCoinNum(int sNum) {
		mCoinNum = sNum;
	}

	public int getCoinNum() {
		return mCoinNum;
	}

	/**
	 * Writes mExtStr even though the accessor names differ from the field. Null is accepted and
	 * replaces the empty default.
	 */
	public void setExtension(String sExt) {
		mExtStr = sExt;
	}

	public String getExtension() {
		return mExtStr;
	}

	public void setPrice(float sPrice) {
		mPrice = sPrice;
	}

	public float getPrice() {
		return mPrice;
	}

	public void setProductId(String sID) {
		mProductId = sID;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setProductName(String sName) {
		mProductName = sName;
	}

	public String getProductName() {
		return mProductName;
	}
	
	public void setProductDesc(String sDesc) {
		mProductDesc = sDesc;
	}

	public String getProductDesc() {
		return mProductDesc;
	}
	public void setRoleId(String sID) {
		mRoleId = sID;
	}

	public String getRoleId() {
		return mRoleId;
	}

	/**
	 * Stored as given; zero or negative levels are not rejected.
	 */
	public void setRoleLevel(int sLevel) {
        mRoleLevel = sLevel;
	}

	public int getRoleLevel() {
		return mRoleLevel;
	}

	public void setRoleName(String sName) {
		mRoleName = sName;
	}

	public String getRoleName() {
		return mRoleName;
	}


	public void setServerId(String sID) {
		mServerId = sID;
	}

	public String getServerId() {
		return mServerId;
	}

	public void setServerName(String sName) {
		mServerName = sName;
	}

	public String getServerName() {
		return mServerName;
	}

	public void setVip(String sVip) {
		mVip = sVip;
	}

	public String getVip() {
		return mVip;
	}
	

}
