/*
 * Connects MoPub interstitials and banners to the shared adapter event scheme. For an
 * interstitial, handle loads it and shows it from the loaded callback once it reports ready. For a
 * banner, handle adds the view to the container and then loads it. Callbacks map to states 0 to 3
 * or to message-only custom events. unsubscribe detaches both listeners and destroys both SDK
 * objects.
 */
package com.renrafen.ad;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.renrafen.ad.helpers.AdAdapter;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class MopubAdapter extends AdAdapter {

	private MoPubInterstitial mInterstitial;
	private MoPubView mMopubView;
	private MoPubInterstitial.InterstitialAdListener mInterstitialAdListener;
	private MoPubView.BannerAdListener mBannerAdListener;

	@Override
	public void handle(ASNKAdNetworkParams params) {
		try {
			// The pub id from the params serves as the ad unit id in both branches.
			if (params.isInterstitial()) {
				mInterstitialAdListener = new MoPubInterstitial.InterstitialAdListener() {

					@Override
					public void onInterstitialLoaded(MoPubInterstitial arg0) {
						asnkSendNetworkEvent("onInterstitialLoaded", 0);

						// The ad is shown only when isReady is true, so a loaded callback that
						// arrives while the ad is not ready leaves it unshown.
						if (mInterstitial.isReady()) {
							mInterstitial.show();
						}
					}

					@Override
					public void onInterstitialFailed(MoPubInterstitial arg0, MoPubErrorCode arg1) {
						// The interstitial is destroyed before the failure goes out, and the MoPub
						// error code isn't forwarded, so listeners receive -1.
						mInterstitial.destroy();
						asnkSendNetworkEvent("onInterstitialFailed", 1);
					}

					public void onInterstitialDismissed(MoPubInterstitial arg0) {
						asnkSendNetworkEvent("onInterstitialDismissed", 3);
					}

					public void onInterstitialShown(MoPubInterstitial arg0) {
						// The int-only form sends state 2 with an empty message, which still marks
						// the adapter expanded.
						asnkSendNetworkEvent(2);
					}

					@Override
					public void onInterstitialClicked(MoPubInterstitial arg0) {
						asnkSendNetworkEvent("onInterstitialClicked");
					}
				};

				mInterstitial = new MoPubInterstitial((Activity) getContext(), params.getPubid());
				mInterstitial.setInterstitialAdListener(mInterstitialAdListener);

				mInterstitial.load();
			} else {
				mBannerAdListener = new MoPubView.BannerAdListener() {
					
					public void onBannerLoaded(MoPubView banner) {
						asnkSendNetworkEvent("onBannerLoaded", 0);
					}
					
					@Override
					public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
						asnkSendNetworkEvent("onBannerFailed", 1);
					}
					
					public void onBannerExpanded(MoPubView banner) {
						// Expand and collapse reuse states 2 and 3, which set and clear isExpanded
						// in AdAdapter.
						asnkSendNetworkEvent("onBannerExpanded", 2);
					}
					
					public void onBannerCollapsed(MoPubView banner) {
						asnkSendNetworkEvent("onBannerCollapsed", 3);
					}
					
					@Override
					public void onBannerClicked(MoPubView banner) {
						asnkSendNetworkEvent("onBannerClicked");
					}
				};

				mMopubView = new MoPubView(getContext());
				mMopubView.setAdUnitId(params.getPubid());
				mMopubView.setBannerAdListener(mBannerAdListener);
				// The view is placed in the container before loadAd is called.
				addAdView(mMopubView, new FrameLayout.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight(), Gravity.CENTER));

				mMopubView.loadAd();
			}
		} catch (Exception e) {
			asnkSendNetworkEvent(1);
		}
	}
	
	@Override
	public void unsubscribe() {
		if (mMopubView != null) {
			// The listener is detached, then the view is destroyed, but the field itself stays
			// non-null.
			mMopubView.setBannerAdListener(null);
			mBannerAdListener = null;
			mMopubView.destroy();
		}
		
		if (mInterstitial != null) {
			mInterstitial.setInterstitialAdListener(null);
			mInterstitialAdListener = null;
			mInterstitial.destroy();
		}
	}
}
