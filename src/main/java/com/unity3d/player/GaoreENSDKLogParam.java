/*
 * A mutable holder of role, server, guild and profile values. Each field has a plain getter and
 * setter with no validation. A caller fills in the fields it knows and reads them back. Unset
 * numbers stay zero, some strings stay null, and others keep defaults such as "0" or "无".
 */
package com.unity3d.player;

public class GaoreENSDKLogParam {

	/**
	 * An integer tag with no range check; it stays 0 until setDataType is called.
	 */
	private int mDataType = 0;
	/**
	 * Server ID and money are kept as text with default "0", so they are non-null unless a caller
	 * sets null.
	 */
	private String mServerID = "0";
	/**
	 * Server name and the role name, level and ID start as null, so readers must handle null when
	 * these were never set.
	 */
	private String mServerName = null;
	private String mRoleName = null;
	private String mRoleLevel = null;
	private String mRoleID =  null;
	private String mMoneyNum = "0";
    /**
     * The recharge amount is also text defaulting to "0"; callers must parse it if they need a
     * number.
     */
    private String mRoleRecharge= "0";
	
	/**
	 * Times are longs defaulting to 0, which reads as unset. The setters store them unchanged, so
	 * the unit is whatever the caller supplies.
	 */
	private long mRoleLoginTime = 0L;
	private long mRoleCreateTime = 0L;
	/**
	 * Guild ID and name start as null while guild level starts as "0", so a role without a guild
	 * still returns a non-null level.
	 */
	private String mGuildId = null;
	private String mGuildName = null;
	private String mGuildLevel = "0";//公会等级
	private String mGuildLeader = null;//公会会长
	/**
	 * Power is a long, so values past the int range fit; it defaults to 0.
	 */
	private long mPower = 0L;
	private int mProfessionid = 0; //角色转职等级id
	/**
	 * These text fields default to "无" rather than null.
	 */
	private String mProfession = "无";  //角色转职
	private String mGender = "无";  //性别
	private int mProfessionroleid = 0; //阵营id
	private String mProfessionrolename = "无";  //阵营名称
	/**
	 * VIP level is an int here, while the pay parameter class stores VIP as a string such as
	 * "vip1".
	 */
	private int mVip = 0;  //vip等级
	private int mSignday = 0;  //登录的天数
	private String mArchievementId = "无";  //成就id
	private int mGuildroleid = 0;  //工会权限id
	private String mGuildrolename = "无";  //工会权限
	private long mRealmCreateTime = 0L;
	
	
	/**
	 * Like every setter here, this stores the value as given, with no bounds or null check;
	 * passing null replaces a non-null default.
	 */
	public void setDataType(int dtype) {
		mDataType = dtype;
	}

	public int getDataType() {
		return mDataType;
	}


    public void setServerID(String sID) {
        mServerID = sID;
    }

    public String getServerID() {
        return mServerID;
    }
	
	public void setServerName(String sName) {
		mServerName = sName;
	}

	public String getServerName() {
		return mServerName;
	}
	
	public void setRoleName(String sName) {
		mRoleName = sName;
	}

	public String getRoleName() {
		return mRoleName;
	}

	/**
	 * Role level is text here but an int in the pay parameter class, so it must be converted when
	 * copying between them.
	 */
	public void setRoleLevel(String sLevel) {
		mRoleLevel = sLevel;
	}

	public String getRoleLevel() {
		return mRoleLevel;
	}

	public void setRoleID(String sID) {
		mRoleID = sID;
	}

	public String getRoleID() {
		return mRoleID;
	}

	/**
	 * Takes text, so a value like "1500" is kept verbatim; nothing is parsed here.
	 */
	public void setMoneyNum(String sMoney) {
		mMoneyNum = sMoney;
	}

	public String getMoneyNum() {
		return mMoneyNum;
	}
	public void setRoleRecharge(String sRecharge) {
		mRoleRecharge = sRecharge;
	}

	public String getRoleRecharge() {
		return mRoleRecharge;
	}
	/**
	 * Stored as given; 0 is also the default, so it cannot be told apart from a time that was
	 * never set.
	 */
	public void setRoleLoginTime(long sTime) {
		mRoleLoginTime = sTime;
	}

	public long getRoleLoginTime() {
		return mRoleLoginTime;
	}
	public void setRoleCreateTime(long sTime) {
		mRoleCreateTime = sTime;
	}

	public long getRoleCreateTime() {
		return mRoleCreateTime;
	}
	public void setGuildId(String sID) {
		mGuildId = sID;
	}

	public String getGuildId() {
		return mGuildId;
	}
	public void setGuildName(String sName) {
		mGuildName = sName;
	}

	public String getGuildName() {
		return mGuildName;
	}
	public void setGuildLevel(String sLevel) {
		mGuildLevel = sLevel;
	}

	public String getGuildLevel() {
		return mGuildLevel;
	}
	public void setGuildLeader(String sLeader) {
		mGuildLeader = sLeader;
	}

	public String getGuildLeader() {
		return mGuildLeader;
	}
	/**
	 * Accepts any long, including negatives, without checks.
	 */
	public void setPower(long sPower) {
		mPower = sPower;
	}

	public long getPower() {
		return mPower;
	}

	public void setProfessionid(int sID) {
		mProfessionid = sID;
	}

	public int getProfessionid() {
		return mProfessionid;
	}

	public void setProfession(String sProfession) {
		mProfession = sProfession;
	}

	public String getProfession() {
		return mProfession;
	}

	public void setGender(String sGender) {
		mGender = sGender;
	}

	public String getGender() {
		return mGender;
	}

	public void setProfessionroleid(int sID) {
		mProfessionroleid = sID;
	}

	public int getProfessionroleid() {
		return mProfessionroleid;
	}

	public void setProfessionrolename(String sName) {
		mProfessionrolename = sName;
	}

	public String getProfessionrolename() {
		return mProfessionrolename;
	}

	public void setVip(int sVip) {
		mVip = sVip;
	}

	public int getVip() {
		return mVip;
	}

	/**
	 * The day count is a plain int with no lower bound enforced.
	 */
	public void setSignday(int sDays) {
		mSignday = sDays;
	}

	public int getSignday() {
		return mSignday;
	}

	public void setArchievementId(String sID) {
		mArchievementId = sID;
	}

	public String getArchievementId() {
		return mArchievementId;
	}

	public void setGuildroleid(int sID) {
		mGuildroleid = sID;
	}

	public int getGuildroleid() {
		return mGuildroleid;
	}

	public void setGuildrolename(String sName) {
		mGuildrolename = sName;
	}

	public String getGuildrolename() {
		return mGuildrolename;
	}

	/**
	 * Same default-zero rule as the role times: 0 means unset.
	 */
	public void setRealmCreateTime(long sTime) {
		mRealmCreateTime = sTime;
	}

	public long getRealmCreateTime() {
		return mRealmCreateTime;
	}
}
