/*
 * Initializes the imported SDK and loads either an interstitial or a banner whose size depends on
 * the screen width, forwarding callbacks as numbered network events. For an interstitial, handle
 * creates and configures the ad, calls fetch, and only then attaches the listener, which displays
 * the ad on requestCompleted. For a banner, the largest of three fixed sizes that fits the display
 * width is chosen and converted to pixels for the layout, and getAd is called after the view is
 * added. unsubscribe clears the listener on whichever ad exists.
 */
package com.renrafen.ad;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.renrafen.ad.helpers.AdAdapter;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public class MillennialAdapter extends AdAdapter {

	/**
	 * Banner sizes in dip. handle tries them from largest to smallest, and 320x50 is the fallback
	 * when neither larger width fits.
	 */
	private static final int BANNER_AD_WIDTH = 320;
	private static final int BANNER_AD_HEIGHT = 50;
	private static final int MED_BANNER_WIDTH = 480;
	private static final int MED_BANNER_HEIGHT = 60;
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	
	private MMAdView mBanner;
	private MMInterstitial mInterstitial;
	
	/**
	 * Treats px as a dip value, converts it to pixels for this display, and returns true when the
	 * display width in pixels is at least that; for example, at density 2.0 canFit(728) needs a
	 * width of 1456 pixels or more. Only the width is checked, never the height.
	 */
	protected boolean canFit(int px) {
	    int sideInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getContext().getResources().getDisplayMetrics());
	    DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
	    if(displaymetrics.widthPixels >= sideInDp)
	        return true;
	    return false;
	}
	@Override
	public void handle(final ASNKAdNetworkParams params) {
		try {
			
			MMSDK.initialize (getContext());
			
			// Event codes: 0 ready, 1 error, 2 screen presented, 3 screen dismissed
            if(params.isInterstitial()) {
            	mInterstitial = new MMInterstitial (getContext());
            	mInterstitial.setApid(params.getPubid());
            	MMRequest request = new MMRequest();
         		mInterstitial.setMMRequest (request);
         		mInterstitial.fetch();
            	
         		mInterstitial.setListener(new RequestListener() {
        			@Override
        			public void MMAdOverlayClosed(MMAd arg0) {
        				asnkSendNetworkEvent("MMAdOverlayClosed", 3);
        			}
        			@Override
        			public void MMAdOverlayLaunched(MMAd arg0) {
        				asnkSendNetworkEvent("MMAdOverlayLaunched", 2);
        			}
        			@Override
        			public void MMAdRequestIsCaching(MMAd arg0) {
        				asnkSendNetworkEvent("MMAdRequestIsCaching");
        			}
        			@Override
        			public void onSingleTap(MMAd arg0) {
        				asnkSendNetworkEvent("onSingleTap");
        			}
        			@Override
        			public void requestFailed(final MMAd arg0, final MMException exception) {
        				// The exception's code is sent as the numeric detail of the error event.
        				asnkSendNetworkEvent("requestFailed", 1, exception.getCode());
        			}
        			@Override
        			public void requestCompleted(final MMAd arg0) {
        				// display is called before the ready event is sent for the interstitial;
        				// the banner listener below only reports the event.
        				mInterstitial.display();
        				asnkSendNetworkEvent("requestCompleted", 0);
        			}
         		});
            } else {
            	
            	int mAdWidth = BANNER_AD_WIDTH;
               	int mAdHeight = BANNER_AD_HEIGHT;
               	
               	// Example at density 1.5 on a 1080-pixel-wide screen: 728 needs 1092 pixels and
               	// fails, 480 needs 720 and fits, so the banner is 480x60.
               	if(canFit(IAB_LEADERBOARD_WIDTH)){
            		mAdWidth = IAB_LEADERBOARD_WIDTH;
            		mAdHeight = IAB_LEADERBOARD_HEIGHT;
            	} else if (canFit(MED_BANNER_WIDTH)){
        			mAdWidth = MED_BANNER_WIDTH;
        			mAdHeight = MED_BANNER_HEIGHT;   			
        		}

            	mBanner = new MMAdView (getContext());
            	mBanner.setApid(params.getPubid());
            	mBanner.setWidth(mAdWidth);
            	mBanner.setHeight(mAdHeight);
            	MMRequest request = new MMRequest();
         		mBanner.setMMRequest (request);
         		mBanner.setId (MMSDK.getDefaultAdId());
         		
         		// The banner was given dip sizes but the layout takes pixels, so both sides are
         		// converted with the same display metrics; at density 2.0 a 320x50 banner is laid
         		// out at 640x100 pixels.
         		int sideInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAdWidth, getContext().getResources().getDisplayMetrics());
                int sideInPy = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAdHeight, getContext().getResources().getDisplayMetrics());
         		
         		mBanner.setListener(new RequestListener() {
        			@Override
        			public void MMAdOverlayClosed(MMAd arg0) {
        				asnkSendNetworkEvent("MMAdOverlayClosed", 3);
        			}
        			@Override
        			public void MMAdOverlayLaunched(MMAd arg0) {
        				asnkSendNetworkEvent("MMAdOverlayLaunched", 2);
        			}
        			@Override
        			public void MMAdRequestIsCaching(MMAd arg0) {
        				asnkSendNetworkEvent("MMAdRequestIsCaching");
        			}
        			@Override
        			public void onSingleTap(MMAd arg0) {
        				asnkSendNetworkEvent("onSingleTap");
        			}
        			@Override
        			public void requestFailed(MMAd arg0, MMException exception) {
        				asnkSendNetworkEvent("requestFailed", 1, exception.getCode());
        			}
        			@Override
        			public void requestCompleted(MMAd arg0) {
        				asnkSendNetworkEvent("requestCompleted", 0);
        			}
         		});
         		addAdView(mBanner, new FrameLayout.LayoutParams(sideInPx, sideInPy, Gravity.CENTER));
         		// The request starts only after the listener is set and the view is in the layout.
         		mBanner.getAd();
            } 
		} catch(Exception e) {
			asnkSendNetworkEvent(1);
		}                
	}                
	@Override
	public void unsubscribe() {
		if (mBanner != null) mBanner.setListener (null);
		if (mInterstitial != null) mInterstitial.setListener (null);
		
	}

}
