/*
 * Both public methods go through parse, which gives null for missing or malformed text, and then
 * turn a millisecond difference into whole days.
 */
package com.zentedor.leidian.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Whole days between dates given as text. A missing date, or one that does not parse, counts as
 * no days.
 */
public class TimeUtils {

    /**
     * Days from start to end, e.g. 2024-01-01 to 2024-01-31 is 30; negative when end comes first.
     */
    public static long daysBetween(String start, String end, String pattern) {
        Date startDate = parse(start, pattern);
        Date endDate = parse(end, pattern);
        if (startDate == null || endDate == null) {
            return 0;
        }
        // toDays truncates toward zero, so 1 day 23 hours counts as 1, and minus 1 day 23 hours as
        // -1.
        return TimeUnit.MILLISECONDS.toDays(endDate.getTime() - startDate.getTime());
    }

    /**
     * Days from now until the date; negative once it has passed.
     */
    public static long daysFromNow(String date, String pattern) {
        Date endDate = parse(date, pattern);
        if (endDate == null) {
            return 0;
        }
        // Measured from the current instant, so a date at midnight less than 24 hours away still
        // gives 0.
        return TimeUnit.MILLISECONDS.toDays(endDate.getTime() - System.currentTimeMillis());
    }

    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // A new formatter per call keeps SimpleDateFormat's mutable state unshared. parse
            // reads from the start and ignores trailing text, so "2024-01-01x" with yyyy-MM-dd
            // still parses.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
