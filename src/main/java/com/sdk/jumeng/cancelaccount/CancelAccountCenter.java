/*
 * Keeps one shared CancelAccountCenter. initCancelAccount records the callback that
 * CancelAccountView reads after the server replies, then opens that page. A second call overwrites
 * the earlier callback.
 */
package com.sdk.jumeng.cancelaccount;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.cancelaccount.view.CancelAccountView;

/**
 * 注销账号：保存回调并打开确认页 CancelAccountView
 */
public class CancelAccountCenter {

    private static CancelAccountCenter instance = null;

    public static CancelAccountCenter getInstance() {
        synchronized (CancelAccountCenter.class) {
            if (instance == null) {
                instance = new CancelAccountCenter();
            }
        }
        return instance;
    }

    public CancelAccountCompleteCallBack cancelAccountCompleteCallBack;

    public void initCancelAccount(Context context, CancelAccountCompleteCallBack cancelAccountCompleteCallBack) {
        this.cancelAccountCompleteCallBack = cancelAccountCompleteCallBack;
        // Starts the activity without FLAG_ACTIVITY_NEW_TASK, so the context should be an
        // Activity.
        context.startActivity(new Intent(context, CancelAccountView.class));
    }
}
