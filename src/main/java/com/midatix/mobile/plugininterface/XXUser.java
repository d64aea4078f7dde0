package com.midatix.mobile.plugininterface;

import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;

import org.json.JSONObject;

/**
 * 用户中心 拓展包。
 * 管理 用户中心中常接触到的相关事件，如登录，退出，设置面板，用户账号管理服务等。
 */
public interface XXUser extends XXPlugin {

    /**
     * Type id that XxUser.init passes to PluginFactory.initPlugin.
     */
    int PLUGIN_TYPE = 1;

    /**
     * 初始化SDK，如SDK 在 Activity 回调中初始化
     * @param sdkType
     */
    void initSdk(int sdkType);

    /**
     * sdk 通过平台登录，底部跳转 code 登录
     */
    void login();
    /**
     * XxUser.loginAuthResult forwards its token here unchanged.
     */
    void loginAuthResult(Token authorizeBean);

    /**
     * 自定义登录，如游戏方服务器，或其他
     * @param param
     */
    void loginCustom(String param);

    /**
     * 绑定第三方账号，用于玩家账号灵活的登录体系，例如 匿名账号->绑定邮箱，设备账号，苹果账号等
     * @param param Bundle 打包，如 adid：需要绑定的id；adad：需要绑定的内容
     * @param callback Sdk回调业务方结果
     */
    void bindCustom(String param, ApiCallBack<String> callback);

    /**
     * 打开用户中心面板，用户中心作为当前平台持续运营的基础设施，功能例如讨论区，优质资讯，公告浏览，玩家与平台的回路连接
     */
    boolean showAccountCenter();

    /**
     * Only XxUser.logout() reaches this. logout(String) goes to logoutCustom instead.
     */
    void logout();

    /**
     * 切换账号
     */
    void switchLogin();

    /**
     * 自定义退出，除开认证平台之外的都需要自定义退出或绑定
     * @param params serverid：服务器id;roleid：角色id;googleOpenId:谷歌OpenId
     */
    void logoutCustom(String params);

    /**
     * 上传数据给游戏，使用时机 参照 type 说明
     * info 辅助 type 使用
     * 与玩家身份信息明确相关数据，称之为 系统属性 例如：vip等级，经验值，财富值等
     * 类型分：角色数据，游戏资源，游戏任务，物品，业务活动
     * 角色数据：所有玩家相关的数据，如roleId,uName,uLevel,region,uDatas,avatar,refreshtime
     * 游戏资源：游戏内货币，则使用角色数据中的 uDatas 上报
     * 游戏任务：任务玩法数据，如 成就度，冒险值，友好度等
     * 物品：如首充，大额充值，摇奖，抽盲盒等玩法产出的物品
     * 业务活动：如会员，礼包等活动数据
     * @param extra type 参照示例
     */
    void submitExtraData(UserExtraData extra);

    /**
     * 上传数据给游戏，使用时机 参照 type 说明
     * @param type
     * @param info
     */
    void submitMediaData(String type,JSONObject info);

    /**
     * 游戏内退出,区分账号面板操作(切换账号和游客登录解绑)
     */
    void exit();
}
