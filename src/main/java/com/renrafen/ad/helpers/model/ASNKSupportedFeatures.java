/*
 * Holds one process-wide JSON map of feature flags for ad markup; the static initializer marks all
 * six listed keys true before any caller can read them.
 */
package com.renrafen.ad.helpers.model;

import com.renrafen.ad.helpers.Log;

import org.json.JSONObject;

public class ASNKSupportedFeatures {
	
	/**
	 * Static, so a call to supports changes the map for every ad; get returns this same live
	 * object.
	 */
	private static final JSONObject mJSON = new JSONObject();
	private static final ASNKSupportedFeatures instance = new ASNKSupportedFeatures();
	
	public final static String KEY_SMS = "sms";
	public final static String KEY_TEL = "tel";
	public final static String KEY_CAL = "calendar";
	public final static String KEY_PIC = "storePicture";
	public final static String KEY_VID = "inlineVideo";
	public final static String KEY_GPS = "gps";
	
	public static ASNKSupportedFeatures getInstance() {
        return instance;
    }
	
	private ASNKSupportedFeatures() {
		
	}
	
	public JSONObject get() {
		return mJSON;
	}
	
	static {
		try {
			mJSON.put(KEY_SMS, true);
			mJSON.put(KEY_TEL, true);
			mJSON.put(KEY_CAL, true);
			mJSON.put(KEY_PIC, true);
			mJSON.put(KEY_VID, true);
			mJSON.put(KEY_GPS, true);
		} catch (Exception e) {
			Log.w("Failed to add mraid support data...");
		}
	}
	
	/**
	 * Any key may be added or overwritten; for example supports(KEY_SMS, false) turns sms off for
	 * all later readers.
	 */
	public ASNKSupportedFeatures supports(String key, boolean support) {
		try {
			mJSON.put(key, support);
		} catch (Exception e) {
			Log.w("Failed to add mraid support data...");
		}
		return this;
	}

}
