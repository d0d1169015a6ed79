/*
 * Names the keys for calendar event extras. CALENDAR_FREQUENCY is a prefix rather than a whole
 * key: "FREQ=" begins the frequency part of an iCalendar recurrence rule, the kind of value kept
 * under "rrule".
 */
package com.renrafen.ad.helpers.interfaces;

public interface ExtrasHelper {
	public static final String CALENDAR_EVENT_TITLE = "title";
	public static final String CALENDAR_EVENT_DESCRIPTION = "description";
	public static final String CALENDAR_ALL_DAY = "allDay";
	public static final String CALENDAR_RECURRENCE_RULE = "rrule";
	public static final String CALENDAR_BEGIN_TIME = "beginTime";
	public static final String CALENDAR_END_TIME = "endTime";
	public static final String CALENDAR_EVENT_LOCATION = "eventLocation";
	public static final String CALENDAR_FREQUENCY = "FREQ=";
}
