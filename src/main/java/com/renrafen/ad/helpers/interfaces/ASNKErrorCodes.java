/*
 * Defines the error codes as int constants in an interface, so a class can use them unqualified by
 * implementing it, or elsewhere as ASNKErrorCodes.EC_ names. Values run from 0 to 20 without gaps
 * and each is distinct, so they can serve as switch labels; EC_NONE is the only zero.
 */
package com.renrafen.ad.helpers.interfaces;

public interface ASNKErrorCodes {
	public static final int EC_NONE = 0;
	public static final int EC_UNKNOWN = 1;
	public static final int EC_NO_INSTANCE_FOUND = 2;
	public static final int EC_INSTANCE_EXISTS = 3;
	public static final int EC_WRONG_INPUT_PARAMS = 4;
	public static final int EC_CONNECTION_FAILED = 5;
	public static final int EC_VIDEO_NOT_EXISTS = 6;
	public static final int EC_VIDEO_EXISTS = 7;
	public static final int EC_VIDEO_PREPARE_FAILED = 8;
	public static final int EC_VIDEO_NOT_PREPARED = 9;
	public static final int EC_VIDEO_UNLOADED = 10;
	public static final int EC_AUDIO_NOT_EXISTS = 11;
	public static final int EC_AUDIO_EXISTS = 12;
	public static final int EC_AUDIO_PREPARE_FAILED = 13;
	public static final int EC_AUDIO_UNLOADED = 14;
	public static final int EC_AUDIO_NOT_PREPARED = 15;
	public static final int EC_NO_SDCARD = 16;
	public static final int EC_MEDIA_ENCODE_FAILED = 17;
	public static final int EC_SENSOR_NOT_AVAILABLE = 18;
	public static final int EC_NETWORK_CREATION_FAILED = 19;
	public static final int EC_NETWORK_HANDLE_FAILED = 20;
}
