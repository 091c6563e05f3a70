/*
 * Listener with two no-argument hooks: one for success, one for failure.
 */
package com.sdk.jumeng.cancelaccount.callback;

public interface CancelAccountCompleteCallBack {
    /**
     * 成功
     */
    void CancelAccountSuccess();

    /**
     * 失败
     */
    void CancelAccountFail();
}
