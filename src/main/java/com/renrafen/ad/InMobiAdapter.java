/*
 * Initializes the imported SDK with the publisher id, then loads either an interstitial or a
 * banner and forwards their callbacks as numbered network events. Each ad kind gets its own
 * listener type and field, so only the ad and listener pair matching params.isInterstitial() is
 * ever set. The interstitial shows itself from onInterstitialLoaded once its state is READY, while
 * the banner is added to the layout before loadBanner is called. The context is cast to Activity,
 * so a non-Activity context throws ClassCastException, and the catch turns that into an error
 * event.
 */
package com.renrafen.ad;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.renrafen.ad.helpers.AdAdapter;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class InMobiAdapter extends AdAdapter {
	
	private IMBanner mAdView;
	private IMBannerListener mAdListener;
	private IMInterstitial mAdInterstitial;
	private IMInterstitialListener mAdInterstitialListener;

	@Override
	public void handle(final ASNKAdNetworkParams params) {
		
		try {
			
			InMobi.initialize((Activity) getContext(), params.getPubid());
			
			// Event codes: 0 ready, 1 error, 2 screen presented, 3 screen dismissed
			if(params.isInterstitial()) {
				
				mAdInterstitialListener = new IMInterstitialListener() {
					
					@Override
					public void onDismissInterstitialScreen(IMInterstitial arg0) {
						asnkSendNetworkEvent("onDismissInterstitialScreen", 3);
					}
					
					@Override
					public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode ec) {
						// Failures report the error enum's ordinal as the numeric detail, as the
						// banner listener below does.
						asnkSendNetworkEvent( "onInterstitialFailed", 1, ec.ordinal());
					}
					
					@Override
					public void onInterstitialInteraction(IMInterstitial arg0, Map<String, String> arg1) {
						asnkSendNetworkEvent("onInterstitialInteraction");
					}
					
					@Override
					public void onInterstitialLoaded(IMInterstitial arg0) {
						asnkSendNetworkEvent("onInterstitialLoaded", 0);
						// show runs only when the state is READY; in any other state the loaded
						// event is still sent but nothing is shown.
						if (mAdInterstitial.getState() == IMInterstitial.State.READY){
							mAdInterstitial.show();
						}
					}
					
					@Override
					public void onLeaveApplication(IMInterstitial arg0) {
						asnkSendNetworkEvent("onLeaveApplication");
					}
					
					@Override
					public void onShowInterstitialScreen(IMInterstitial arg0) {
						// The shown callback reuses the loaded event name but sends the presented
						// code.
						asnkSendNetworkEvent("onInterstitialLoaded", 2);
						
					}
				};
				
				mAdInterstitial = new IMInterstitial((Activity) getContext(), params.getPubid());
				mAdInterstitial.setIMInterstitialListener(mAdInterstitialListener);
				mAdInterstitial.loadInterstitial();	
				
			} else {
				
				mAdListener = new IMBannerListener() {
					
					@Override
					public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
						asnkSendNetworkEvent("onBannerInteraction");
					}
					
					@Override
					public void onBannerRequestFailed(IMBanner arg0, IMErrorCode ec) {
						asnkSendNetworkEvent( "onBannerRequestFailed", 1, ec.ordinal());
					}
					
					@Override
					public void onBannerRequestSucceeded(IMBanner arg0) {
						asnkSendNetworkEvent( "onBannerRequestSucceeded", 0);
					}
					
					@Override
					public void onDismissBannerScreen(IMBanner arg0) {
						asnkSendNetworkEvent("onDismissBannerScreen", 3);
					}
					
					@Override
					public void onLeaveApplication(IMBanner arg0) {
						asnkSendNetworkEvent("onLeaveApplication");
					}
					
					@Override
					public void onShowBannerScreen(IMBanner arg0) {
						asnkSendNetworkEvent("onShowBannerScreen", 2);
					}
				};
				
				int mAdSize = IMBanner.INMOBI_AD_UNIT_320X50;
				
				// Exact 300x250, 468x60, 120x600 and 728x90 map to the matching unit; any other
				// size at least 728 wide and 90 high falls back to 728x90 (for example 970x250),
				// and anything else, such as 320x100 or 160x600, stays 320x50.
				if (params.getWidth() == 300 && params.getHeight() == 250)
					mAdSize = IMBanner.INMOBI_AD_UNIT_300X250;
				else if (params.getWidth() == 468 && params.getHeight() == 60)
					mAdSize = IMBanner.INMOBI_AD_UNIT_468X60;
				else if (params.getWidth() == 120 && params.getHeight() == 600)
					mAdSize = IMBanner.INMOBI_AD_UNIT_120X600;
				else if (params.getWidth() == 728 && params.getHeight() == 90)
					mAdSize =  IMBanner.INMOBI_AD_UNIT_728X90;
				else if (params.getWidth() >= 728 && params.getHeight() >= 90)
					mAdSize =  IMBanner.INMOBI_AD_UNIT_728X90;
				
				mAdView = new IMBanner((Activity) getContext(), params.getPubid(), mAdSize );
				mAdView.setIMBannerListener(mAdListener);
				
				// The banner is attached before loading, so it is already in the layout when the
				// request starts.
				addAdView(mAdView, new FrameLayout.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight(), Gravity.CENTER));
				mAdView.loadBanner();
			}
			
		} catch(Exception e) {
			asnkSendNetworkEvent(1);
		}
	}
	@Override
	public void unsubscribe() {
		
		// Each listener is cleared only when its own ad exists, since only one branch of handle
		// runs per call.
		if (mAdView != null) {
			mAdView.setIMBannerListener(null);
			mAdListener = null;
		}
		
		if (mAdInterstitial != null) {
			mAdInterstitial.setIMInterstitialListener(null);
			mAdInterstitialListener = null;
		}
	}
}
