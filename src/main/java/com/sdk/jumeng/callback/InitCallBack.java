package com.sdk.jumeng.callback;

/**
 * SDK 初始化结果
 */
public interface InitCallBack {
    /**
     * 成功，返回设备 id
     */
    void onInitSuccess(String sm_id);

    /**
     * 失败，返回错误码
     */
    void onInitFail(int code);
}
