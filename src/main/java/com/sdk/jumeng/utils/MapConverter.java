/*
 * Turns a parameter map into query text or JSON.
 */
package com.sdk.jumeng.utils;

import com.sdk.jumeng.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Map 转为请求参数
 */
public class MapConverter {

    /**
     * 拼成 key=value&key2=value2，键和值按原样拼接
     */
    public static String toQueries(Map<String, Object> params) {
        List<String> queries = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values go through string concatenation, so null becomes "null". An empty map yields
            // "", and the order follows the map's iteration order.
            queries.add(entry.getKey() + "=" + entry.getValue());
        }
        return String.join("&", queries);
    }

    public static String toJson(Map<String, Object> params) {
        return GsonUtil.objToJson(params);
    }
}
