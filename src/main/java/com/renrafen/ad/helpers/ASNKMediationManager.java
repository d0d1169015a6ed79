/*
 * A lazily created singleton registry that maps lower-cased network names to adapter classes.
 * Names are registered with addMediationNetwork. createAdapterInstance then looks up the class,
 * builds an instance through its public no-argument constructor and calls AdAdapter's private init
 * by reflection to bind the view, web view and config. Lookups ignore case because every key and
 * query is lower-cased.
 */
package com.renrafen.ad.helpers;

import com.renrafen.ad.view.RenrafenView;
import com.renrafen.ad.view.RenrafenWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ASNKMediationManager {
	private static ASNKMediationManager instance;
	private HashMap<String, Class<? extends AdAdapter>> mHandlers;
	
	public static ASNKMediationManager getInstance() {
		if (instance == null) {
			instance = new ASNKMediationManager();
		}
		return instance;
	}
	
	private ASNKMediationManager() {
		mHandlers = new HashMap<String, Class<? extends AdAdapter>>();
	}
	
	public ASNKMediationManager addMediationNetwork(String networkName, Class<? extends AdAdapter> adHandlerClass) {
		// Because names are lower-cased, "MoPub" and "mopub" share one slot, and a later
		// registration replaces the earlier one.
		mHandlers.put(networkName.toLowerCase(), adHandlerClass);
		return this;
	}
	
	public Class<? extends AdAdapter> getAdapterClass(String adapterClassName) {
		return mHandlers.get(adapterClassName.toLowerCase());
	}
	
	public AdAdapter createAdapterInstance(String adapterClassName, RenrafenView adView, RenrafenWebView highLevel, JSONObject networkConfig) {
		Class<? extends AdAdapter> handlerClass = getAdapterClass(adapterClassName);
		AdAdapter instance;
		try {
			// An unregistered name yields a null class and a NullPointerException here, which is
			// caught below and returns null; a class without a public no-argument constructor also
			// ends in null.
			Constructor<? extends AdAdapter> c = handlerClass.getConstructor();
			instance = c.newInstance();
			
			// init is private in AdAdapter, so it is reached by reflection with setAccessible, and
			// subclasses cannot call it themselves.
			Method method = AdAdapter.class.getDeclaredMethod("init", new Class[] {RenrafenView.class, RenrafenWebView.class, JSONObject.class});
			method.setAccessible(true);
			method.invoke(instance, new Object[] {adView, highLevel, networkConfig});
		} catch(Exception e) {
			Log.e("Failed to init external AdHandler for " + adapterClassName);
			instance = null;
		}

		return instance;
	}
	
	public boolean hasAdapter(String name) {
		// keys are stored lower-cased
		return name != null && mHandlers.containsKey(name.toLowerCase());
	}
	
	public JSONArray getAvailableAdapters() {
		JSONArray out = new JSONArray();
		for(String name : mHandlers.keySet()) {
			// Keys were already lower-cased on insert, so this leaves them unchanged, and their
			// order follows HashMap iteration.
			out.put(name.toLowerCase());
		}
		
		return out;
	}
}
