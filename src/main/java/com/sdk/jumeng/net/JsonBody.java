/*
 * Wraps a JSON request body: create turns a params map into JSON text through MapConverter.toJson,
 * and contentType reports application/json, to which HttpRequester appends a UTF-8 charset.
 */
package com.sdk.jumeng.net;

import com.sdk.jumeng.utils.MapConverter;

import java.util.Map;

public class JsonBody
        implements RequestBody {

    private final String content;

    public JsonBody(String content) {
        this.content = content;
    }

    public static JsonBody create(Map<String, Object> params) {
        return new JsonBody(MapConverter.toJson(params));
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String contentType() {
        return "application/json";
    }
}
