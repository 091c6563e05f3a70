/*
 * Wraps one ThinkingAnalyticsSDK instance. It is created on the first getInstance call with the
 * app context and the app id and server URL read through SDKKey. setTrack turns the property text
 * into a JSONObject before passing the event on.
 */
package com.sdk.jumeng.thinking;

import com.sdk.jumeng.JuMengSDKAPP;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * 数数科技埋点：事件交给 ThinkingAnalyticsSDK（app id 和接收地址来自 meta-data）
 */
public class ThinkingAnalyticsSDKUtils {

    private static ThinkingAnalyticsSDKUtils instance = null;
    private final ThinkingAnalyticsSDK thinkingAnalyticsSDK;

    public static ThinkingAnalyticsSDKUtils getInstance() {
        synchronized (ThinkingAnalyticsSDKUtils.class) {
            if (instance == null) {
                instance = new ThinkingAnalyticsSDKUtils();
            }
        }
        return instance;
    }

    /**
     * Runs once, on the first getInstance, so the context and both meta-data keys must be
     * available by then.
     */
    private ThinkingAnalyticsSDKUtils() {
        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(JuMengSDKAPP.getContext(),
                SDKKey.thinking_AppId.getParams(), SDKKey.thinking_ServerUrl.getParams());
    }

    /**
     * @param eventName       事件名
     * @param eventProperties 事件属性（JSON 对象文本）
     */
    public void setTrack(String eventName, String eventProperties) {
        try {
            thinkingAnalyticsSDK.track(eventName, new JSONObject(eventProperties));
        } catch (JSONException e) {
            Logger.e(e);
        }
    }
}
