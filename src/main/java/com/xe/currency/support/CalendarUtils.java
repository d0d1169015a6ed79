/*
 * Compares Calendars at different granularities using Joda comparators, which check only the
 * fields from a lower limit (inclusive) up to an upper limit (exclusive).
 */
package com.xe.currency.support;

import java.util.Calendar;

import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeFieldType;

public class CalendarUtils {
	/**
	 * The check is strict, so equal instants give false.
	 */
	public static boolean isAfter(Calendar cal1, Calendar cal2) {
		return cal1.getTimeInMillis() > cal2.getTimeInMillis();
	}

	/**
	 * Compares only the day of week, then the time of day to the minute, so seconds and the
	 * calendar date are ignored: two Mondays at 09:30 match.
	 */
	public static boolean isSameWeekdayAndTime(final Calendar calendar1, final Calendar calendar2) {
		final DateTimeComparator dayOfWeekComparator = DateTimeComparator.getInstance(DateTimeFieldType.dayOfWeek(), DateTimeFieldType.weekOfWeekyear());
		final DateTimeComparator timeComparator = DateTimeComparator.getInstance(DateTimeFieldType.minuteOfDay(), DateTimeFieldType.dayOfWeek());
		return dayOfWeekComparator.compare(calendar1, calendar2) == 0 && timeComparator.compare(calendar1, calendar2) ==
		                                                                 0;
	}

	public static boolean isSameMoment(final Calendar calendar1, final Calendar calendar2) {
		// Adding the full date means the two calendars must fall in the same minute.
		return isSameWeekdayAndTime(calendar1, calendar2) && isSameDay(calendar1, calendar2);
	}

	public static boolean isSameDay(final Calendar calendar1, final Calendar calendar2) {
		final DateTimeComparator dayOfYearComparator = DateTimeComparator.getInstance(DateTimeFieldType.dayOfYear());
		return dayOfYearComparator.compare(calendar1, calendar2) == 0;
	}
}
