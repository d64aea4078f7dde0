package com.midatix.mobile.http.reflection;

import java.lang.reflect.Type;

public class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * The type a JSON text is read into by
     * {@link com.midatix.mobile.http.json.JsonUtility#createStrongObjectFromJSON(Type, String)}.
     */
    public static Type discoverType(Class<?> clazz) {
        return clazz;
    }
}
