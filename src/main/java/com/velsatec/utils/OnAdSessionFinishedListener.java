package com.velsatec.utils;

/**
 * Called when the AdMob ad leaves the application and the banner is hidden.
 */
public interface OnAdSessionFinishedListener {
	public void onFinished();
}
