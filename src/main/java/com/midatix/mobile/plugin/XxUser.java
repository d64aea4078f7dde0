package com.midatix.mobile.plugin;

import com.midatix.mobile.base.PluginFactory;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.plugininterface.XXUser;
import com.midatix.mobile.utils.LogUtil;

import org.json.JSONObject;

public class XxUser {

    /**
     * Lazy singleton with no synchronization. Concurrent first calls may create two instances.
     */
    private static XxUser instance;

    private XxUser() {}

    public static XxUser getInstance() {
        if(instance == null)instance = new XxUser();
        return instance;
    }

    private XXUser userPlugin;

    /**
     * 初始化，在 application 中 调用即可。
     */
    public void init() {
        // Calling init again replaces the plugin. A result that does not implement XXUser fails
        // this cast.
        userPlugin = (XXUser) PluginFactory.getInstance().initPlugin(XXUser.PLUGIN_TYPE);
        LogUtil.i("XxUser init userPlugin = " + userPlugin);
    }

    /**
     * 检查当前某一模块服务是否已经拓展，  如登录，分享，支付等，
     * 作用：外部判断下，没有拓展则不去做处理，避免产生游戏运行错误。
     * @param functionName
     * @return
     */
    public boolean isSupport(String functionName){

        if(userPlugin == null) return false;
        return userPlugin.isSupportMethod(functionName);
    }

    /**
     * 初始化SDK，如SDK 在 Activity 回调中初始化
     * @param sdkType
     */
    public void initSdk(int sdkType){
        // Does nothing before init. The sdkType value is passed through unchecked.
        if(userPlugin == null) return;
        userPlugin.initSdk(sdkType);
    }

    /**
     * sdk 通过平台登录，底部跳转 code 登录
     */
    public void login(){
        if(userPlugin == null) return;
        userPlugin.login();
    }

    public void loginAuthResult(Token token){
        if(userPlugin == null) return;
        // The token is forwarded unchanged. With no plugin it is discarded.
        userPlugin.loginAuthResult(token);
    }

    /**
     * 自定义登录，如游戏方服务器，或其他
     * @param param
     */
    public void login(String param){
        if(userPlugin == null) return;
        // This overload maps to loginCustom, not login. bind and logout(String) likewise map to
        // bindCustom and logoutCustom.
        userPlugin.loginCustom(param);
    }

    public void bind(String param, ApiCallBack<String> callback){
        // With no plugin the callback never fires.
        if(userPlugin == null) return;
        userPlugin.bindCustom(param,callback);
    }

    public void logout(){
        if(userPlugin == null) return;
        userPlugin.logout();
    }

    /**
     * 自定义退出，除开认证平台之外的都需要自定义退出或绑定
     * @param params serverid：服务器id;roleid：角色id;googleOpenId:谷歌OpenId
     */
    public void logout(String params){
        if(userPlugin == null) return;
        userPlugin.logoutCustom(params);
    }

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
    public void submitExtraData(UserExtraData extra){
        if(userPlugin == null) return;
        // With no plugin the report is dropped silently, the same as submitMediaData below.
        userPlugin.submitExtraData(extra);
    }

    /**
     * 上传数据给游戏，使用时机 参照 type 说明
     * @param type
     * @param info
     */
    public void submitMediaData(String type, JSONObject info){
        if(userPlugin == null) return;
        userPlugin.submitMediaData(type,info);
    }

    /**
     * 游戏内退出,区分账号面板操作(切换账号和游客登录解绑)
     */
    public void exit(){
        if(userPlugin == null) return;
        userPlugin.exit();
    }
}
