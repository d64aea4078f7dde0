/*
 * Builds the outcome of one auth call in one of three shapes, and callers tell them apart through
 * isSuc, getRet and getUserID. Apart from the bind list, which has a setter, no field changes
 * after the constructor has run.
 */
package com.midatix.mobile.bean;

import java.util.ArrayList;

/**
 * The result of the auth call (BaseService.parseAuthResult). Token() carries no login at all
 * (getUserID() is null), Token(ret, msg) is a refusal from the server, and only the full
 * constructor makes a successful login.
 */
public class Token {
    /**
     * True only after the full constructor; Token() and Token(ret, msg) leave it false.
     */
    private boolean suc;
    /**
     * Set to 0 by Token(), to the given code by Token(ret, msg), and always to 1 by the full
     * constructor. A refusal built with ret 1 therefore still has suc false.
     */
    private int ret;
    private String msg;

    private String userID;
    private String sdkUserID;
    private String username;
    private String sdkUserName;
    private String token;
    private String extension;
    private String channelID;
    private int isReg;
    private String regTime;
    private String loginTime;
    private int isCallback;
    private String game_sign;
    private String area;
    private int regGameId;
    private ArrayList<BindInfo> bind_login_list;
    private GameSetting game_setting;

    public Token() {
    }

    /**
     * Sets only the code and message. suc stays false and every login field stays null or 0, so
     * getUserID() is null here too.
     */
    public Token(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public Token(String userID, String sdkUserID, String username, String sdkUserName, String token,
                 String extension, String channelID, int isReg, String regTime, String loginTime,
                 int isCallback, String game_sign, String area, int regGameId,
                 ArrayList<BindInfo> bind_login_list, GameSetting game_setting, String msg) {
        // Both values are forced here rather than taken from the reply, so a successful Token
        // always reads suc true and ret 1.
        this.suc = true;
        this.ret = 1;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extension = extension;
        this.channelID = channelID;
        this.isReg = isReg;
        this.regTime = regTime;
        this.loginTime = loginTime;
        this.isCallback = isCallback;
        this.game_sign = game_sign;
        this.area = area;
        this.regGameId = regGameId;
        this.bind_login_list = bind_login_list;
        this.game_setting = game_setting;
        // msg is stored on success as well, so getMsg() is not limited to refusals.
        this.msg = msg;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getChannelID() {
        return channelID;
    }

    public int getIsReg() {
        return isReg;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public int getIsCallback() {
        return isCallback;
    }

    public String getGame_sign() {
        return game_sign;
    }

    public String getArea() {
        return area;
    }

    public int getRegGameId() {
        return regGameId;
    }

    public ArrayList<BindInfo> getBind_login_list() {
        return bind_login_list;
    }

    /**
     * Replaces the list reference; the list passed in is stored itself, not copied.
     */
    public void setBind_login_list(ArrayList<BindInfo> bind_login_list) {
        this.bind_login_list = bind_login_list;
    }

    public GameSetting getGame_setting() {
        return game_setting;
    }

    @Override
    public String toString() {
        // sdkUserName and extension have no getter and appear only here. The token and
        // game_setting are not printed.
        return "Token{suc=" + suc + ", ret=" + ret + ", msg='" + msg + "', userID='" + userID
                + "', sdkUserID='" + sdkUserID + "', username='" + username + "', sdkUserName='"
                + sdkUserName + "', extension='" + extension + "', channelID='" + channelID
                + "', isReg=" + isReg + ", regTime='" + regTime + "', loginTime='" + loginTime
                + "', isCallback=" + isCallback + ", game_sign='" + game_sign + "', area='" + area
                + "', regGameId=" + regGameId + ", bind_login_list=" + bind_login_list + "}";
    }
}
