/*
 * Fetches a fullscreen or banner ad for a publisher id through the imported SDK and forwards its
 * callbacks as numbered network events. One listener serves both ad kinds. A fullscreen ad is
 * displayed as soon as it is fetched and ready, and the presented code is then reported directly.
 * Banners are refreshed and added to the layout immediately, and their expansion and collapse are
 * reported as presented and dismissed. unsubscribe removes the listener from whichever ad exists
 * and drops it.
 */
package com.renrafen.ad;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.renrafen.ad.helpers.AdAdapter;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;
import com.greystripe.sdk.GSMobileBannerAdView;

public class GreystripeAdapter extends AdAdapter {

	private GSMobileBannerAdView mBannerAd;
	private GSFullscreenAd mFullscreenAd;
	private GSAdListener mAdListener;
	
	@Override
	public void handle(final ASNKAdNetworkParams params) {
		try{
			// Event codes: 0 ready, 1 error, 2 screen presented, 3 screen dismissed
			mAdListener = new GSAdListener() {
				
				@Override
				public void onFetchedAd (GSAd ad) {
					asnkSendNetworkEvent("onFetchedAd", 0);
					
					if(params.isInterstitial() && mFullscreenAd.isAdReady()){
						mFullscreenAd.display();
						// The presented code is sent here with no event name, right after display
						// and in addition to the fetched event above.
						asnkSendNetworkEvent(2);
					}	
				}
				
				@Override
				public void onFailedToFetchAd (GSAd ad, GSAdErrorCode errorCode) {
					// The error enum constant's name becomes the event name and its ordinal the
					// numeric detail; the ordinal follows the enum's declaration order.
					asnkSendNetworkEvent(errorCode.name(), 1, errorCode.ordinal());
				}
				
				public void onAdDismissal (GSAd ad) {
					
					if(params.isInterstitial() ){
						asnkSendNetworkEvent("onAdDismissal", 3);
					} else {
						asnkSendNetworkEvent("onAdDismissal", 3);
					}
				}
				
				public void onAdClickthrough (GSAd ad) {
					asnkSendNetworkEvent("onAdClickthrough");
				}

				public void onAdCollapse(GSAd arg0) {
					asnkSendNetworkEvent("onAdCollapse", 3);
				}

				public void onAdExpansion(GSAd arg0) {
					asnkSendNetworkEvent("onAdExpansion", 2);
				}
				
			};

			if(params.isInterstitial()) {
				mFullscreenAd = new GSFullscreenAd(getContext(), params.getPubid());
				mFullscreenAd.addListener(mAdListener);
				mFullscreenAd.fetch();
			} else {
				mBannerAd = new GSMobileBannerAdView(getContext(), params.getPubid());
				mBannerAd.addListener(mAdListener);
				mBannerAd.refresh();
				addAdView(mBannerAd, new FrameLayout.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight(), Gravity.CENTER));
			}
			
		} catch(Exception e) {
			asnkSendNetworkEvent(1);
		}
	}
	@Override
	public void unsubscribe() {
		
		if(mBannerAd != null){
			mBannerAd.removeListener(mAdListener);
		}
		
		if(mFullscreenAd != null){
			mFullscreenAd.removeListener(mAdListener);
		}
		
		// Cleared after both removals, so each ad is detached with the same listener instance it
		// was given.
		mAdListener = null;
	}

}
