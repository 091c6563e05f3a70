/*
 * Holds a form-urlencoded request body as a prebuilt query string, which its Builder assembles
 * from name/value pairs through MapConverter.toQueries.
 */
package com.sdk.jumeng.net;

import com.sdk.jumeng.utils.MapConverter;
import com.sdk.jumeng.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class FormBody
        implements RequestBody {

    private final String content;

    public FormBody(String content) {
        this.content = content;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded";
    }

    public static class Builder {
        /**
         * This is a HashMap, so a repeated name keeps only its last value and the order of pairs
         * is not kept.
         */
        private final Map<String, Object> params;

        public Builder() {
            params = new HashMap<>();
        }

        public Builder add(String name, Object value) {
            // Only the name is passed through StringUtil.encode; the value is stored as given.
            return addEncoded(StringUtil.encode(name), value);
        }

        public Builder addEncoded(String name, Object value) {
            params.put(name, value);
            return this;
        }

        public FormBody build() {
            return new FormBody(MapConverter.toQueries(params));
        }
    }
}
