/*
 * Static logging front end. Every message goes through each added adapter, and each one checks its
 * own level before writing. With no adapters, nothing is logged.
 */
package com.sdk.jumeng.utils.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志入口：每条日志交给所有已添加的适配器，由适配器按级别决定是否输出
 */
public final class Logger {

    /**
     * Copy-on-write lets adapters be added while another thread is logging. Adding the same
     * adapter twice makes it write each message twice.
     */
    private static final List<AndroidLogAdapter> adapters = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addAdapter(AndroidLogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void d(String message) {
        log(Log.DEBUG, message);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    /**
     * The whole stack trace becomes the message text.
     */
    public static void e(Throwable throwable) {
        log(Log.ERROR, Log.getStackTraceString(throwable));
    }

    private static void log(int priority, String message) {
        for (AndroidLogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority)) {
                adapter.log(priority, message);
            }
        }
    }
}
