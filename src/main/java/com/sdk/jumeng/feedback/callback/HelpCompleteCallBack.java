package com.sdk.jumeng.feedback.callback;

/**
 * 反馈提交的结果
 */
public interface HelpCompleteCallBack {
    /**
     * 成功
     */
    void HelpSuccess();

    /**
     * 失败
     */
    void HelpFail();
}
