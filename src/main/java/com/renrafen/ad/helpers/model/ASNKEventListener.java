/*
 * Callback base class whose methods all do nothing, so a subclass overrides only the events it
 * wants and is registered through RenrafenView.setASNKEventListener.
 */
package com.renrafen.ad.helpers.model;

public class ASNKEventListener{
	
	public static final int STATE_LOADED = 0;
	public static final int STATE_FAILED = 1;
	public static final int STATE_EXPANDED = 2;
	public static final int STATE_EXPAND_CLOSED = 3;
	public static final int STATE_CHANGED = 4;
	public static final int STATE_CUSTOM = 5;
	
    public void onAdLoaded(String id){
    	
    }

    public void onAdFailed(String id, String errorMessage, int errorCode){
    	
    }

    public void onAdExpanded(String id){
    	
    }

    public void onAdExpandClosed(String id){
    	
    }

    /**
     * RenrafenView passes the network name and ad type joined by a space and trimmed, such as
     * "renrafen banner".
     */
    public void onAdChanged(String id){
    	
    }
    
    public void onAdCustomEvent(String id, String name) {
    	
    }
    
    public void onAdActionPause() {
    	
    }
    
    public void onAdActionResume() {
        
    }

    public void onAdActionPreloadReady() {

    }

    public void onAdActionPreloadFailed() {

    }
}
