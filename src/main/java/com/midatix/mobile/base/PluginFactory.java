/*
 * Maps integer plugin types to class names read from the hyper_plugin_config.xml asset, and
 * creates plugin objects from those names by reflection. loadPluginInfo fills the map and is
 * called from HySDK.onAppAttachBaseContext, so lookups by type find nothing until it has run. The
 * init methods differ only in which constructor they call and which activity, if any, they pass.
 * Every creation path returns null for an unknown type or any reflection failure, so callers must
 * check for null and cast the result themselves.
 */
package com.midatix.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.midatix.mobile.utils.FileUtils;
import com.midatix.mobile.utils.LogUtil;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PluginFactory {
    /**
     * Maps each type to a fully qualified class name. It is never cleared, so a repeated load
     * merges entries, and a later duplicate type overwrites the earlier name.
     */
    private Map<Integer, String> supportedPlugins;
    private static PluginFactory instance = null;

    private PluginFactory() {
        supportedPlugins = new HashMap<>();
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    private boolean isSupportPlugin(int type) {
        return supportedPlugins.containsKey(type);
    }

    private String getPluginName(int type) {
        if (supportedPlugins.containsKey(type)) {
            return supportedPlugins.get(type);
        }
        return null;
    }

    /**
     * Calls the constructor that takes one Activity and passes HySDK's current activity, which is
     * null unless setActivity was called beforehand.
     */
    public Object initPlugin(int type) {
        try {
            if (!isSupportPlugin(type)) {
                LogUtil.i("The config of the XxSDK is not support plugin type:" + type);
                return null;
            }
            String pluginName = getPluginName(type);
            Class<?> delegateClass = Class.forName(pluginName);
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(Activity.class);
            return delegateConstructor.newInstance(HySDK.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("initPlugin error:" + e.toString());
        }
        return null;
    }

    /**
     * Calls the no-argument constructor. Both branches of the unsupported check log the same info
     * message.
     */
    public Object initPluginWithoutActivity(int type) {
        try {
            if (!isSupportPlugin(type)) {
                if (type == Constants.Plugin.PLUGIN_TYPE_PAY){
                    LogUtil.i("The config of the XxSDK is not support plugin type:" + type);
                }else {
                	LogUtil.i("The config of the XxSDK is not support plugin type:" + type);
                }
                return null;
            }
            String pluginName = getPluginName(type);
            LogUtil.i("initPluginWithoutActivity--pluginName:" + pluginName + "--type:" +type);
            Class<?> delegateClass = Class.forName(pluginName);
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
            return delegateConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("initPluginWithoutActivity error:" + e.toString());
        }
        return null;
    }

    /**
     * 直接用className獲得plugin
     * @param className String
     * @return Object
     */
    public Object initPluginWithoutActivity(String className) {
        try {
            LogUtil.i("pluginName == " + className);
            Class<?> delegateClass = Class.forName(className);
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
            return delegateConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("initPluginWithoutActivity error :" + e.toString());
        }
        return null;
    }

    /**
     * Works like initPlugin but with an activity supplied by the caller. A missing pay plugin is
     * logged as a warning, other missing types at info level.
     */
    public Object initPluginActivity(int type, Activity context) {
        try {
            LogUtil.i("initPlugin type == " + type);
            if (!isSupportPlugin(type)) {
                if (type == Constants.Plugin.PLUGIN_TYPE_PAY){
                    LogUtil.w("The config of the XxSDK is not support plugin type:" + type);
                }else {
                    LogUtil.i("The config of the XxSDK is not support plugin type:" + type);
                }
                return null;
            }
            
            String pluginName = getPluginName(type);
            LogUtil.i("pluginName == " + pluginName);
            Class<?> delegateClass = Class.forName(pluginName);
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(Activity.class);
            return delegateConstructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("initPluginActivity error:" + e.toString());
        }
        return null;
    }

    public void loadPluginInfo(Context context) {
        try {
            String configXml = FileUtils.getAssetConfigs(context, "hyper_plugin_config.xml");
            // A null asset result leaves the map as it was.
            if (configXml == null) {
                return;
            }
            XmlPullParser parser = Xml.newPullParser();
            StringReader stringReader = new StringReader(configXml);
            parser.setInput(stringReader);
            int evtType = parser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if ("plugin".equals(tag)) {
                            // Attributes are read by position, not by name: the first must be the
                            // class name and the second the numeric type, so reordering them in
                            // the XML breaks the mapping.
                            String name = parser.getAttributeValue(0);
                            // A non-numeric type throws, which ends parsing at the catch below;
                            // entries parsed before it stay in the map.
                            int type = Integer.parseInt(parser.getAttributeValue(1));
                            supportedPlugins.put(type, name);
                            LogUtil.i("Curr Supported Plugin: " + type + "; name:" + name);
                        }
                        break;
                }
                evtType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("loadPluginInfo error:" + e.toString());
        }
    }
}
