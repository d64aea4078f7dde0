/*
 * Forwards Activity lifecycle, result, permission and configuration events to one ActivityCallback
 * plugin that PluginFactory supplies for plugin type 3. A single shared instance holds that
 * plugin. init must run before any forwarded call has an effect, because every method first checks
 * the field and returns quietly while it is null. A host can therefore call these methods whether
 * or not a plugin exists. Calls pass through unchanged, and this class adds no ordering or state
 * of its own.
 */
package com.midatix.mobile.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.midatix.mobile.base.PluginFactory;
import com.midatix.mobile.plugininterface.ActivityCallback;

/**
 * 全局 拓展包。
 * 管理 交互拓展，如需要复写Activity中的方法。
 */
public class XxActivityCallback {

    /**
     * Created lazily on the first getInstance call, so every caller shares the same plugin
     * reference.
     */
    private static XxActivityCallback instance;
    /**
     * Stays null until init runs, and while it is null the checks below make each method a no-op.
     */
    private ActivityCallback callbackPlugin;

    private XxActivityCallback() {}

    public static XxActivityCallback getInstance() {
        if(instance == null)instance = new XxActivityCallback();
        return instance;
    }

    public void init() {
        // Uses the factory's initPluginWithoutActivity variant, unlike the pay plugin. The cast
        // throws ClassCastException if the factory returns an object of another type. Calling init
        // again replaces the stored plugin.
        callbackPlugin = (ActivityCallback) PluginFactory.getInstance().initPluginWithoutActivity(ActivityCallback.PLUGIN_TYPE);
    }

    public boolean isSupport(String functionName){
        // Reports false instead of throwing when no plugin is loaded, so a caller can test a
        // feature before using it.
        if(callbackPlugin == null) return  false;
        return callbackPlugin.isSupportMethod(functionName);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(callbackPlugin == null) return;
        callbackPlugin.onActivityResult(requestCode,resultCode,data);
    }


    public void onCreate(Bundle savedInstanceState) {
        if(callbackPlugin == null) return;
        callbackPlugin.onCreate(savedInstanceState);
    }


    public void onStart() {
        if(callbackPlugin == null) return;
        callbackPlugin.onStart();
    }


    public void onPause(Activity activity) {
        if(callbackPlugin == null) return;
        callbackPlugin.onPause(activity);
    }


    public void onResume(Activity activity) {
        if(callbackPlugin == null) return;
        callbackPlugin.onResume(activity);
    }

    public void onNewIntent(Intent intent) {
        if(callbackPlugin == null) return;
        callbackPlugin.onNewIntent(intent);
    }

    public void onStop() {
        if(callbackPlugin == null) return;
        callbackPlugin.onStop();
    }


    public void onDestroy() {
        if(callbackPlugin == null) return;
        callbackPlugin.onDestroy();
    }


    public void onRestart() {
        if(callbackPlugin == null) return;
        callbackPlugin.onRestart();
    }


    public void onBackPressed() {
        if(callbackPlugin == null) return;
        callbackPlugin.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(callbackPlugin == null) return;
        callbackPlugin.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        if(callbackPlugin == null) return;
        callbackPlugin.onSaveInstanceState(outState);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(callbackPlugin == null) return;
        callbackPlugin.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
