package com.midatix.mobile.plugininterface;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * ActivityCallback 拓展包。
 * 功能主要凸显在 Application 和 Activity中 ，做个别需求 额外功能处理 或者 代码移植
 */
public interface ActivityCallback extends XXPlugin {

    /**
     * Type id handed to PluginFactory. The other plugin interfaces use 1, 2 and 4.
     */
    int PLUGIN_TYPE = 3;

    /**
     * 全局通用的 Activity onActivityResult
     * 使用时机：如果方法重载不够或不能解决 Activity 方法回调的问题
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 拉起其他Activity 后传递的Intent 数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 全局通用的 Activity onCreate
     * 使用时机：如果方法重载不够或不能解决 Activity 方法回调的问题
     * @param savedInstanceState
     */
    void onCreate(Bundle savedInstanceState);
    /**
     * XxActivityCallback forwards each of these one to one. It skips them all when no plugin is
     * loaded.
     */
    void onStart();
    /**
     * Only onPause and onResume receive the Activity. An implementation needing it in another
     * callback has to keep it from these.
     */
    void onPause(Activity activity);
    void onResume(Activity activity);
    void onNewIntent(Intent intent);
    void onStop();
    void onDestroy();
    void onRestart();

    /**
     * 全局通用的 Activity onBackPressed
     * 使用时机：如果方法重载不够或不能解决 Activity 方法回调的问题
     */
    void onBackPressed();

    /**
     * 全局通用的 Activity onConfigurationChanged
     * 使用时机：如果方法重载不够或不能解决 Activity 方法回调的问题
     * @param newConfig 配置信息
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 全局通用的 Activity onSaveInstanceState
     * 使用时机：如果方法重载不够或不能解决 Activity 方法回调的问题
     * @param outState 保存的数据
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 全局通用的 Activity onRequestPermissionsResult
     * 使用时机：如果方法重载不够或不能解决 Activity 方法回调的问题
     * @param requestCode 请求吗
     * @param permissions 权限集合
     * @param grantResults 结果码集合
     */
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
}
