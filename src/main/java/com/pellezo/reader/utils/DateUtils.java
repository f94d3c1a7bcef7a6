/*
 * Formats dates with the default locale and time zone, building a new formatter on each call.
 * formatTimestamp takes seconds since the epoch and multiplies them by 1000, so 60 means one
 * minute past the epoch.
 */
package com.pellezo.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String nowDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date());
    }

    public static String formatTimestamp(long timestamp, String format) {
        Date date = new Date();
        date.setTime(timestamp * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static String nowTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date());
    }
}
