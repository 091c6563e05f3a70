/*
 * Keeps one process-wide instance that, after init is given the Application, holds the application
 * context and receives every activity's lifecycle callbacks. Created, resumed and save-state
 * callbacks hand the activity to JMSApi as its current activity, so code without a context of its
 * own can start screens from the latest of those. The remaining callbacks only log. init also
 * chooses how Logger formats output from the app_Log setting, and getContext returns null until
 * init has run.
 */
package com.sdk.jumeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.AndroidLogAdapter;
import com.sdk.jumeng.utils.log.Logger;
import com.sdk.jumeng.utils.log.PrettyFormatStrategy;

public class JuMengSDKAPP implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly when the class loads, so the static init and getContext both work on this
     * same object.
     */
    private final static JuMengSDKAPP INSTANCE = new JuMengSDKAPP();
    private Application application;
    private Context context;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        JMSApi.getInstance().setCurrentActivity(activity);
        Logger.d("ActivityLifecycleCallbacks ----> onActivityCreated ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityStarted ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityResumed ");
        JMSApi.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityPaused ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> activity ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivitySaveInstanceState ");
        JMSApi.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.d("ActivityLifecycleCallbacks ----> onActivityDestroyed ");
    }

    public static void init(Application application) {
        Logger.d(" JuMengSDKAPP  init 初始化");
        INSTANCE.application = application;
        INSTANCE.context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(INSTANCE);
        // Written through android.util.Log directly, so the raw app_Log value appears whichever
        // Logger adapter is chosen below.
        Log.e("application"," JuMengSDKAPP  init 初始化"+ SDKKey.app_Log.getParams());
        // parseBoolean is true only for "true" in any letter case, so null or any other value
        // takes this branch, which shows no stack frames or thread info.
        if (!Boolean.parseBoolean(SDKKey.app_Log.getParams())) {//配置不是打印
            PrettyFormatStrategy formatStrategy = new PrettyFormatStrategy.Builder()
                    .methodCount(0)  //输出方法栈调用深度
                    .showThreadInfo(false)
                    .build();
            Logger.addAdapter(new AndroidLogAdapter(formatStrategy, 999)); //设置打印级别

        } else {//打印
            // Verbose branch: each message shows two method frames and the thread, at DEBUG
            // priority.
            PrettyFormatStrategy formatStrategy = new PrettyFormatStrategy.Builder()
                    .methodCount(2)  //输出方法栈调用深度
                    .showThreadInfo(true)
                    .build();
            Logger.addAdapter(new AndroidLogAdapter(formatStrategy, Log.DEBUG)); //设置打印级别
        }
    }

    public static Context getContext() {
        return INSTANCE.context;
    }

}
