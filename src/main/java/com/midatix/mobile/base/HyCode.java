/*
 * Result codes built as BASE plus an offset. BASE is 0, so each code equals its offset, and
 * together the codes cover 1 to 27 with each value used once. Declaration order is not numeric:
 * DELETE_FAIL 12 comes after DELETE_SUCCESS 13, and FCM_MESSAGE 15 and DELETE_CANCEL 14 come last.
 */
package com.midatix.mobile.base;

public final class HyCode {

    /**
     * Public, unlike StatusCode's private base; changing it shifts every code here.
     */
    public static final int BASE = 0;
    public static final int INIT_SUCCESS = BASE + 1;
    public static final int INIT_FAIL = BASE + 2;
    public static final int LOGIN_SUCCESS = BASE + 3;
    public static final int LOGIN_FAIL = BASE + 4;
    public static final int PAY_SUCCESS = BASE + 5;
    public static final int PAY_FAILED = BASE + 6;
    public static final int PAY_CANCEL = BASE + 7;
    //成功退出
    public static final int EXIT_SUCCESS = BASE + 8;
    //可弹出退出界面
    public static final int EXIT_FAIL = BASE + 9;
    public static final int LOGOUT_FAIL = BASE + 10;
    public static final int LOGOUT_SUCCESS = BASE + 11;
    public static final int DELETE_SUCCESS = BASE + 13;
    public static final int DELETE_FAIL = BASE + 12;
    public static final int STATE_GAME_OFFICIAL = BASE + 16;
    public static final int STATE_GAME_REVIEW = BASE + 17;
    public static final int STATE_GAME_FAIL = BASE + 18;
    public static final int CHECKMSG = BASE + 19;
    public static final int APPLE_LOGIN = BASE + 20;
    public static final int APPLE_LOGIN_FAIL = BASE + 21;


    public static final int CODE_INIT_SUCCESS = BASE + 22;
    public static final int CODE_INIT_FAIL = BASE + 23;
    public static final int CODE_LOGOUT_SUCCESS = BASE + 24;
    public static final int GOOGLE_LOGIN = BASE + 25;
    public static final int GOOGLE_LOGIN_FAIL = BASE + 26;
    public static final int CODE_INIT_REVIEW = BASE + 27;
    public static final int FCM_MESSAGE = BASE + 15;
    public static final int DELETE_CANCEL = BASE + 14;
}
