/*
 * The base class for network adapters. After construction the mediation manager calls the private
 * init by reflection, and this must happen first because getContext, addAdView, cleanup and event
 * sending all use the bound views. Subclasses implement handle to request an ad and unsubscribe to
 * detach. They report progress through asnkSendNetworkEvent, which forwards a state code to the
 * web view and then to the host's listener, tracking expansion as it goes.
 */
package com.renrafen.ad.helpers;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.renrafen.ad.helpers.enums.ASNKNetwork;
import com.renrafen.ad.helpers.enums.Event;
import com.renrafen.ad.helpers.interfaces.JSONHelper;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;
import com.renrafen.ad.helpers.model.ASNKEventListener;
import com.renrafen.ad.view.RenrafenView;
import com.renrafen.ad.view.RenrafenWebView;

import org.json.JSONObject;

public abstract class AdAdapter implements JSONHelper {

	/**
	 * Marks events that carry no network error code.
	 */
	private static final int NO_ERROR_CODE = -1;

	private RenrafenView mAdView;
	private RenrafenWebView mHighLevel;
	private String mNetworkName;
	/**
	 * Used by every one-argument addAdView call, so those views fill the container and are
	 * centered.
	 */
	private final FrameLayout.LayoutParams mDefaultLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	private boolean isExpanded = false;
	
	private void init(RenrafenView adView, RenrafenWebView highLevel, JSONObject networkConfig) {
		mAdView = adView;
		mHighLevel = highLevel;
		// Falls back to the UNKNOWN constant's name when the config has no "name" key.
		mNetworkName = networkConfig.optString("name", ASNKNetwork.UNKNOWN.name());
	}
	
	public abstract void handle(ASNKAdNetworkParams networkParams);
	public abstract void unsubscribe();
	
	public void cleanup() {
		// The loop walks backwards so removals don't shift the indexes still to visit. Children
		// tagged RenrafenHL are kept. A non-String tag throws, is logged, and that child stays.
		for (int i = mAdView.getChildCount(); i > 0; i--) {
			try {
				View view = mAdView.getChildAt(i - 1);
				String resourceName = (String)view.getTag();
				if (resourceName == null || !resourceName.equals("RenrafenHL")) {
					mAdView.removeViewAt(i - 1);
				}
			} catch (Exception e) {
				Log.e("Failed to cleanup Ad Container");
			}
		}
	}
	
	public Context getContext() {
		return mAdView.getContext();
	}
	
	public boolean isExpanded() {
		return isExpanded;
	}
	
	public void addAdView(View v) {
		mAdView.addView(v, mDefaultLayoutParams);
	}
	
	public void addAdView(View v, FrameLayout.LayoutParams params) {
		mAdView.addView(v, params);
	}
	
	/* Send Listener events */
	protected void asnkSendNetworkEvent(int adNetworkState) {
		// State-only events send an empty message.
		asnkSendNetworkEvent("", adNetworkState, NO_ERROR_CODE);
	}

	protected void asnkSendNetworkEvent(String message) {
		// Message-only events use state 5 and reach listeners as custom events.
		asnkSendNetworkEvent(message, 5, NO_ERROR_CODE);
	}
	
	protected void asnkSendNetworkEvent(String message, int adNetworkState) {
		asnkSendNetworkEvent(message, adNetworkState, NO_ERROR_CODE);
	}

	/**
	 * The state codes are 0 loaded, 1 failed, 2 expanded, 3 closed, 4 changed and 5 custom; any
	 * other value still reaches the web view but triggers no log or listener call.
	 */
	protected void asnkSendNetworkEvent(String message, int adNetworkState, int errorCode) {
		// HighLevel
		try {
			JSONObject args = new JSONObject();
			args.put("network", mNetworkName);
			args.put("state", adNetworkState);
			args.put("message", message);
			// The web view receives every event first, and if building or firing the event throws,
			// the method returns before the log and listener steps run.
			mHighLevel.fireEvent(Event.ADNETWORKSTATE, args);
		} catch (Exception e) {
			Log.e("Failed to send ad network event");
			return;
		}
		
		// Listener
		try {
			switch (adNetworkState) {
				case 0:
					Log.customLog("["+mNetworkName.toLowerCase()+"] loaded");
					break;
				case 1:
					Log.customLog("["+mNetworkName.toLowerCase()+"] failed with error: "+message);
					break;
				case 2:
					Log.customLog("["+mNetworkName.toLowerCase()+"] expanded");
					// Only states 2, 3 and 4 change isExpanded, so for example expanded followed
					// by changed leaves it false.
					isExpanded = true;
					break;
				case 3:
					Log.customLog("["+mNetworkName.toLowerCase()+"] closed");
					isExpanded = false;
					break;
				case 4:
					Log.customLog("["+mNetworkName.toLowerCase()+"] changed");
					isExpanded = false;
					break;
				case 5:
					Log.customLog("["+mNetworkName.toLowerCase()+"] "+ message);
					break;
			}

			// The listener is fetched on each event, so one set later is still reached, and a null
			// listener skips this step.
			ASNKEventListener listener = mAdView.getASNKEventListener();
			if (listener != null) {
				switch (adNetworkState) {
					case 0:
						listener.onAdLoaded(mNetworkName);
						break;
					case 1:
						listener.onAdFailed(mNetworkName, message, errorCode);
						break;
					case 2:
						listener.onAdExpanded(mNetworkName);
						break;
					case 3:
						listener.onAdExpandClosed(mNetworkName);
						break;
					case 4:
						listener.onAdChanged(mNetworkName);
						break;
					case 5:
						listener.onAdCustomEvent(mNetworkName, message);
						break;
				}
			}
		} catch (Exception e) {
			Log.e("Failed to send network change state event");
		}
	}
}
