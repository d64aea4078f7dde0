/*
 * Holds one role report from the game, with the moment given by dataType. Each value is stored as
 * given, with no checks or conversions, so the field type decides what callers get back: role
 * level, money and recharge are text, vip is an int, and the two times and power are longs.
 * Server, role, money, vip and login time have getters. The guild, profession and other details
 * can only be set, and the auxiliary level can only be read.
 */
package com.midatix.mobile.bean;

/**
 * Role data the game reports (dataType tells which moment: create, enter, level up ...).
 */
public class UserExtraData {
    /**
     * The moment code is not checked here; any int is stored, and it is 0 when never set.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Stored as text rather than a number, so a level such as "12" comes back exactly as the game
     * wrote it.
     */
    private String roleLevel;
    private String moneyNum;
    private String roleRecharge;
    private int vip;
    /**
     * The unit is whatever the game passes; the value is neither converted nor checked, and 0
     * means it was never set.
     */
    private long roleLoginTime;
    private long roleCreateTime;
    private long power;
    /**
     * From here down to achievementId the fields have setters only; no getter in this class
     * returns them.
     */
    private String guildId;
    private String guildName;
    private String guildLevel;
    private String guildLeader;
    /**
     * The guild and profession ids are ints, while their names are text.
     */
    private int guildroleid;
    private String guildrolename;
    private int professionid;
    private String profession;
    private int professionroleid;
    private String professionrolename;
    private String gender;
    private int signday;
    private String achievementId;
    /**
     * This field has no setter, so on an object built with the constructor and setters
     * getAuxiliaryLevel() returns null.
     */
    private String auxiliaryLevel;

    /**
     * A new report starts with null text fields and 0 numbers until the game fills it.
     */
    public UserExtraData() {
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRoleRecharge() {
        return roleRecharge;
    }

    public void setRoleRecharge(String roleRecharge) {
        this.roleRecharge = roleRecharge;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getRoleLoginTime() {
        return roleLoginTime;
    }

    public void setRoleLoginTime(long roleLoginTime) {
        this.roleLoginTime = roleLoginTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setGuildroleid(int guildroleid) {
        this.guildroleid = guildroleid;
    }

    public void setGuildrolename(String guildrolename) {
        this.guildrolename = guildrolename;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionroleid(int professionroleid) {
        this.professionroleid = professionroleid;
    }

    public void setProfessionrolename(String professionrolename) {
        this.professionrolename = professionrolename;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setSignday(int signday) {
        this.signday = signday;
    }

    public void setAchievementId(String achievementId) {
        this.achievementId = achievementId;
    }

    public String getAuxiliaryLevel() {
        return auxiliaryLevel;
    }
}
