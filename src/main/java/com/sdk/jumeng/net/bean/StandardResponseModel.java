/*
 * Maps the server's common JSON envelope. Success is judged by the body's success flag, not by the
 * HTTP code, and getState exposes the body's code.
 */
package com.sdk.jumeng.net.bean;

/**
 * 后台统一返回格式：code、success、message、data
 */
public class StandardResponseModel<T> implements ResponseModel<T> {

    private int code;
    private boolean success;
    private String message;
    private T data;
    /**
     * Being transient, it is skipped by Gson in both directions and is only filled through
     * setRawBody.
     */
    private transient String rawBody;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public int getState() {
        return code;
    }

    @Override
    public boolean isSuccessful() {
        return success;
    }

    @Override
    public void setRawBody(String rawBody) {
        this.rawBody = rawBody;
    }

    public String getError500() {
        // A fixed message, independent of the fields.
        return "网络异常，请稍后重试";
    }
}
