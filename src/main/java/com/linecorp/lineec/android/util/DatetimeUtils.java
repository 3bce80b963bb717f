package com.linecorp.lineec.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.AmPmClockFormat;
import unnamed.AmPmTimeFormat;
import unnamed.DateOnlyFormat;
import unnamed.DayMonthWeekdayFormat;
import unnamed.DayShortMonthFormat;
import unnamed.TwentyFourHourDateTimeFormat;

/**
 * Date texts of the screens. The formats are per thread (SimpleDateFormat is not thread safe) and
 * made for the locale of their thread's first use; resetThreadLocals drops them after the user
 * changed the language.
 */
public class DatetimeUtils {

    private static ThreadLocal<SimpleDateFormat> dateTimeFormat;
    private static ThreadLocal<SimpleDateFormat> dateFormat;
    private static ThreadLocal<SimpleDateFormat> chatTimeFormat;
    private static ThreadLocal<SimpleDateFormat> chatSeparatorFormat;
    private static ThreadLocal<SimpleDateFormat> timeFormat;
    private static ThreadLocal<SimpleDateFormat> dayMonthFormat;

    static {
        resetThreadLocals();
    }

    public static synchronized void resetThreadLocals() {
        dateTimeFormat = new TwentyFourHourDateTimeFormat();
        dateFormat = new DateOnlyFormat();
        chatTimeFormat = new AmPmClockFormat();
        chatSeparatorFormat = new DayMonthWeekdayFormat();
        timeFormat = new AmPmTimeFormat();
        dayMonthFormat = new DayShortMonthFormat();
    }

    /** date and time, e.g. 09/03/2015 14:05 */
    public static String toDateStringFormat(long timeInMillis) {
        return dateTimeFormat.get().format(new Date(timeInMillis));
    }

    /** date only, e.g. 09/03/2015 */
    public static String toShopCommonDateString(long timeInMillis) {
        return dateFormat.get().format(new Date(timeInMillis));
    }

    /** time of a chat message, e.g. PM 2:05 */
    public static String toChatHistoryMessageFormat(long timeInMillis) {
        return chatTimeFormat.get().format(new Date(timeInMillis));
    }

    /** the day line between chat messages of different days, e.g. 9/3 (Mon) */
    public static String toChatHistoryDateSeperatorFormat(long timeInMillis) {
        return chatSeparatorFormat.get().format(new Date(timeInMillis));
    }

    /** the time for today, the day and month for this year, else the date */
    public static String toRelativeDateStringFormat(long timeInMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeInMillis);
        Date date = new Date(timeInMillis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return dateFormat.get().format(date);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return dayMonthFormat.get().format(date);
        }
        return timeFormat.get().format(date);
    }
}
