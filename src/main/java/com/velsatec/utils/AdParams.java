/*
 * Carries the settings for one ad request: the AdMob and Flurry identifiers, the autorefresh flag
 * and interval, and a creative counter. It also holds two device facts read once in the
 * constructor: the screen size in pixels and whether the active network is Wi-Fi. The class is
 * Serializable. Its platform objects are transient, and writeObject/readObject carry the screen
 * size and location across as plain ints and a Parcel byte array.
 */
package com.velsatec.utils;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AdParams implements Serializable {

	private static final long serialVersionUID = -5326567517064140363L;
	
	private String mAdMobUnitId;		// AdMob unit id
	private String mFlurryAppId;		// set Flurry App identifier
	
	/**
	 * Location is not Serializable, so writeObject stores it separately as marshalled Parcel
	 * bytes.
	 */
	private transient Location mLocation; // current location
	
	/**
	 * Stays "wwan" unless the constructor finds an active Wi-Fi network; there is no setter.
	 */
	private String mConnectionType = "wwan"; // get current connection type (wifi or wwan)
	
	/**
	 * Seconds. AdHandler computes (int)(timeout * 1000) ms, so 2.5 gives 2500 ms, and 0 or less
	 * falls back to its 120-second default.
	 */
	private double mUpdateTimeout = 0.0; // time out for autoupdate 
	
	private int mCreativeSequence = 0; // creative sequence counter

	private boolean mAutorefresh = false; // autorefresh flag
	
	// screen size variables 
	private transient Point mScreenSize;
	/**
	 * Only the constructor sets these; readObject does not restore them.
	 */
	private transient WindowManager mWM;
	private transient ConnectivityManager mCM;
	
	
	public AdParams(Context context) {
		mScreenSize = new Point();
		
		mWM = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		mCM = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		Display display = mWM.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		NetworkInfo NI = mCM.getActiveNetworkInfo();
		
		// If the metrics call throws NullPointerException, the screen size stays at 0 x 0.
		try {
			display.getMetrics(dm);
			mScreenSize.x = dm.widthPixels;
			mScreenSize.y = dm.heightPixels;
		} catch(NullPointerException e) {
			e.printStackTrace();
		}
		
		// No active network, or any type other than Wi-Fi, keeps the "wwan" default.
		if(NI!=null && NI.getType()==ConnectivityManager.TYPE_WIFI)
			mConnectionType = "wifi";
	}
	
	public boolean isAutorefresh() {
		return mAutorefresh;
	}

	public void setAutorefresh(boolean mAutorefresh) {
		this.mAutorefresh = mAutorefresh;
	}

	
	public void setLocation(Location location) {
		mLocation = location;
	}

	public Location getLocation() {
		return mLocation;
	}

	public String getAdMobUnitId() {
		return mAdMobUnitId;
	}
	public void setAdMobUnitId(String adMobUnitId) {
		this.mAdMobUnitId = adMobUnitId;
	}
	
	public String getFlurryAppId() {
		return mFlurryAppId;
	}
	public void setFlurryAppId(String flurryAppId) {
		this.mFlurryAppId = flurryAppId;
	}
	
	public double getUpdateTimeout() {
		return mUpdateTimeout;
	}
	public void setUpdateTimeout(double mUpdateTimeout) {
		this.mUpdateTimeout = mUpdateTimeout;
	}
	
	public int getCreativeSequence() {
		return mCreativeSequence;
	}
	public void setCreativeSequence(int mCreativeSequence) {
		this.mCreativeSequence = mCreativeSequence;
	}

	public String getConnectionType() {
		return mConnectionType;
	}
	
	public Point getScreenSize() {
		return mScreenSize;
	}

	/**
	 * The order of writes is a contract with readObject: default fields, then width, height, then
	 * the location bytes or null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeInt(mScreenSize.x);
		out.writeInt(mScreenSize.y);
		byte[] loc = null;
		if (mLocation != null) {
			// The Parcel comes from a shared pool and must be recycled once its bytes are taken.
			Parcel p = Parcel.obtain();
			mLocation.writeToParcel(p, 0);
			loc = p.marshall();
			p.recycle();
		}
		out.writeObject(loc);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Java evaluates arguments left to right, so the first int read is x and the second is y,
		// matching writeObject.
		mScreenSize = new Point(in.readInt(), in.readInt());
		byte[] loc = (byte[]) in.readObject();
		// A null array means no location was saved, so mLocation stays null.
		if (loc != null) {
			Parcel p = Parcel.obtain();
			p.unmarshall(loc, 0, loc.length);
			// unmarshall leaves the read position at the end. Rewinding to 0 lets createFromParcel
			// read from the start.
			p.setDataPosition(0);
			mLocation = Location.CREATOR.createFromParcel(p);
			p.recycle();
		}
	}

}
