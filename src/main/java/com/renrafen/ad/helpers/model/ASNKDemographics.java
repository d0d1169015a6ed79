/*
 * Keeps one shared JSON object of user demographics, reached through getInstance; each setter
 * writes one key and returns the instance for chaining. get exposes the live object, so later
 * setter calls show up to whoever already holds it.
 */
package com.renrafen.ad.helpers.model;

import com.renrafen.ad.helpers.Log;

import org.json.JSONObject;

public class ASNKDemographics {
	
	public static enum Gender {
		UNKNOWN,
		MALE,
		FEMALE
	}
	
	private final static String KEY_ZIP = "zip";
	private final static String KEY_AGE = "age";
	private final static String KEY_GENDER = "gender";
	
	private final JSONObject mJSON = new JSONObject();
	private static final ASNKDemographics instance = new ASNKDemographics();
	
	public static ASNKDemographics getInstance() {
        return instance;
    }
	
	private ASNKDemographics() {
		
	}
	
	public JSONObject get() {
		return mJSON;
	}
	
	public ASNKDemographics setZipCode(int zip) {
		try {
			mJSON.put(KEY_ZIP, zip);
		} catch (Exception e) {
			Log.e("Failed to set zip code");
		}
		return this;
	}
	
	public ASNKDemographics setAge(int age) {
		try {
			mJSON.put(KEY_AGE, age);
		} catch (Exception e) {
			Log.e("Failed to set age");
		}
		return this;
	}
	
	public ASNKDemographics setGender(Gender gender) {
		try {
			// The enum name is lowercased, so FEMALE is stored as "female"; a null gender throws
			// inside the try and is only logged.
			mJSON.put(KEY_GENDER, gender.name().toLowerCase());
		} catch (Exception e) {
			Log.e("Failed to set gender");
		}
		return this;
	}

}
