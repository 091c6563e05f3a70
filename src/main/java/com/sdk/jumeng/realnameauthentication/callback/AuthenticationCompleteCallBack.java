package com.sdk.jumeng.realnameauthentication.callback;

/**
 * 实名认证的结果
 */
public interface AuthenticationCompleteCallBack {
    /**
     * 成功
     */
    void AuthenticationSuccess();

    /**
     * 失败
     */
    void AuthenticationFail();
}
