/*
 * Describes one HTTP call as fixed values set once through Builder. build copies the builder's
 * current fields into a new Request, so one builder can produce several requests. Those requests
 * share the same headers map object.
 */
package com.sdk.jumeng.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次 HTTP 请求：地址、方法、超时、头部和请求体
 */
public class Request {

    private final String url;
    private final String method;
    private final int timeout;
    private final Map<String, String> headers;
    private final RequestBody body;

    private Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        timeout = builder.timeout;
        // The map reference itself is kept, so later changes to the caller's map show up here.
        headers = builder.headers;
        body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getTimeout() {
        return timeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public static class Builder {
        private String url;
        private String method;
        /**
         * Left unset, timeout is 0 and url, method and body are null.
         */
        private int timeout;
        // 没有传入头部时为空表
        private Map<String, String> headers = new HashMap<>();
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            // Passing null keeps the map already held, the empty default or an earlier map.
            if (headers != null) {
                this.headers = headers;
            }
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
