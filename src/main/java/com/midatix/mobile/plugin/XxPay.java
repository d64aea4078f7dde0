/*
 * Holds one shared pay plugin, which init fetches from PluginFactory for type 2, and passes order
 * data to it. Without init, isSupport returns false and pay does nothing.
 */
package com.midatix.mobile.plugin;

import com.midatix.mobile.base.PluginFactory;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.plugininterface.XXPay;

/**
 * 支付 拓展包。
 * 管理 支付 拓展，如支付配置信息，生成拉起支付订单到拉起应用内支付。
 */
public class XxPay {

    private static XxPay instance;

    private XxPay() {}

    public static XxPay getInstance() {
        if (instance == null) instance = new XxPay();
        return instance;
    }

    private XXPay payPlugin;

    public void init() {
        payPlugin = (XXPay) PluginFactory.getInstance().initPlugin(XXPay.PLUGIN_TYPE);
    }

    public boolean isSupport(String functionName) {

        if (payPlugin == null) return false;
        return payPlugin.isSupportMethod(functionName);
    }

    /**
     * 拉取支付（原生支付）
     *
     * @param params 平台服务端获取的 订单 数据对象。ex：商品名称，价格，预留信息
     */
    public void pay(PayParams params) {
        // PayParams reaches the plugin as given, and nothing here checks it.
        if (payPlugin == null) return;
        payPlugin.pay(params);
    }
}
