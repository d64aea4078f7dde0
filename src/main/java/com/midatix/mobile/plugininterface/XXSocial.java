package com.midatix.mobile.plugininterface;

import android.app.Activity;
import android.graphics.Bitmap;

import com.midatix.mobile.callback.ApiCallBack;

import java.util.List;

/**
 * 社交拓展包。
 * 管理 社交模块拓展，如拉起分享，拉起社区，获查看用户资料，获取好友列表
 */
public interface XXSocial extends XXPlugin {

    /**
     * Type id that XxSocial.init passes to PluginFactory.initPlugin.
     */
    int PLUGIN_TYPE = 4;

    /**
     * 拉取 社区。
     * 用户中心作为分享平台，可能是也可能不是，当服务作为游戏社区，则是 游戏玩家交流互动、活动的社区入口
     */
    void communityShow();

    /**
     * 展示分享 链、接
     * @param format 分享平台 ,.eg：“google”，“facebook”，"line","mail"
     * @param link 分享的链接
     * @param callBack 分享后的回调，用于上报
     */
    void shareLink(String format, String link, ApiCallBack<String> callBack);

    /**
     * 展示分享 图片
     * @param path 分享的图片路径
     * @param apiCallBack 分享的回调信息
     */
    void sharePhoto(String path, ApiCallBack<String> apiCallBack);
    /**
     * There are three sharePhoto overloads: by path, by Activity alone, and by Activity with a
     * Bitmap. XxSocial forwards each to the matching one. Its shareLink passes title as format.
     */
    void sharePhoto(Activity activity, ApiCallBack<String> apiCallBack);
    void sharePhoto(Activity activity,Bitmap bitmap, ApiCallBack<String> apiCallBack);

    /**
     * 展示分享 视频
     * @param path 分享的视频路径
     * @param apiCallBack 分享的回调信息
     */
    void shareVideo(String path, ApiCallBack<String> apiCallBack);

    /**
     * 展示多分享，多图片，或多视频
     * @param pathList 分享的路径
     * @param apiCallBack 分享的回调信息
     */
    void shareMedium(List<String> pathList, ApiCallBack<String> apiCallBack);
}
