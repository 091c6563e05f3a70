/*
 * Filters log priorities against a minimum level and formats the ones that pass through
 * PrettyFormatStrategy.
 */
package com.sdk.jumeng.utils.log;

/**
 * 输出到 android.util.Log 的适配器，只输出级别不低于 level 的日志
 */
public class AndroidLogAdapter {

    private final PrettyFormatStrategy formatStrategy;
    private final int level;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy, int level) {
        this.formatStrategy = formatStrategy;
        this.level = level;
    }

    public boolean isLoggable(int priority) {
        // Uses android.util.Log values. With level DEBUG (3), ERROR (6) passes and VERBOSE (2) is
        // dropped.
        return priority >= level;
    }

    public void log(int priority, String message) {
        formatStrategy.log(priority, message);
    }
}
