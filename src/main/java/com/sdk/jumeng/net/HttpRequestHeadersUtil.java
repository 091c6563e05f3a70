/*
 * Supplies the headers every API call starts from: appSource, the current token and the app
 * version code, read from JMConstant on each call.
 */
package com.sdk.jumeng.net;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestHeadersUtil {

    public static Map<String, String> getCommonHeaderParamsMap() {

        // A new map per call lets callers such as ApiRequest add headers without affecting other
        // requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("appSource", SDKKey.app_Source.getParams());
        headers.put("token", JMConstant.getInstance().getToken());
        headers.put("appVersion", StringUtil.getAppVersionCode(JMConstant.getInstance().getAppVersionName()));

        return headers;
    }


    /**
     * Returns the given object unchanged; no fields are added.
     */
    public static JSONObject addCommonHeaderParamsJson(JSONObject paramData) {
        return paramData;
    }


}
