/*
 * Reads today's local DAY_OF_WEEK (Sunday 1 … Saturday 7) and takes it modulo 7, so Saturday
 * becomes 0.
 */
package com.sdk.jumeng.utils;

import java.util.Calendar;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 今天是星期几：周六 0、周日 1、周一 2 …… 周五 6
     */
    public static int weeks() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_WEEK) % 7;
    }
}
