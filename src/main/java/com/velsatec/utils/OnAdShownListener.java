package com.velsatec.utils;

/**
 * Receives true when the AdMob banner is received and shown, and false when it fails to load.
 */
public interface OnAdShownListener {
	public void onShown(boolean isShown);
}
