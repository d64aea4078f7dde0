/*
 * Application subclass that forwards process creation, base-context attachment and configuration
 * changes to HyAPI, and keeps a static reference to itself for getApplication.
 */
package com.midatix.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 *     应用Application入口
 *  配置到AndroidManifest.xml文件，例以下：
 *  <application
 *
 *         android:name=".HyApplication">
 *         ...
 *  </application>
 */
public class HyApplication extends Application {

    /**
     * Stays null until onCreate has finished its HyAPI call, so code reached from onAppCreate or
     * onAppAttachBaseContext gets null from getApplication.
     */
    private static Application instance;

    public static Application getApplication(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HyAPI.getInstance().onAppCreate(this);
        instance = this;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, so onAppAttachBaseContext runs before
        // onAppCreate.
        HyAPI.getInstance().onAppAttachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HyAPI.getInstance().onAppConfigurationChanged(this,newConfig);
    }

}
