/*
 * Callback with one method for each lifecycle event: resume, pause and destroy.
 */
package com.velsatec.model;

public interface OnAdStatusChangeListener {
	public void onResume();
	public void onPause();
	public void onDestroy();	
}
