/*
 * Converts dates to and from text through a per-thread SimpleDateFormat supplied by
 * DateFormatFactory, and builds localized relative labels: a just-now text, minutes or hours ago,
 * a time of day within the last one or two days, or a date. setContext must be called before any
 * relative or year-free formatting, because those paths read resources and system formats from the
 * stored context. The long and Calendar overloads all end in the eight-argument
 * getRelativeDateString, which picks a branch from the distance to now and to the start of today.
 */
package com.linecorp.lineec.android.base.util;

import android.content.Context;

import com.linecorp.lineec.android.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.quatenex.line.android.common.lang.PluralUtil;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.DateFormatFactory;

public final class DateUtils {
	public static final int DATE_TYPE_TIME_ONLY = 0;
	public static final int DATE_TYPE_RELATIVE_DATE = 1;

	/**
	 * Fixed patterns used for older times when isIncludeDate is false: day/month with the time in
	 * the current year, and day/month/year for other years.
	 */
	private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("d/M H:mm");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
	private static Context appContext;

	/**
	 * Each thread gets its own instance, because SimpleDateFormat keeps mutable state while it
	 * parses and formats.
	 */
	private static final ThreadLocal<SimpleDateFormat> utcFormat =
			new DateFormatFactory();

	public static Date parseUTCDate(String utcDateText) {
		Date now;
		// Empty text, as judged by StringUtils.isEmpty, and unparsable text both fall back to the
		// current time, so the result is a non-null Date in either case.
		if (StringUtils.isEmpty(utcDateText)) {
			now = new Date();
		} else {
			try {
				now = utcFormat.get().parse(utcDateText);
			} catch (Throwable e) {
				e.printStackTrace();
				now = new Date();
			}
		}
		return now;
	}

	public static String formatToUTCDate(final Date date) {
		// A null date gives the empty string instead of a formatted value.
		return date == null ? "" : utcFormat.get().format(date);
	}

	public static void setContext(final Context context) {
		appContext = context;
	}

	public static String getRelativeDateString(final long timeInMillis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		return getRelativeDateString(cal);
	}

	public static String getRelativeDateString(boolean isIncludeDate,
	                                           final long timeInMillis, boolean isOverDaysCountAsOverDay,
	                                           int justNowResId,
	                                           int minutesAgoPluralResId,
	                                           int hoursAgoPluralResId,
	                                           int dateAndTimeFormatResId, int twoDaysAgoDateAndTimeFormatResId) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeInMillis);
		return getRelativeDateString(isIncludeDate, cal, isOverDaysCountAsOverDay,
				justNowResId, minutesAgoPluralResId, hoursAgoPluralResId,
				dateAndTimeFormatResId, twoDaysAgoDateAndTimeFormatResId);
	}

	/**
	 * With isOverDaysCountAsOverDay false only the one-day window applies, so the -1 second-day
	 * resource is never read.
	 */
	public static String getRelativeDateString(final Calendar createdAt) {
		return getRelativeDateString(false, createdAt, false,
				R.string.chat_just_now, R.plurals.time_minutes_ago, R.plurals.time_hours_ago,
				R.string.list_day_logtime,
				-1);
	}

	public static String getRelativeDateString(boolean isIncludeDate,
	                                           final Calendar createdAt,
	                                           boolean isOverDaysCountAsOverDay,
	                                           int justNowResId, int minutesAgoPluralResId,
	                                           int hoursAgoPluralResId, int dateAndTimeFormatResId,
	                                           int twoDaysAgoDateAndTimeFormatResId) {
		// today becomes midnight of the current day; set(...) leaves MILLISECOND untouched, so
		// now's millisecond part carries over into it.
		final Calendar now = Calendar.getInstance();
		final Calendar today = Calendar.getInstance();
		today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		// A value of zero or less means createdAt falls today or later; a positive value is how
		// far createdAt lies before today's midnight.
		final long diffFromToday = today.getTimeInMillis() - createdAt.getTimeInMillis();
		
		final long diffFromNow = now.getTimeInMillis() - createdAt.getTimeInMillis();
		// Multiplier for the day window: one day, or two when isOverDaysCountAsOverDay is set; 2 ×
		// 86,400,000 still fits in an int.
		final int didCalDaysRatio = isOverDaysCountAsOverDay ? 2 : 1;
		
		final String result;
		if (diffFromToday <= 0) {
			// Example: 45 s ago gives the just-now text, and so do future times. 30 min 20 s gives
			// minutes = 30, and 3 h 10 min gives hours = 3, because the division truncates.
			if (diffFromNow <= 60 * 1000) {
				result = appContext.getResources().getString(justNowResId);
			} else if (diffFromNow <= 60 * 60 * 1000) {
				final int minutes = (int) (diffFromNow / (60 * 1000));
				result = PluralUtil.getQuantityString(minutesAgoPluralResId, minutes, minutes);
			} else {
				final int hours = (int) (diffFromNow / (60 * 60 * 1000));
				result = PluralUtil.getQuantityString(hoursAgoPluralResId, hours, hours);
			}
		} else if (diffFromToday <= 24 * 60 * 60 * 1000 * didCalDaysRatio) {
			final java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(appContext);
			final String dateFormat;
			if (isIncludeDate) {
				dateFormat = timeFormat.format(createdAt.getTime());
			} else {
				dateFormat = timeFormat.format(createdAt.getTime());
			}
			// On the second day, -1 means there is no separate resource and the one-day format is
			// reused.
			if (diffFromToday <= 24 * 60 * 60 * 1000) {
				result = MessageFormat.format(appContext.getResources().getString(dateAndTimeFormatResId), dateFormat);
			} else {
				if (twoDaysAgoDateAndTimeFormatResId == -1) {
					result = MessageFormat.format(appContext.getResources().getString(dateAndTimeFormatResId), dateFormat);
				} else {
					result = MessageFormat.format(appContext.getResources().getString(twoDaysAgoDateAndTimeFormatResId), dateFormat);
				}
			}
		} else {
			// Beyond the window, the same calendar year leaves out the year and other years show
			// it; isIncludeDate adds the locale time of day in both cases.
			if (now.get(Calendar.YEAR) == createdAt.get(Calendar.YEAR)) {
				if (isIncludeDate) {
					java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(appContext);
					result = getDateExcludeYear(createdAt.getTime()) + " " + timeFormat.format(createdAt.getTime());
				} else {
					result = shortDateTimeFormat.format(createdAt.getTime());
				}
			} else {

				if (isIncludeDate) {
					java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(appContext);
					result = android.text.format.DateFormat.getMediumDateFormat(appContext).format(createdAt.getTime())
					+ " " + timeFormat.format(createdAt.getTime());
				} else {
					result = dateFormat.format(createdAt.getTime());
				}
			}
		}
		return result;
	}

	/**
	 * Takes the system short or medium date pattern and strips the year from it. The cast requires
	 * the system DateFormat to be a SimpleDateFormat, and anything else throws ClassCastException.
	 */
	public static String getDateFormatExcludeYear(boolean defaultDateFormat) {
		java.text.DateFormat dateFormat;
		if (defaultDateFormat) {
			dateFormat = android.text.format.DateFormat.getDateFormat(appContext);
		} else {
			dateFormat = android.text.format.DateFormat.getMediumDateFormat(appContext);
		}
		String pattern = ((SimpleDateFormat) dateFormat).toPattern();
		return toExcludeYearFormat(pattern);
	}

	/**
	 * Keeps the first month field and the day field in pattern order, with the characters between
	 * them, and drops the rest. Example: "MMM d, yyyy" yields "MMM d", and "dd.MM.yyyy" yields
	 * "d.M" because repeated letters collapse. If the second field never appears, the result is
	 * empty.
	 */
	public static String toExcludeYearFormat(String pattern) {
        StringBuilder buf = new StringBuilder();
        StringBuilder sub = new StringBuilder();
        String found = null;
        String notFound = null;
        boolean isFound = false;
        boolean isMmm = pattern.contains("MMM");
        for (int i = 0; i < pattern.length(); i++) {
            int c = pattern.charAt(i);
            if (found == null && notFound == null) {
                if (c == 'M') {
                    found = isMmm ? "MMM" : "M";
                    notFound = "d";
                    isFound = true;
                } else if (c == 'd') {
                    found = "d";
                    notFound = isMmm ? "MMM" : "M";
                    isFound = true;
                }
            } else if (notFound.charAt(0) == c) {
                buf.append(found);
                buf.append(sub);
                buf.append(notFound);
                break;
            }
            if (isFound && c != found.charAt(0) && c != notFound.charAt(0)) {
                sub.append((char) c);
            }
        }
        return buf.toString();
    }

	/**
	 * Builds a new SimpleDateFormat in the default locale on every call, from the medium pattern
	 * with its year removed.
	 */
	public static String getDateExcludeYear(Date date) {
        String pattern = getDateFormatExcludeYear(false);
		return new SimpleDateFormat(pattern).format(date);
	}

}
