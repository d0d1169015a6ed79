package com.velsatec.utils;

/**
 * Called after the AdMob full-screen view is dismissed and the banner is hidden.
 */
public interface OnAdCloseListener {
	public void onClose();
}
