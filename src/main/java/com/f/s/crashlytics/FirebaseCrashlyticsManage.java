/*
 * Wraps Firebase Crashlytics to tag crash reports with a fixed version custom key and with the
 * signed-in account's user id.
 */
package com.f.s.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseCrashlyticsManage {

    public static void setVersion(){
        //后台设置版本号
        FirebaseCrashlytics.getInstance().setCustomKey("version","4.3.1");
    }

    public static void setUserId(String userId){
        //后台设置账号，方便查看异常是哪一个账号导致
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }
}
