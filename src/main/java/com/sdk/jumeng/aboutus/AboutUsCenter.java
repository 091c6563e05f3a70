/*
 * Keeps one shared instance. initAboutUs stores the given callback in a public field and then
 * starts AboutUsView, so the field stays set for any later reader until the next call replaces it.
 */
package com.sdk.jumeng.aboutus;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.aboutus.callback.AboutUsCompleteCallBack;
import com.sdk.jumeng.aboutus.view.AboutUsView;

/**
 * 关于我们：保存回调并打开 AboutUsView
 */
public class AboutUsCenter {

    private static AboutUsCenter instance = null;

    public static AboutUsCenter getInstance() {
        synchronized (AboutUsCenter.class) {
            if (instance == null) {
                instance = new AboutUsCenter();
            }
        }
        return instance;
    }

    public AboutUsCompleteCallBack aboutUsCompleteCallBack;

    public void initAboutUs(Context context, AboutUsCompleteCallBack aboutUsCompleteCallBack) {
        this.aboutUsCompleteCallBack = aboutUsCompleteCallBack;
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; a non-Activity
        // context needs that flag to start an activity.
        context.startActivity(new Intent(context, AboutUsView.class));
    }
}
