package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ThinkingData analytics SDK, which no registry serves: one instance per app id
 * that keeps every tracked event (name and properties) in memory, in order, so it can be read
 * back. Nothing is sent.
 */
public class ThinkingAnalyticsSDK {

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    public final List<Map.Entry<String, JSONObject>> events = new CopyOnWriteArrayList<>();

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK instance = instances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
            instances.put(appId, instance);
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        events.add(new AbstractMap.SimpleEntry<>(eventName, properties));
    }
}
