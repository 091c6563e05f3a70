package com.sdk.jumeng.payment.wx.callback;

/**
 * 微信登录的结果
 */
public interface WXCallBack {
    /**
     * 成功
     */
    void WXSuccess();

    /**
     * 失败
     */
    void WXFail();
}
