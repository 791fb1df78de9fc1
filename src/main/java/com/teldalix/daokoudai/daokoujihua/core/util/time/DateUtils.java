/*
 * Wraps DateTimeUtils.formatDate and parseDate with fixed patterns for slash, dot, Chinese and
 * time-only display. It also adds a few helpers that work without a pattern: a zero-padded
 * hh:mm:ss clock and weekday name and index lookups. Formatting uses the default zone, and every
 * formatDate-backed method returns null when formatting is refused and parseDate's 0 when parsing
 * fails.
 */
package com.teldalix.daokoudai.daokoujihua.core.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    /**
     * Gives the same output as formatSlashDate, e.g. "2015/03/02".
     */
    public static String formatDate(long dateTime) {
        String fmt = "yyyy/MM/dd";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }

    public static String formatChineseYear(long dateTime) {
        String fmt = "yyyy年";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }


    public static String formatYear(long dateTime) {
        String fmt = "yyyy";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }

    public static String formatYearRange(long startDateTime, long endDateTime){
        // Joins two four-digit years with a dash, e.g. "2020-2023".
        return formatYear(startDateTime)+ DateTimeUtils.DASH + formatYear(endDateTime);
    }

    public static String formatDateTime(long dateTime) {
        String fmt = "yyyy/MM/dd HH:mm:ss";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }

    public static long parseDateTime(String dateTime) {
        String fmt = "yyyy/MM/dd HH:mm:ss";
        // Unparseable text yields 0 through parseDate rather than an exception.
        return DateTimeUtils.parseDate(dateTime, fmt);
    }

    public static String formatChineseDate(long dateTime) {
        String fmt = "yyyy年MM月dd日";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }

    public static String formatSlashDate(long dateTime) {
        String fmt = "yyyy/MM/dd";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }

     //24 hour format
    public static String formatMonthDayTime(long dateTime) {
        String fmt = "MM-dd HH:mm";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }

    //24 hour format
    public static String formatTime(long dateTime) {
        String fmt = "HH:mm:ss";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }

    /**
     * convert milliseconds to hour minute second within one day
     */
    public static String formatClockDuration(long milliseconds) {
        // The modulo keeps only the time within one day, e.g. 90,000,000 ms is 90,000 s and wraps
        // to 3,600 s.
        long second = (milliseconds/1000)%86400;
        // Each field is written as a tens digit and then a units digit, so it is always two
        // characters. Worked: 3,723,000 ms is 3,723 s, which becomes "01:02:03".
        String result = String.valueOf(second / 3600/10)+String.valueOf(second /3600%10)+ DateTimeUtils.COLON+
                String.valueOf(second % 3600 / 60/10)+String.valueOf(second % 3600 / 60%10)+ DateTimeUtils.COLON+
                String.valueOf(second % 60/10)+String.valueOf(second % 60%10);
        return result;
    }


    /**
     * convert hour minute second to long
     * @return millis
     */
    public static long parseTime(String dateTime) {
        String fmt = "HH:mm:ss";
        // With no date in the pattern, the time lands on 1970-01-01 in the default zone. For
        // example, "08:00:00" parses to 0 in a UTC+8 zone.
        return DateTimeUtils.parseDate(dateTime, fmt);
    }

    public static String formatShortMonthDayTime(long dateTime) {
        String fmt = "MM/dd HH:mm";
        // Gives the same output as formatMonthDayHourMinute, e.g. "03/02 14:05".
        return DateTimeUtils.formatDate(dateTime,fmt);
    }

    /*获取星期几,传入值为yyyy-mm-dd    2015-03-02  星期一*/
    public static String getWeekdayName(String dateString){
        String week = null;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
            // "E" gives the short weekday name in the default locale. A parse failure leaves the
            // result null after the stack trace is printed.
            SimpleDateFormat format1 = new SimpleDateFormat("E");
            week = format1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * 解析 Weekday 字符串，得到一个代表星期几的序列值
     */
    public static int parseWeekdayIndex(String weekday){
        int weekdayIndex = -1;
        // weekday must not be null. Monday maps to 1 and Sunday to 7, unlike Calendar.DAY_OF_WEEK,
        // which counts from Sunday = 1.
        if (weekday.equals("周一")){
            weekdayIndex = 1;
        }else if (weekday.equals("周二")){
            weekdayIndex = 2;
        } else if (weekday.equals("周三")) {
            weekdayIndex = 3;
        } else if (weekday.equals("周四")) {
            weekdayIndex = 4;
        } else if (weekday.equals("周五")) {
            weekdayIndex = 5;
        } else if (weekday.equals("周六")) {
            weekdayIndex = 6;
        } else if (weekday.equals("周日")) {
            weekdayIndex = 7;
        }
        // Any text other than the seven short weekday names leaves -1.
        return weekdayIndex;
    }

    public static String formatDotDate(long dateTime) {
        String fmt = "yyyy.MM.dd";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }


    public static String formatMonthDayHourMinute(long dateTime) {
        String fmt = "MM/dd HH:mm";
        return DateTimeUtils.formatDate(dateTime, fmt);
    }

}
