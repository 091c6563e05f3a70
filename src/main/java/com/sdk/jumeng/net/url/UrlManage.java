/*
 * Lazily created singleton that holds the environment mode and two base addresses. It returns the
 * test base when mode is 1 and the production base otherwise.
 */
package com.sdk.jumeng.net.url;

import com.sdk.jumeng.utils.log.Logger;

/**
 * 地址管理类，切换正式和测试
 */

public class UrlManage {
    private static UrlManage instance;

    public static UrlManage getInstance() {
        // Locks the class on every call so two threads cannot create separate instances.
        synchronized (UrlManage.class) {
            if (instance == null) {
                instance = new UrlManage();
            }
            return instance;
        }
    }

    /**
     * 模式:1.中台测试环境，其他为中台正式环境
     */
    int mode = 0;
    String middleground_test_environment = "https://t-app.backend.example/";//中台测试环境
    String middleground_production = "https://app.backend.example/";

    /**
     * 获取当前模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置当前模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 获取 中台正式环境
     */
    public String getMiddleground_production() {
        return middleground_production;
    }

    /**
     * 获取 中台测试环境
     */
    public String getMiddleground_test_environment() {
        return middleground_test_environment;
    }

    public String getMode_http_IP() {
        // Logs at error level on each call, so every getHttpUrl call adds log lines.
        Logger.e("环境地址类型：" + mode);
        // Only exactly 1 selects test; the default 0, and any other value, selects production.
        if (mode == 1) {
            Logger.e("环境地址类型：测试 ");
            return getMiddleground_test_environment();
        } else {
            Logger.e("环境地址类型：正式 ");
            return getMiddleground_production();
        }
    }

}
