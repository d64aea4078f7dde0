package com.midatix.mobile.plugininterface;

/**
 * 服务 拓展；父类
 * 一般用于检查某一功能 是否已经拓展
 * 作用：外部判断下，没有拓展则不去做处理，避免产生游戏运行错误。
 */
public interface XXPlugin {
    /**
     * The wrappers return false instead of calling this when no plugin is loaded.
     */
    boolean isSupportMethod(String methodName);
}
