package com.midatix.mobile.http.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtility {

    private static final Gson GSON = new Gson();

    private JsonUtility() {
    }

    /**
     * Reads json into a new object of the given type; field names are the JSON keys. Throws
     * com.google.gson.JsonSyntaxException on malformed input.
     */
    public static Object createStrongObjectFromJSON(Type type, String json) {
        return GSON.fromJson(json, type);
    }
}
