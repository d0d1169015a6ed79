/*
 * Runs a 92-day trial counted from a first-open time stored in default shared preferences.
 * `getTrialStatus(Context)` checks first use, then expiry, then one-time warnings at 14 and 7 days
 * before expiry, caching the result in `currentTrialStatus`. Warnings are remembered with a
 * boolean preference each, so each is returned once. `getIntentPurchaseXE` fills a purchase intent
 * with fixed item extras.
 */
package com.xe.currency.appinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xe.currency.util.Settings;

public class InAppPurchase {
	/**
	 * Cached first-open time; `firstUseCheck` loads it through `getOpenedTime` before the expiry
	 * is computed.
	 */
	private static long openedTime = 0;
	private static TrialStatus currentTrialStatus;
	/**
	 * Parallel arrays: index i pairs a preference key with its days before expiry, and enum
	 * ordinal i+1 is the matching status, so the order must follow `TrialTwoWeeks`,
	 * `TrialOneWeek`.
	 */
	private static String[] trialNoticeMessages = new String[] { "2 weeks", "1 week" };
	private static long[] trialNoticeDays = new long[] { 14, 7 };

	public static enum TrialStatus {
		TrialStart, TrialTwoWeeks, TrialOneWeek, TrialEnded, None
	}

	private static long getOpenedTime(Context context) {
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		openedTime = settings.getLong("openedTime", 0);
		return openedTime;
	}

	private static void setTimeFirstOpened(long value, Context context) {
		openedTime = value;

		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putLong("openedTime", openedTime);
		editor.commit();
	}

	/**
	 * Check how much time is left in the trial. <br/>
	 * On first use, start the trial. <br/>
	 * Within 14 or 7 days of expiry, send a notice once for each. <br/>
	 * After expiry, switch back to the free version.
	 * 
	 * @param context
	 * @return the current trial status
	 */
	public static TrialStatus getTrialStatus(Context context) {
		// start the trial on first use
		if (firstUseCheck(context)) {
			return currentTrialStatus;
		}

		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		final long curTime = System.currentTimeMillis();
		final long DAY = 24 * 60 * 60 * 1000;

		// Example: opened at time T, the trial ends at T plus 92 days.
		final long trialExpireTime = openedTime + 92 * DAY;
		if (trialExpired(context, curTime, trialExpireTime)) {
			return currentTrialStatus;
		}

		if (trialExpireWarning(curTime, trialExpireTime, settings)) {
			return currentTrialStatus;
		}

		// Reached when the trial is running, not ended, and no new notice is due.
		currentTrialStatus = TrialStatus.None;
		return currentTrialStatus;
	}

	private static boolean trialExpireWarning(long curTime, long trialExpireTime, SharedPreferences settings) {
		final long DAY = 24 * 60 * 60 * 1000;

		long remainingTime;
		boolean pastNoticeCheck;
		// The 7-day notice is checked first, so when both thresholds have passed unseen, this call
		// returns `TrialOneWeek`.
		for (int i = trialNoticeDays.length - 1; i >= 0; i--) {
			pastNoticeCheck = settings.getBoolean(trialNoticeMessages[i], false);
			remainingTime = trialExpireTime - trialNoticeDays[i] * DAY;

			// Example: 80 days after opening, the 7-day threshold (day 85) is not reached, but the
			// 14-day one (day 78) is, giving `TrialTwoWeeks`.
			if (curTime < remainingTime || pastNoticeCheck) {
				continue;
			}

			// first time this notice is reached; remember that it was shown
			currentTrialStatus = TrialStatus.values()[i + 1];

			final SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(trialNoticeMessages[i], true);
			editor.commit();
			return true;
		}
		return false;
	}

	private static boolean trialExpired(Context context, long curTime, long trialExpireTime) {
		if (curTime >= trialExpireTime) {

			// Once expired, every call clears both flags again and returns `TrialEnded`.
			Settings.setPaidVersion(false, context);
			Settings.setTrial(false, context);

			currentTrialStatus = TrialStatus.TrialEnded;
			return true;
		}

		return false;
	}

	private static boolean firstUseCheck(Context context) {

		// A missing key reads as 0, which marks the first use.
		if (getOpenedTime(context) == 0) {
			setTimeFirstOpened(System.currentTimeMillis(), context);

			currentTrialStatus = TrialStatus.TrialStart;
			return true;
		}

		return false;
	}

	/**
	 * Returns the last computed status without recomputing; null until `getTrialStatus(Context)`
	 * has run.
	 */
	public static TrialStatus getTrialStatus() {
		return currentTrialStatus;
	}

	/**
	 * Adds fixed item extras to the given intent and returns that same intent.
	 */
	public static Intent getIntentPurchaseXE(Intent serviceIntent) {
		serviceIntent.putExtra("ItemType", "01");
		serviceIntent.putExtra("ItemGroupId", "ITEM_GROUP_ID_PLACEHOLDER");
		serviceIntent.putExtra("IapMode", 0);
		serviceIntent.putExtra("ItemId", "ITEM_ID_PLACEHOLDER");
		return serviceIntent;
	}
}
