/*
 * Loads one ad from the imported ad SDK and forwards its callbacks as numbered network events;
 * params choose between an interstitial and a banner. handle builds a single listener that both ad
 * kinds share, then creates the ad, attaches the listener and starts the load. An interstitial is
 * shown from inside onAdLoaded, while a banner is added to the layout at once at the requested
 * layout size. unsubscribe detaches the listener from whichever ad exists, and any exception
 * during setup is reported as an error event instead of propagating.
 */
package com.renrafen.ad;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.renrafen.ad.helpers.AdAdapter;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobAdapter extends AdAdapter {
	
	/**
	 * Set only on the banner path, so it stays null after an interstitial request, and the
	 * interstitial field below stays null after a banner request.
	 */
	private AdView mBanner;
	private InterstitialAd mInterstitial;
	private AdListener mAdListener;

	@Override
	public void handle(final ASNKAdNetworkParams params) {
		try {
			
			// Event codes: 0 ready, 1 error, 2 screen presented, 3 screen dismissed
			mAdListener = new AdListener() {
				@Override
				public void onAdClosed() {
					asnkSendNetworkEvent("onAdClosed", 3);
				}

				@Override
				public void onAdLoaded() {
					asnkSendNetworkEvent("onAdLoaded", 0);
					
					// The listener is shared with the banner, so the null check skips showing when
					// the load came from a banner; isLoaded keeps show from running on an ad that
					// is not ready.
					if(mInterstitial != null && mInterstitial.isLoaded()) {
						mInterstitial.show();
					}
				}

				@Override
				public void onAdOpened() {
					asnkSendNetworkEvent("onAdOpened", 2);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					asnkSendNetworkEvent("onAdFailedToLoad", 1, errorCode);
				}

				@Override
				public void onAdLeftApplication() {
					asnkSendNetworkEvent("onAdLeftApplication");
				}
			};
			
			if(params.isInterstitial()) {
				mInterstitial = new InterstitialAd(getContext());
				mInterstitial.setAdUnitId(params.getPubid());
				mInterstitial.setAdListener(mAdListener);
				
				mInterstitial.loadAd(new AdRequest.Builder().build());		
			} else {

				AdSize adSize = AdSize.BANNER;
				
				// Exact 300x250, 468x60 and 728x90 pick their matching sizes; any other size at
				// least 728 wide and 90 high also gets LEADERBOARD (for example 800x100), and
				// everything else, such as 320x50 or 300x200, keeps BANNER.
				if (params.getWidth() == 300 && params.getHeight() == 250)
					adSize = AdSize.MEDIUM_RECTANGLE;
				else if (params.getWidth() == 468 && params.getHeight() == 60)
					adSize = AdSize.FULL_BANNER;
				else if (params.getWidth() == 728 && params.getHeight() == 90)
					adSize =  AdSize.LEADERBOARD;
				else if (params.getWidth() >= 728 && params.getHeight() >= 90)
					adSize =  AdSize.LEADERBOARD;
				
				mBanner = new AdView (getContext());
				mBanner.setAdUnitId (params.getPubid());
				mBanner.setAdSize (adSize);
				mBanner.setAdListener (mAdListener);
				mBanner.loadAd (new AdRequest.Builder().build());
				
				addAdView(mBanner, new FrameLayout.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight(), Gravity.CENTER));
			}
		} catch(Exception e) {
			// Setup failures send only the error code, with no event name and no SDK error code.
			asnkSendNetworkEvent(1);
		}
	}	
	@Override
	public void unsubscribe() {
		
		if(mBanner != null) {
			mBanner.setAdListener(null);
			mAdListener = null;
		}
		
		if (mInterstitial != null) {
			mInterstitial.setAdListener(null);
			mAdListener = null;
		}
	}
}
