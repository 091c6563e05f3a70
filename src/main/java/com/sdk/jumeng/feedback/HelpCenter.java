/*
 * Holds one shared HelpCenter. initHelp saves the caller's callback in a public field and then
 * opens HelpView. The saved callback is replaced on every call.
 */
package com.sdk.jumeng.feedback;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.feedback.view.HelpView;

/**
 * 用户反馈：保存回调（HelpView 提交后读取）并打开 HelpView
 */
public class HelpCenter {

    private static HelpCenter instance = null;

    public static HelpCenter getInstance() {
        synchronized (HelpCenter.class) {
            if (instance == null) {
                instance = new HelpCenter();
            }
        }
        return instance;
    }

    public HelpCompleteCallBack helpCompleteCallBack;

    public void initHelp(Context context, HelpCompleteCallBack helpCompleteCallBack) {
        this.helpCompleteCallBack = helpCompleteCallBack;
        // Without FLAG_ACTIVITY_NEW_TASK the given context must be an Activity.
        context.startActivity(new Intent(context, HelpView.class));
    }
}
