/*
 * Builds one logcat entry with the tag JMSDK. The entry holds an optional thread-name line, then
 * up to methodCount stack frames starting from Logger's caller, then the message.
 */
package com.sdk.jumeng.utils.log;

import android.util.Log;

/**
 * 日志格式：可选线程信息、调用方法栈（methodCount 层），然后是日志内容
 */
public class PrettyFormatStrategy {

    private static final String TAG = "JMSDK";

    /**
     * Zero means no frames are printed.
     */
    private final int methodCount;
    private final boolean showThreadInfo;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        showThreadInfo = builder.showThreadInfo;
    }

    public void log(int priority, String message) {
        StringBuilder sb = new StringBuilder();
        if (showThreadInfo) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // 跳过日志类自身的栈帧，从调用 Logger 的方法开始
        int start = 0;
        // The loop keeps the last Logger frame. With Logger.log below Logger.e, start ends just
        // past Logger.e, at the caller. Without any Logger frame, start stays 0.
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(Logger.class.getName())) {
                start = i + 1;
            }
        }
        // Stops at methodCount frames or at the end of the trace, whichever comes first.
        for (int i = start; i < start + methodCount && i < trace.length; i++) {
            sb.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                    .append(" (").append(trace[i].getFileName()).append(':').append(trace[i].getLineNumber()).append(")\n");
        }
        sb.append(message);
        // The whole text is written as a single entry at the given priority.
        Log.println(priority, TAG, sb.toString());
    }

    public static class Builder {
        private int methodCount;
        private boolean showThreadInfo;

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
