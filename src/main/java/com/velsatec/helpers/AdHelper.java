/*
 * Keeps one list of AdHandler objects and a Flurry on/off flag in static fields, so every caller
 * in the process shares the same state.
 */
package com.velsatec.helpers;

import java.util.ArrayList;

/*
 * A singleton class containing an ArrayList of all AdHandler objects 
 */

public class AdHelper {
	private static ArrayList<AdHandler> mAds = new ArrayList<AdHandler>();
	private static boolean isFlurryOperational = false;
	
	public static ArrayList<AdHandler> getAds() {
		return mAds;
	}
	
	public static boolean isFlurryOperational() {
		return isFlurryOperational;
	}

	public static void setFlurryOperational(boolean isFlurryOperational) {
		AdHelper.isFlurryOperational = isFlurryOperational;
	}

	
	public static void setAds(ArrayList<AdHandler> ads) {
		mAds = ads;
	}
	
	public static void addAd(AdHandler newAdHandler) {
		// setAds may store null, so addAd builds an empty list first. removeAd does nothing in
		// that case.
		if(mAds == null)
			mAds = new ArrayList<AdHandler>();
		mAds.add(newAdHandler);
	}
	
	public static void removeAd(AdHandler adHandler) {
		if(adHandler!=null && mAds!=null)
			mAds.remove(adHandler);
	}
}
