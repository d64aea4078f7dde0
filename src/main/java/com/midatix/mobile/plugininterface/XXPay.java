package com.midatix.mobile.plugininterface;

import com.midatix.mobile.bean.PayParams;

/**
 * 支付 拓展包。
 * 管理 支付 拓展，如支付配置信息，生成拉起支付订单到拉起应用内支付。
 */
public interface XXPay extends XXPlugin {

    /**
     * Type id that XxPay.init passes to PluginFactory.initPlugin.
     */
    int PLUGIN_TYPE = 2;


    /**
     * 拉取支付（原生支付）
     * @param params 平台服务端获取的 订单 数据对象。ex：商品名称，价格，预留信息
     */
    void pay(PayParams params);

}
