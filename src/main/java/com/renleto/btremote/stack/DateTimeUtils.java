package com.renleto.btremote.stack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间日期工具类 (线程安全)
 */
public class DateTimeUtils {
    /** 单日毫秒数 */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    /** 默认的日期时间格式 */
    private static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. The field is
     * volatile for the double-checked creation in getDateFormat.
     */
    private static volatile ThreadLocal<SimpleDateFormat> sDateFormatThreadLocal;

    /**
     * 获取当前日期时间 (线程安全)
     *
     * @return 当前日期时间
     */
    public static String getCurDateTime() {
        return getCurDateTime(DEFAULT_DATE_TIME_FORMAT);
    }

    /**
     * 获取当前日期时间 (线程安全)
     *
     * @param pattern 日期时间格式
     * @return 当前日期时间
     */
    public static String getCurDateTime(String pattern) {
        SimpleDateFormat simpleDateFormat = getDateFormat();
        // The per-thread formatter is mutated, so every call must apply its own pattern rather
        // than rely on the previous one.
        simpleDateFormat.applyPattern(pattern);
        Calendar calendar = Calendar.getInstance();
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 根据秒数获取时间  (默认格式 yyyy-MM-dd HH:mm:ss) (线程安全)
     *
     * @param second 秒数
     * @return
     */
    public static String getDateBySecond(long second) {
        // Converts seconds to milliseconds, e.g. 1500 s → 1500000 ms. Values above Long.MAX_VALUE
        // / 1000 wrap around.
        return getDateByMillis(second * 1000L);
    }

    /**
     * 根据毫秒数获取时间 (默认格式 yyyy-MM-dd HH:mm:ss) (线程安全)
     *
     * @param millis 毫秒数
     * @return
     */
    public static String getDateByMillis(long millis) {
        return getDateTime(millis, DEFAULT_DATE_TIME_FORMAT);
    }

    /**
     * 根据秒数获取时间 (线程安全)
     *
     * @param second
     * @param pattern 日期时间格式
     * @return
     */
    public static String getDateBySecond(long second, String pattern) {
        return getDateByMillis(second * 1000L, pattern);
    }

    /**
     * 根据毫秒数获取时间 (线程安全)
     *
     * @param millis
     * @param pattern 日期时间格式
     * @return
     */
    public static String getDateByMillis(long millis, String pattern) {
        return getDateTime(millis, pattern);
    }

    /**
     * 根据时间戳获取日期时间
     *
     * @param timeMillis 时间戳
     * @param pattern    日期时间格式
     * @return
     */
    public static String getDateTime(long timeMillis, String pattern) {
        String dateTime;
        SimpleDateFormat simpleDateFormat = getDateFormat();
        simpleDateFormat.applyPattern(pattern);
        Date date = new Date(timeMillis);
        dateTime = simpleDateFormat.format(date);
        return dateTime;
    }

    /**
     * 根据时间戳和时区获取日期时间, 格式化后恢复原有时区
     *
     * @param timeMillis 时间戳
     * @param pattern    日期时间格式
     * @param timeZone   时区
     * @return
     */
    public static String getDateTime(long timeMillis, String pattern, TimeZone timeZone) {
        String dateTime;
        SimpleDateFormat simpleDateFormat = getDateFormat();
        // The zone is restored after formatting so later calls on this thread keep the default
        // zone.
        TimeZone oldTimeZone = simpleDateFormat.getTimeZone();
        simpleDateFormat.setTimeZone(timeZone);
        simpleDateFormat.applyPattern(pattern);
        Date date = new Date(timeMillis);
        dateTime = simpleDateFormat.format(date);
        simpleDateFormat.setTimeZone(oldTimeZone);
        return dateTime;
    }

    /**
     * 获取 GMT 时区
     *
     * @return
     */
    public static TimeZone createGmtTimeZone() {
        return TimeZone.getTimeZone("GMT");
    }

    /**
     * 获取 GMT 或者默认时区
     *
     * @param gmt
     * @return
     */
    public static TimeZone createTimeZone(boolean gmt) {
        return gmt ? createGmtTimeZone() : TimeZone.getDefault();
    }

    public static String stampToTime(String s) {
        String res;
        // Uses its own formatter in the default zone and locale. s must be a decimal millisecond
        // count, or parsing throws NumberFormatException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT);
        long lt = Long.parseLong(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 获取两个时间戳之间的格式化时间差
     * eg:  输入两个时间戳
     *      有天: x天H小时M分钟S秒
     *      无天有小时: H小时M分钟S秒
     *      无天无小时有分钟: M分钟S秒
     *      无天无小时无分钟有秒: S秒
     *
     * @param timestamp1 时间戳
     * @param timestamp2 时间戳
     * @return
     * @see #getDistanceTimeStr(long)
     */
    public static String getDistanceTimeStr(long timestamp1, long timestamp2) {
        // Absolute difference, so argument order does not matter.
        long time = 0;
        if (timestamp1 < timestamp2) {
            time = timestamp2 - timestamp1;
        } else {
            time = timestamp1 - timestamp2;
        }
        return getDistanceTimeStr(time);
    }

    /**
     * 获取时长的格式化时间
     * eg:  输入毫秒时长
     *      有天: x天H小时M分钟S秒
     *      无天有小时: H小时M分钟S秒
     *      无天无小时有分钟: M分钟S秒
     *      无天无小时无分钟有秒: S秒
     *
     * @param time 时长 (毫秒)
     * @return
     */
    public static String getDistanceTimeStr(long time) {
        final long DAY = MILLIS_PER_DAY; // 一天的总毫秒数
        final long HOUR = 60 * 60 * 1000;     // 1小时的毫秒数
        final long MINUTE = 60 * 1000;        // 1分钟的毫秒数
        long[] hms = new long[3];        // 用来存放小时分钟秒的数组
        // The remainders are taken unit by unit. 90061000 ms → 1 day, 1 h, 1 min, 1 s →
        // "1天1小时1分钟1秒". Sub-second parts are truncated, so 999 → "0秒".
        long day = time / DAY;              // 一共多少天
        hms[0] = time / HOUR - day * 24;    // 剩余小时
        hms[1] = time / MINUTE - day * 24 * 60 - hms[0] * 60;  // 剩余分钟
        hms[2] = (time / 1000) - day * 24 * 60 * 60 - hms[0] * 3600 - hms[1] * 60;  // 剩余秒
        String distanceTime = "";
        // Once a larger unit is non-zero, smaller units are printed even when zero: 3600000 →
        // "1小时0分钟0秒".
        if (day != 0) {
            distanceTime = day + "天" + hms[0] + "小时" + hms[1] + "分钟" + hms[2] + "秒";
        } else if (hms[0] != 0) {
            distanceTime = hms[0] + "小时" + hms[1] + "分钟" + hms[2] + "秒";
        } else if (hms[1] != 0) {
            distanceTime = hms[1] + "分钟" + hms[2] + "秒";
        } else if (hms[2] != 0) {
            distanceTime = hms[2] + "秒";
        } else {
            distanceTime = "0" + "秒";
        }
        return distanceTime;
    }

    /**
     * Double-checked locking ensures the ThreadLocal is created once. Each thread's formatter
     * starts with the default pattern and locale.
     */
    private static SimpleDateFormat getDateFormat() {
        if (null == sDateFormatThreadLocal) {
            synchronized (DateTimeUtils.class) {
                if (null == sDateFormatThreadLocal) {
                    sDateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
                        @Override
                        protected SimpleDateFormat initialValue() {
                            return new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT, Locale.getDefault());
                        }
                    };
                }
            }
        }
        return sDateFormatThreadLocal.get();
    }

    /**
     * 获取两个时间的间隔时长
     * @param timestamp1 时间戳1
     * @param timestamp2 时间戳2
     * @return 间隔的时长
     */
    public static long getDistanceTime(long timestamp1, long timestamp2) {
        // Absolute difference, so argument order does not matter.
        long time = 0;
        if (timestamp1 < timestamp2) {
            time = timestamp2 - timestamp1;
        } else {
            time = timestamp1 - timestamp2;
        }
        return time;
    }
}
