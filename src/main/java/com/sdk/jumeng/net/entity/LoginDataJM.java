/*
 * Login response model whose data type is Boolean. It adds token, use-day count, pay model and
 * user id fields, each with a plain getter and setter.
 */
package com.sdk.jumeng.net.entity;

import com.sdk.jumeng.net.bean.StandardResponseModel;

/**
 * 描述: 登录实体
 */
public class LoginDataJM extends StandardResponseModel<Boolean> {
    private String token;//用户token
    private int useDays;//使用天数
    private int payModel;// 支付模式
    /**
     * Held as a long, so ids beyond the int range fit.
     */
    private long userId;//用户ID

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUseDays() {
        return useDays;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

    public int getPayModel() {
        return payModel;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
