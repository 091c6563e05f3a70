/*
 * Shares one Gson instance for encoding and decoding.
 */
package com.sdk.jumeng.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 工具
 */
public class GsonUtil {

    /**
     * A single instance serves all calls.
     */
    public static final Gson gson = new Gson();

    public static String objToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 文本无法解析为该类型时返回 null
     */
    public static <T> T jsonToObj(String json, Type type) {
        try {
            // The type may be parameterized, for example one built by TypeUtils.getType.
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // Malformed text gives null instead of throwing.
            return null;
        }
    }
}
