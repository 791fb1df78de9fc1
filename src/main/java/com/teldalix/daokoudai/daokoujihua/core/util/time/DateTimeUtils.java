/*
 * Converts between epoch milliseconds, formatted text and calendar fields such as year, month and
 * day, and measures gaps between two times. Most field getters read a default-zone Calendar and
 * return 0 for negative input. The Beijing helpers shift an instant by the device's UTC offset and
 * then by eight hours, so the shifted value shows Beijing wall-clock time when formatted in the
 * local zone. getCurrentYear and daysFromNow take their "now" from that shifted value.
 */
package com.teldalix.daokoudai.daokoujihua.core.util.time;

import android.text.TextUtils;
import android.text.format.Time;

import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    public static final String DATE_HOUR_PATTERN = "yyyy-MM-dd HH";
    public static final String DATE_HOUR_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DOT_YEAR_MONTH_PATTERN = "yyyy.MM";
    public static final String DOT_DATE_PATTERN = "yyyy.MM.dd";
    public static final String DOT_DATE_HOUR_PATTERN = "yyyy.MM.dd HH";
    public static final String DOT_DATE_HOUR_MINUTE_PATTERN = "yyyy.MM.dd HH:mm";
    public static final String DOT_DATE_TIME_PATTERN = "yyyy.MM.dd HH:mm:ss";

    /**
     * 8小时毫秒数
     */
    public static final long EIGHT_HOURS_MILLIS = 8 * 60 * 60 * 1000;

    /**
     * 24小时毫秒数
     */
    public static final int ONE_DAY_MILLIS = 1 * 24 * 60 * 60 * 1000;

    /**
     * 2天毫秒数
     */
    public static final int TWO_DAYS_MILLIS = 2 * 24 * 60 * 60 * 1000;

    /**
     * 1小时毫秒数
     */
    public static final int ONE_HOUR_MILLIS = 1 * 60 * 60 * 1000;

    /**
     * 十分钟毫秒数
     */
    public static final int TEN_MINUTES_MILLIS = 10 * 60 * 1000;

    /**
     * 一分钟毫秒数 long
     */
    public static final long ONE_MINUTE_MILLIS = 1 * 60 * 1000;

    /**
     * 一小时毫秒数 long
     */
    public static final long ONE_HOUR_MILLIS_LONG = 1 * 60 * 60 * 1000;

    /**
     * 一天毫秒数 long
     */
    public static final long ONE_DAY_MILLIS_LONG = 1 * 24 * 60 * 60 * 1000;


    public static final String YEAR_PATTERN = "yyyy";

    public static final String MONTH_PATTERN = "MM";

    public static final String DAY_PATTERN = "dd";

    public static final String HOUR12_PATTERN = "hh";

    public static final String HOUR24_PATTERN = "HH";

    /**
     * In SimpleDateFormat, "KK" is the hour in am/pm counted 0-11, while "hh" counts 1-12.
     */
    public static final String HOUR12_ZERO_PATTERN = "KK";

    /**
     * In SimpleDateFormat, "kk" is the hour of day counted 1-24, while "HH" counts 0-23.
     */
    public static final String HOUR24_ZERO_PATTERN = "kk";

    public static final String MINUTE_PATTERN = "mm";

    public static final String SECOND_PATTERN = "ss";

    public static final String SPACE = " ";

    public static final String DOT = ".";

    public static final String UNDERSCORE = "_";

    public static final String DASH = "-";

    public static final String COLON = ":";

    public static final String SLASH = "/";

    public static final String YEAR_MONTH_PATTERN = "yyyy-MM";

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateTimeUtils() {

    }

    /**
     * Used as the log tag for the parse and format errors below.
     */
    public static final String TAG = DateTimeUtils.class.getSimpleName();


    /**
     * 时间毫秒数格式化为指定格式字符串
     *
     * @param dateText 时间毫秒数
     */
    public static String formatDate(long dateText, String fmt) {
        String result = null;
        try {
            if (TextUtils.isEmpty(String.valueOf(dateText))) {
                throw new NullPointerException("dateText不能为空");
            }
            // An empty or null pattern is logged and turned into a null result instead of an
            // exception.
            if (TextUtils.isEmpty(fmt)) {
                throw new NullPointerException("fmt不能为空");
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fmt);
            result = simpleDateFormat.format(new Date(dateText));
        } catch (NullPointerException e) {
            LogUtils.logError(AppRoot.getAppContext(), TAG, e.getMessage(), e);
            return null;
        }
        return result;
    }


    /**
     * 字符串解析为时间毫秒数
     */
    public static long parseDate(String dateText, String fmt) {
        long result = 0L;
        try {
            if (TextUtils.isEmpty(dateText)) {
                throw new NullPointerException("dateText不能为空");
            }
            if (TextUtils.isEmpty(fmt)) {
                throw new NullPointerException("fmt不能为空");
            }

            // The parse uses the default zone and locale, so the same text gives different millis
            // on devices in different zones.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fmt, Locale.getDefault());
            result = simpleDateFormat.parse(dateText).getTime();
        } catch (NullPointerException e) {
            LogUtils.logError(AppRoot.getAppContext(), TAG, e.getMessage(), e);
            // On empty input or unparseable text the error is logged and 0 is returned, so callers
            // cannot tell a failure from the epoch itself.
            return result;
        } catch (ParseException e) {
            LogUtils.logError(AppRoot.getAppContext(), TAG, e.getMessage(), e);
            return result;
        }
        return result;
    }


    /**
     * 毫秒数转android.text.format.Time格式
     *
     * @return android.text.format.Time
     */
    public static Time toAndroidTime(long timeInMillis) {
        Time result = new Time();
        result.set(timeInMillis);
        return result;
    }

    /**
     * 毫秒数转仅包含Date的格式
     *
     * @return java.util.Date
     */
    public static Date toDate(long timeInMillis) {
        return new Date(timeInMillis);
    }

    /**
     * 根据时区，将毫秒数转换为UTC时间的毫秒数
     */
    public static long toUtcMillis(long timeInMillis) {
        Time time = toAndroidTime(timeInMillis);
        // gmtoff is the local offset from UTC in seconds at that instant, including daylight time.
        // Example: in a UTC+8 zone, 28,800 × 1000 ms is subtracted.
        return timeInMillis - time.gmtoff * 1000l;
    }

    /**
     * 根据时区，将毫秒数转换为北京时间
     */
    public static long toBeijingMillis(long timeInMillis) {
        long utcMillis = toUtcMillis(timeInMillis);
        // Worked: the result is instant + 8h − localOffset, so a local-zone formatter adds
        // localOffset back and shows Beijing wall time. In a UTC+8 zone the input comes back
        // unchanged.
        return utcMillis + EIGHT_HOURS_MILLIS;
    }

    /**
     * 返回当前的北京时间的毫秒数
     */
    public static long getNowBeijingMillis() {
        return toBeijingMillis(System.currentTimeMillis());
    }

    /**
     * 返回当前系统时间的毫秒数
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int getYear(long when) {
        // Negative millis give 0 rather than a pre-1970 year.
        if (when < 0) {
            return 0;
        }
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(when);
        return t.get(Calendar.YEAR);
    }

    /**
     * @return 当前年份
     */
    public static int getCurrentYear() {
        return getYear(getNowBeijingMillis());
    }

    /**
     * 获取当前月份经过X个月之后的年份
     *
     * @param later 是否x个月之后
     */
    public static int getYearAfterMonths(long when, int x, boolean later) {
        int year = getYear(when);
        int month = getMonth(when);
        // x is split into whole years and leftover months, e.g. x = 14 gives 1 year and 2 months.
        int tApart = x / 12;
        int appMonth = x % 12;

        if (later) {
            // Example: November (11) plus 2 months exceeds 12, so the year goes up by 1 + 1 = 2
            // for x = 14.
            if (month + appMonth <= 12) {
                year += tApart;
            } else {
                year += tApart + 1;
            }
        } else {
            // Going back from March by 3 months: 3 > 3 fails, so the year drops by 0 + 1, landing
            // in the previous December.
            if (month > appMonth) {
                year -= tApart;
            } else {
                year -= tApart + 1;
            }
        }
        return year;
    }

    public static int yearsBetween(long time, long now) {
        if (time >= now) { // 降序日期
            return 0;
        } else {
            Calendar t = Calendar.getInstance();
            t.setTimeInMillis(time);
            int y1 = t.get(Calendar.YEAR);
            t.setTimeInMillis(now);
            int y2 = t.get(Calendar.YEAR);

            // Only the year fields are compared, so Dec 31 to Jan 1 of the next year already
            // counts as 1.
            int year = y2 - y1;
            return year;
        }
    }


    public static int getMonth(long when) {
        if (when < 0) {
            return 0;
        }
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(when);
        // The 0-based Calendar month is returned as 1-12.
        return t.get(Calendar.MONTH) + 1;
        // NOTE: months are zero-based in java.util.Calendar.
    }

    /**
     * 获取某一时间经过X个月之后的月份
     *
     * @param later 是否x个月之后
     */
    public static int getMonthAfterOffset(long when, int x, boolean later) {
        int month = getMonth(when);
        int appMonth = x % 12;

        if (later) {
            if (month + appMonth <= 12) {
                month += appMonth;
            } else {
                // Wraps past December, e.g. month 11 with offset 3 gives 11 + 3 − 12 = 2.
                month += appMonth - 12;
            }
        } else {
            if (month > appMonth) {
                month -= appMonth;
            } else {
                // Wraps before January, e.g. month 3 with offset 3 gives 12. This matches the year
                // chosen by getYearAfterMonths.
                month = month - appMonth + 12;
            }
        }
        return month;
    }


    /**
     * @return 相差的月份
     */
    public static int monthsBetween(long time, long now) {
        if (time >= now) { // 降序日期
            return 0;
        } else {
            Calendar t = Calendar.getInstance();
            t.setTimeInMillis(time);
            int y1 = t.get(Calendar.YEAR);
            int m1 = t.get(Calendar.MONTH);
            t.setTimeInMillis(now);
            int y2 = t.get(Calendar.YEAR);
            int m2 = t.get(Calendar.MONTH);

            int month;
            // Both branches reduce to (y2 − y1) × 12 + (m2 − m1). Day of month is ignored, so Jan
            // 31 to Feb 1 gives 1.
            if (m2 >= m1) {
                month = (y2 - y1) * 12;
                month += m2 - m1;
            } else {
                month = (y2 - y1 - 1) * 12;
                month += 12 + m2 - m1;
            }
            return month;
        }
    }

    public static int getDayOfMonth(long when) {
        if (when < 0) {
            return 0;
        }
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(when);
        return t.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param dateFrom 比较的起始时间毫秒数
     * @param now      结束时间毫秒数
     * @return 相差天数
     */
    public static int daysBetween(long dateFrom, long now) {
        // The order of the two times does not matter. Integer division drops partial days, e.g. 47
        // hours gives 1.
        long day = (Math.abs(now - dateFrom)) / ONE_DAY_MILLIS_LONG;

        return (int) Math.floor(day);
    }

    /**
     * @return 与当前时间相差天数，北京时间
     */
    public static int daysFromNow(long time) {
        // The argument is compared with the Beijing-shifted now, so it should be in the same
        // shifted form to give a meaningful gap.
        long now = getNowBeijingMillis();
        long day = (Math.abs(time - now)) / ONE_DAY_MILLIS_LONG;

        return (int) Math.floor(day);
    }

    public static long getMillisWithinDay(long from, long now) {
        long millis = Math.abs(now - from);
        // Keeps only the part beyond whole days, e.g. a 26-hour gap gives 7,200,000 ms, which is 2
        // hours.
        return millis % ONE_DAY_MILLIS;
    }

    public static int getMaxDayOfMonth(Long when) {
        // when is auto-unboxed, so a null Long throws here.
        if (when < 0) {
            return 0;
        }
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(when);
        // Reports the month's length in the default zone, e.g. 29 for February 2024.
        return t.getActualMaximum(Calendar.DATE);
    }

    /**
     * @return the max day of the current month.
     */
    public static int getCurrentMonthDays() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.DATE, 1);
        // Rolling the 1st back by one day wraps within the same month to its last day without
        // changing the month.
        time.roll(Calendar.DATE, -1);
        return time.get(Calendar.DATE);
    }

    /**
     * @return the max day of the specific month and year.
     */
    public static int getMonthDays(int year, int month) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        // The 1-based month is turned into Calendar's 0-based field. Setting the day to 1 before
        // rolling keeps a current date such as the 31st from spilling into the next month.
        time.set(Calendar.MONTH, month - 1);
        time.set(Calendar.DATE, 1);
        time.roll(Calendar.DATE, -1);
        return time.get(Calendar.DATE);
    }


}
