/*
 * Each constant names a meta-data entry in the app manifest. getParams reads that entry fresh from
 * the PackageManager on every call, using JuMengSDKAPP's context.
 */
package com.sdk.jumeng.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sdk.jumeng.JuMengSDKAPP;

/**
 * SDK 配置项，值来自应用 AndroidManifest.xml 中同名的 meta-data
 */
public enum SDKKey {
    app_Log,
    app_Source,
    SDKVersion,
    wx_AppId,
    thinking_AppId,
    thinking_ServerUrl;

    /**
     * 获取配置值，没有配置时为 null
     */
    public String getParams() {
        Context context = JuMengSDKAPP.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The lookup key is the constant's own name, so wx_AppId reads the meta-data entry
            // "wx_AppId".
            Object value = metaData == null ? null : metaData.get(name());
            // Non-string meta-data is turned into text, so an integer 123 becomes "123".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
