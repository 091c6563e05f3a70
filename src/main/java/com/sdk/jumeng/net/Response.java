package com.sdk.jumeng.net;

/**
 * 一次 HTTP 请求的结果；请求没有得到应答时为 FAILURE（code 0，status -1）
 */
public class Response {

    /**
     * One shared instance; its code stays 0, so isSuccessful is false for it.
     */
    public static final Response FAILURE = new Response(-1);

    private int code;
    private String message;
    private String body;
    /**
     * Normal instances built with the public constructor have status 0; only FAILURE has -1, so
     * callers can tell "no reply" apart from "bad HTTP code".
     */
    private final int status;

    public Response() {
        this(0);
    }

    private Response(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    /**
     * HTTP 状态码为 2xx
     */
    public boolean isSuccessful() {
        // For example 200 and 204 pass, while 304, 404 and the default 0 fail.
        return code >= 200 && code < 300;
    }

    public boolean isSuccess() {
        return isSuccessful();
    }
}
