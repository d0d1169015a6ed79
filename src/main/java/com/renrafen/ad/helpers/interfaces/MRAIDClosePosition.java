/*
 * Holds the seven close-button positions as lowercase words joined by hyphens; center alone has no
 * top or bottom prefix. Because these are plain strings, a misspelled literal still compiles, so
 * only these constants fix the exact spelling.
 */
package com.renrafen.ad.helpers.interfaces;

/**
 *
 *<p>Provides string constants for the MRAID close button position values.
 */
public interface MRAIDClosePosition {

	public static final String CENTER = "center";
	
	public static final String TOP_LEFT = "top-left";
	
	public static final String TOP_CENTER = "top-center";
	
	public static final String TOP_RIGHT = "top-right";
	
	public static final String BOTTOM_LEFT = "bottom-left";
	
	public static final String BOTTOM_CENTER = "bottom-center";
	
	public static final String BOTTOM_RIGHT = "bottom-right";
}
