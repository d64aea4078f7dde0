package com.midatix.mobile.plugin;

import android.app.Activity;
import android.graphics.Bitmap;

import com.midatix.mobile.base.PluginFactory;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.plugininterface.XXSocial;
import com.midatix.mobile.utils.LogUtil;

import java.util.List;

/**
 *
 * 社交拓展包。
 * 管理 社交模块拓展，如拉起分享，拉起社区，获查看用户资料，获取好友列表
 */
public class XxSocial {

    /**
     * Lazy singleton with no synchronization. Concurrent first calls may create two instances.
     */
    private static XxSocial instance;

    private XxSocial() {}

    public static XxSocial getInstance() {
        if (instance == null) instance = new XxSocial();
        return instance;
    }

    private XXSocial socialPlugin;

    /**
     * 初始化，在 application 中 调用即可。
     */
    public void init() {
        // Calling init again replaces the plugin. A result that does not implement XXSocial fails
        // this cast.
        socialPlugin = (XXSocial) PluginFactory.getInstance().initPlugin(XXSocial.PLUGIN_TYPE);
        LogUtil.i("XxSocial init userPlugin = " + socialPlugin);
    }

    /**
     * 检查当前某一模块服务是否已经拓展，  如登录，分享，支付等，
     * 作用：外部判断下，没有拓展则不去做处理，避免产生游戏运行错误。
     * @param functionName
     * @return
     */
    public boolean isSupport(String functionName) {
        if (socialPlugin == null) return false;
        return socialPlugin.isSupportMethod(functionName);
    }

    /**
     * 拉取 社区。
     * 用户中心作为分享平台，可能是也可能不是，当服务作为游戏社区，则是 游戏玩家交流互动、活动的社区入口
     */
    public void communityShow() {
        if (socialPlugin == null) return;
        socialPlugin.communityShow();
    }

    /**
     * 展示分享 链、接
     *
     * @param title    分享平台 ,.eg：“google”，“facebook”，"line","mail"
     * @param link     分享的链接
     * @param callBack 分享后的回调，用于上报
     */
    public void shareLink(String title, String link, ApiCallBack<String> callBack) {
        // With no plugin the callback is never invoked, so a caller waiting on it gets no answer.
        // The same holds for every share method here. The title argument becomes the plugin's
        // format parameter, the platform name.
        if (socialPlugin == null) return;
        socialPlugin.shareLink(title, link, callBack);
    }

    /**
     * 展示分享 图片
     *
     * @param bitmapPath       分享的图片路径
     * @param apiCallBack      分享的回调信息
     */
    public void sharePhoto(String bitmapPath, ApiCallBack<String> apiCallBack) {
        if (socialPlugin == null) return;
        socialPlugin.sharePhoto(bitmapPath, apiCallBack);
    }

    /**
     * 展示分享 图片
     * @param activity activity
     * @param apiCallBack      分享的回调信息
     */
    public void sharePhoto(Activity activity, ApiCallBack<String> apiCallBack) {
            // A literal null as the first argument, together with a callback, matches both this
            // overload and the String one. That is ambiguous and will not compile without a cast.
            if (socialPlugin == null) return;
            socialPlugin.sharePhoto(activity,apiCallBack);
    }

    /**
     * 展示分享 图片
     * @param activity activity
     * @param bitmap    分享的图片Bitmap
     * @param apiCallBack      分享的回调信息
     */
    public void sharePhoto(Activity activity, Bitmap bitmap, ApiCallBack<String> apiCallBack) {
        if (socialPlugin == null) return;
        // The Bitmap is handed over as given. Null is not checked here.
        socialPlugin.sharePhoto(activity,bitmap,apiCallBack);
    }


    /**
     * 展示分享 视频
     *
     * @param path             分享的视频路径
     * @param apiCallBack      分享的回调信息
     */
    public void shareVideo(String path, ApiCallBack<String> apiCallBack) {
        if (socialPlugin == null) return;
        socialPlugin.shareVideo(path, apiCallBack);
    }

    /**
     * 展示多分享，多图片，或多视频
     *
     * @param pathList         分享的路径
     * @param apiCallBack      分享的回调信息
     */
    public void shareMedium(List<String> pathList, ApiCallBack<String> apiCallBack) {
        if (socialPlugin == null) return;
        // Null or empty lists are forwarded unchecked. The plugin decides what they mean.
        socialPlugin.shareMedium(pathList, apiCallBack);
    }

}
