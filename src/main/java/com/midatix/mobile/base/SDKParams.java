/*
 * Wraps the developer parameter table that HySDK keeps as developInfo, storing every value as text
 * and converting it in the typed getters.
 */
package com.midatix.mobile.base;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private Map<String, String> configs;

    public SDKParams() {
        super();
        configs = new HashMap<String, String>();
    }

    /**
     * Copies entries one by one into a fresh map, so the caller's map can change later without
     * affecting this one. A null map leaves the table empty.
     */
    public SDKParams(Map<String, String> map) {
        this();
        if (map != null) {
            for (String key : map.keySet()) {
                put(key, map.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String val) {
        configs.put(key, val);
    }

    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    /**
     * Absent keys read as 0, which HySDK.getChannelId relies on. Text that is not an integer
     * throws NumberFormatException.
     */
    public int getInt(String key) {
        String str = getString(key);
        return str == null ? 0 : Integer.parseInt(str);
    }

    public Float getFloat(String key) {
        String str = getString(key);
        return str == null ? null : Float.parseFloat(str);
    }

    public Double getDouble(String key) {
        String str = getString(key);
        return str == null ? null : Double.parseDouble(str);
    }

    public Long getLong(String key) {
        String str = getString(key);
        return str == null ? null : Long.parseLong(str);
    }

    /**
     * Boolean.parseBoolean never throws; it gives true only for "true" in any letter case, and
     * false for any other present value.
     */
    public Boolean getBoolean(String key) {
        String str = getString(key);
        return str == null ? null : Boolean.parseBoolean(str);
    }

    public Short getShort(String key) {
        String str = getString(key);
        return str == null ? null : Short.parseShort(str);
    }

    public Byte getByte(String key) {
        String str = getString(key);
        return str == null ? null : Byte.parseByte(str);
    }

    /**
     * Lists entries as key=value lines in unspecified HashMap order, with a trailing newline after
     * each.
     */
    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();
        for (String key : configs.keySet()) {
            ret.append(key);
            ret.append("=");
            ret.append(configs.get(key));
            ret.append("\n");
        }
        return ret.toString();
    }
}
