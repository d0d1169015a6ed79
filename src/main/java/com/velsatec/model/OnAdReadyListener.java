/*
 * Callback for a finished ad request, with or without its response text.
 */
package com.velsatec.model;

public interface OnAdReadyListener {
	public void onReady();
	public void onReady(String pResult);
}
