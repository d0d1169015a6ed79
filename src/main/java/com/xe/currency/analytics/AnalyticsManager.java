/*
 * Sends Google Analytics hits immediately but queues Webtrends events in a static list that is
 * written to a private file by `stop`, reloaded by `start`, and replayed by `dispatch`. All state
 * is static and shared, and most methods synchronize on the class. The Webtrends tracking methods
 * add to `eventsList`, so `start` (or an earlier `dispatch`) must run first to create it.
 * `dispatch` flushes both services, and deletes the saved file only while started, so events saved
 * by `stop` stay on disk for the next `start`.
 */
package com.xe.currency.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;
import com.xe.currency.activity.XEApplication;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.util.Constants;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.currencypro.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {

	/**
	 * Pending Webtrends events; created by `start` or `sendSavedEvents`, emptied after each save
	 * or send.
	 */
	private static ArrayList<AnalyticsEvent> eventsList;
	private static WebtrendsDataCollector wtEvent = WebtrendsDataCollector.getInstance();
	private static boolean hasStarted = false;

	/**
	 * Both flags are private and never reassigned here, so every branch they guard runs.
	 */
	private static boolean useGoogleAnalytics = true;
	private static boolean useWebTrends = true;

	public synchronized static void start(Context context) {
		if (useWebTrends) {
			// A fresh list replaces any earlier one, and `loadEventsList` then appends the events
			// saved by the last `stop`.
			eventsList = new ArrayList<>();
			loadEventsList(context);
		}

		hasStarted = true;
	}

	public synchronized static void stop(Context context) {
		if (useWebTrends) {
			// Saving also clears the in-memory list, whether or not the write succeeded.
			saveEventsList(context);
		}

		hasStarted = false;
	}

	public static boolean isRunning() {
		return hasStarted;
	}

	public synchronized static void dispatch(Context context) {
		if (useGoogleAnalytics && context != null) {
			GoogleAnalytics.getInstance(context).dispatchLocalHits();
		}

		if (useWebTrends) {
			sendSavedEvents();
			// While running, the saved events were already loaded at `start` and just sent, so the
			// file copy is removed to keep them from being sent again; after `stop` the file holds
			// unsent events and is kept.
			if (hasStarted && context != null) {
				context.deleteFile(context.getString(R.string.file_eventslist));
			}
		}
	}

	private synchronized static void sendSavedEvents() {

		// Covers `dispatch` before any `start`, so the loop has a list to walk.
		if (eventsList == null) {
			eventsList = new ArrayList<>();
		}

		for (AnalyticsEvent currentEvent : eventsList) {
			currentEvent.track(wtEvent);
		}

		// Cleared after the loop; each `track` catches its own parameter error, so one bad event
		// does not stop the rest or leave them queued.
		eventsList.clear();
	}

	public synchronized static void trackPageView(Context context, String message) {
		// Track a page view using GoogleAnalytics

		if (useGoogleAnalytics && context != null) {
			// The tracker comes from the application object; any other application class means the
			// hit is skipped.
			if (context.getApplicationContext() instanceof XEApplication) {
				Tracker t = ((XEApplication) context.getApplicationContext()).getTracker();
				t.setScreenName(message);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}
	}

	public synchronized static void trackPageViewWebtrends(String message) {
		if (useWebTrends) {
			// Example: message "Settings" queues description "Settings viewed", type "view", no
			// custom data, group "Screen View"; nothing is sent until `dispatch`.
			eventsList.add(new AnalyticsScreenView(message, String.format("%s viewed", message), "view", null,
					"Screen View"));
		}
	}

	public synchronized static void trackEvent(Context context, String eventType, String description,
			String stringData, int intData) {

		// Track an event using GoogleAnalytics
		if (useGoogleAnalytics && context != null) {
			if (context.getApplicationContext() instanceof XEApplication) {
				Tracker t = ((XEApplication) context.getApplicationContext()).getTracker();

				// `intData` is widened to the long value that `setValue` takes.
				t.send(new HitBuilders.EventBuilder().setCategory(eventType).setAction(description)
						.setLabel(stringData).setValue(intData).build());
			}
		}

	}

	private synchronized static void trackEventWebtrends(String eventType, String description,
			Map<String, String> customData) {
		// Track an event using WebtrendsEvents
		if (useWebTrends) {
			eventsList.add(new AnalyticsCustomEvent(eventType, description, customData));
		}
	}

	/**
	 * Gathers four display settings into one Webtrends "Settings" event; nothing goes to Google
	 * Analytics, and symbols default to on when the preference is unset.
	 */
	public static void trackSettings(SharedPreferences prefs, Context context) {
		String isPinToTop = Constants.getBooleanStateString(Settings.isPinToTop());

		String decimals = String.valueOf(CurrencyFormat.getNumberOfDecimalsDisplayed(context));

		String symbols = Constants.getBooleanStateString(prefs.getBoolean(context.getString(R.string.pref_symbol_key),
				true));

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// Example: a 1080 by 1920 display gives "1080x1920".
		String resolution = width + "x" + height;

		// Set up for tracking settings using custom fields

		Map<String, String> customData = new HashMap<>();

		customData.put("PinToTop", isPinToTop);
		customData.put("NumberOfDecimalsDisplayed", decimals);
		customData.put("DisplaySymbols", symbols);
		customData.put("ScreenResolution", resolution);

		trackEventWebtrends("Settings", "User's custom settings", customData);
	}

	private synchronized static void saveEventsList(Context context) {
		String fileName = context.getString(R.string.file_eventslist);
		// Closing the object stream also closes `fos`, so the finally block closes only one of
		// them.
		ObjectOutputStream fileOut = null;
		FileOutputStream fos = null;

		try {
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fileOut = new ObjectOutputStream(fos);
			// Writes the whole list at once; every queued event and its custom map must serialize
			// or nothing is written.
			fileOut.writeObject(eventsList);
		} catch (Exception e) {
			String errorMessage = Utilities.getExceptionMessage(e);
			Log.e("XECurrency", errorMessage);
		} finally {
			// No events should be continued to be saved even if unsuccessfully
			// saved the list
			eventsList.clear();

			try {
				if (fileOut != null) {
					fileOut.close();
				} else if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				Log.e("XECurrency", Utilities.getExceptionMessage(e));
			}
		}
	}

	private synchronized static void loadEventsList(Context context) {
		String fileName = context.getString(R.string.file_eventslist);
		ObjectInputStream inputStream = null;
		FileInputStream fis = null;

		try {
			// With no file (first run, or deleted by `dispatch`) this throws, the error is logged,
			// and the list stays as `start` made it.
			fis = context.openFileInput(fileName);
			inputStream = new ObjectInputStream(fis);
			@SuppressWarnings("unchecked")
			ArrayList<AnalyticsEvent> savedEvents = (ArrayList<AnalyticsEvent>) inputStream.readObject();

			// Appends to the list `start` just created rather than replacing it.
			eventsList.addAll(savedEvents);
		} catch (Exception e) {
			String errorMessage = Utilities.getExceptionMessage(e);
			Log.e("XECurrency", errorMessage);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				Log.e("XECurrency", Utilities.getExceptionMessage(e));
			}
		}
	}

	/**
	 * Picks the Google Analytics property ID from the paid or free setting.
	 */
	public static String getGoogleID(Context context) {
		if (Settings.isPaidVersion(context)) {
			return "UA-PLACEHOLDER-PAID";
		}

		return "UA-PLACEHOLDER-FREE";
	}

}
