/*
 * Builds a request URL from a base address and a parameter map. Plain methods percent-encode
 * through StringUtil, the Encoded variants take values as given, and build joins the map with
 * MapConverter into a query string.
 */
package com.sdk.jumeng.net;

import com.sdk.jumeng.utils.MapConverter;
import com.sdk.jumeng.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {

    private String url;
    private Map<String, Object> params = new HashMap<>();

    public UrlBuilder() {
    }

    public UrlBuilder url(String url) {
        this.url = url;
        return this;
    }

    public UrlBuilder addParameter(String key, String val) {
        return addParameterEncoded(StringUtil.encode(key), StringUtil.encode(val));
    }

    public UrlBuilder addParameterEncoded(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * 会对key编码
     */
    public UrlBuilder params(Map<String, Object> value) {
        // Keys are encoded into a new map, but values pass through unchanged. The result replaces
        // any parameters added earlier rather than merging with them.
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : value.entrySet()) {
            String key = StringUtil.encode(entry.getKey());
            Object val = entry.getValue();
            params.put(key, val);
        }
        return paramsEncoded(params);
    }

    public UrlBuilder paramsEncoded(Map<String, Object> value) {
        // Stores the caller's map itself, so later addParameter calls write into that same map.
        params = value;
        return this;
    }

    public String build() {
        if (params.isEmpty()) {
            return url;
        }
        return url + "?" + MapConverter.toQueries(params);
    }
}
