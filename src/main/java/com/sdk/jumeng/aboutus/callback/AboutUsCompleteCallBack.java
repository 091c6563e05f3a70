package com.sdk.jumeng.aboutus.callback;

/**
 * 关于我们的结果
 */
public interface AboutUsCompleteCallBack {
    /**
     * 成功
     */
    void AboutUsSuccess();

    /**
     * 失败
     */
    void AboutUsFail();
}
