/*
 * Formats a millisecond time as HH:mm when it falls on the current calendar day in the default
 * time zone, else as yyyy-MM-dd HH:mm.
 */
package com.pelnemex.hellotime.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time label of chat rows and conversations: the time of day for today, else the date too.
 */
public class TimeFormatter {

    public static String format(Long timeMillis) {
        if (timeMillis == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Year and day of year together decide today, because the day number alone would also
        // match the same date in another year.
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : "yyyy-MM-dd HH:mm";
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
