package com.zenrivik.book.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as text. Days are "yyyy-MM-dd", zero padded, so they also sort and compare as strings;
 * the "All" form adds the time of day.
 */
public class GetDateUtil {
    private static final String DAY = "yyyy-MM-dd";

    /** Today, e.g. "2019-03-07". */
    public static String getDateFormat() {
        return daysAgo(0);
    }

    /** Today, e.g. "2019-03-07". */
    public static String gettodayDateFormat() {
        return daysAgo(0);
    }

    /** Now, e.g. "2019-03-07 14:05:09". */
    public static String gettodayAllDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    public static String getyestodayDateFormat() {
        return daysAgo(1);
    }

    public static String get7daysDateFormat() {
        return daysAgo(7);
    }

    public static String get30daysDateFormat() {
        return daysAgo(30);
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(c.getTime());
    }
}
