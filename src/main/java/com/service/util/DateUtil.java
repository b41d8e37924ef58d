/*
 * Formats the current time or a given epoch-millisecond timestamp as date strings, and compares
 * two timestamps by their formatted calendar day in the default time zone.
 */
package com.service.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    public static String nowDateTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.TAIWAN);
        return df.format(System.currentTimeMillis());
    }

    public static String today() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        return df.format(System.currentTimeMillis());
    }

    /**
     * Timestamps of zero or below format to "", so two such values count as the same day.
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        String time1 = formatTime(timestamp1, "yyyy-MM-dd");
        String time2 = formatTime(timestamp2, "yyyy-MM-dd");
        return time1.equals(time2);
    }

    public static String formatTime(long timestamp, String pattern) {
        if (timestamp > 0){
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp);
        }else{
            return "";
        }
    }
}
