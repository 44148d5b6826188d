/*
 * Formats and parses dates with caller-given patterns, and reads the current year and month from
 * the default calendar.
 */
package com.jalberen.jdb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {
    public static final String pattern_month = "yyyyMM";
    public static final String pattern_day_no = "yyyyMMdd";
    public static final String pattern_day = "yyyy-MM-dd";

    /**
     * A null date (e.g. an unparsable String2Date result) gives "".
     */
    public static String Date2String(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Each call builds a new formatter, since SimpleDateFormat keeps mutable state and is not
        // safe to share between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date String2Date(String text, String pattern) {
        try {
            // Parsing is lenient by default, so out-of-range fields roll over instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1-12.
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0 for January, hence the added 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
