/*
 * Holds four event action strings, each the lowercase form of its constant name, such as
 * "action_pause".
 */
package com.renrafen.ad.helpers.interfaces;

public interface ASNKEvent {
	public static final String ACTION_PAUSE = "action_pause";
	public static final String ACTION_RESUME = "action_resume";
	public static final String ACTION_PRELOAD_READY = "action_preload_ready";
	public static final String ACTION_NOTHING_TO_LOAD = "action_nothing_to_load";
}
