package com.sdk.jumeng.antiaddiction.callback;

/**
 * 防沉迷的结果
 */
public interface AntiAddictionCompleteCallBack {
    /**
     * 初始化成功
     */
    void AntiAddictionInitSuccess();

    /**
     * 强制下线
     */
    void AntiAddictionForcedOffline();

    /**
     * 初始化失败
     */
    void AntiAddictionInitFail();
}
