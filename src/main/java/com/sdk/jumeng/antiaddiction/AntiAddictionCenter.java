package com.sdk.jumeng.antiaddiction;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.sdk.jumeng.antiaddiction.view.AntiAddictionView;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that reads the stored age and either opens the anti-addiction view or schedules a
 * forced-offline view.
 */
public class AntiAddictionCenter {

    private static AntiAddictionCenter instance = null;
    public String authenticationViewAgeKey = "authenticationViewAgeKey";

    public String next_holiday_year;
    public String next_holiday_month;
    public String next_holiday_day;

    /**
     * 静态方法，返回Singleton的实例
     */
    public static AntiAddictionCenter getInstance() {
        // Locking on the class for every call keeps one instance across threads.
        synchronized (AntiAddictionCenter.class) {
            if (instance == null) {
                instance = new AntiAddictionCenter();
            }
        }
        return instance;
    }

    public AntiAddictionCompleteCallBack antiAddictionCompleteCallBack;

    public void initAntiAddiction(Context context, AntiAddictionCompleteCallBack antiAddictionCompleteCallBack) {
        this.antiAddictionCompleteCallBack = antiAddictionCompleteCallBack;
        int age = JMSQLiteUtils.getInstance().getUserConfig(authenticationViewAgeKey);
        // A stored age of 18 or more skips every check below.
        if (age < 18) {
            int week = TimeUtils.weeks();
            Date date = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The next_holiday fields hold the date 6 - week days ahead; e.g. week 3 on the 10th
            // gives delay 3 and day "13", and the month and year move on past a month's end.
            int delay = 6 - week;
            calendar.add(Calendar.DAY_OF_MONTH, delay);
            next_holiday_year = String.valueOf(calendar.get(Calendar.YEAR)); //获取四位年份数值
            next_holiday_month = String.valueOf((calendar.get(Calendar.MONTH) + 1));  //获取月份数值
            next_holiday_day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));   //获取几日
            boolean isHoliday = false;
            // Week values 0, 1 and 6 count as holiday days; any other value opens the view with
            // type 1.
            if (week == 1 || week == 0 || week == 6) {//节假日
                isHoliday = true;
            }
            //是周末
            if (isHoliday) {
                //获取小时
                Date dated = new Date(System.currentTimeMillis());
                Calendar calendard = Calendar.getInstance();
                calendard.setTime(dated);
                int h = calendard.get(Calendar.HOUR_OF_DAY);
                // On those days play is allowed only during hour 20; every other hour opens the
                // view at once.
                if (h != 20) {
                    showView(context, 1);
                } else {

                    // Inside hour 20 the delay runs to 21:00:00.000 today; e.g. at 20:15:30 the
                    // interval is 2,670,000 ms.
                    Date date1 = calendard.getTime();
                    //结束时间
                    calendard.set(Calendar.HOUR_OF_DAY, 21);
                    calendard.clear(Calendar.MINUTE);
                    calendard.clear(Calendar.SECOND);
                    calendard.clear(Calendar.MILLISECOND);

                    Date date2 = calendard.getTime();

                    //间隔
                    long interval = date2.getTime() - date1.getTime();

                    forcedOfflineCountdown(interval);
                }
            } else {
                showView(context, 1);
            }
        }

    }

    /**
     * @param interval 毫秒
     */
    public void forcedOfflineCountdown(long interval) {
        // The task runs on the Timer's own thread and passes no context, so showView starts the
        // view from JMSApi's current activity; the timer is then cancelled so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showView(null, 2);
                timer.cancel();
            }
        }, interval);
    }

    /**
     * type reaches AntiAddictionView as the "type" extra: 1 from the immediate checks, 2 from the
     * countdown. With no context and no current activity there is nothing to start it from.
     */
    public void showView(Context context, int type) {
        if (context != null) {
            Intent intent = new Intent(context, AntiAddictionView.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        } else if (JMSApi.getInstance().getCurrentActivity() != null) {
            Intent intent = new Intent(JMSApi.getInstance().getCurrentActivity(), AntiAddictionView.class);
            intent.putExtra("type", type);
            JMSApi.getInstance().getCurrentActivity().startActivity(intent);
        }
    }

}
