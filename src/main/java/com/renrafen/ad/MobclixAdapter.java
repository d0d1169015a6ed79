/*
 * Bridges a Mobclix ad request into the shared adapter event scheme. handle chooses full-screen or
 * banner from the params and builds a listener that turns each SDK callback into an
 * asnkSendNetworkEvent call. The state codes are 0 loaded, 1 failed, 2 shown and 3 dismissed, and
 * callbacks with only a message go out as state 5 custom events. handle then creates the matching
 * view, attaches the listener and asks for an ad. unsubscribe later detaches whichever listener
 * was attached. Any exception during setup is reported as a state 1 failure with an empty message.
 */
package com.renrafen.ad;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.renrafen.ad.helpers.AdAdapter;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class MobclixAdapter extends AdAdapter {

	private MobclixAdView mAdView;
	private MobclixFullScreenAdView mFullScreenAdView;
	private MobclixAdViewListener mAdListener;
	private MobclixFullScreenAdViewListener mFullScreenAdListener;

	@Override
	public void handle(ASNKAdNetworkParams params) {
		try {
			// The full-screen branch casts the context to Activity, so a host view outside an
			// Activity throws ClassCastException, which the catch below reports as a failure.
			if (params.isInterstitial()) {
				mFullScreenAdListener = new MobclixFullScreenAdViewListener() {

				    public String query() {
				        asnkSendNetworkEvent("query");
				        // Returns null after reporting the call as a state 5 custom event.
				        return null;
				    }
				     
				    public void onPresentAd(MobclixFullScreenAdView view) {
				        asnkSendNetworkEvent("onPresentAd", 2);
				    }
				    
				    public void onFinishLoad(MobclixFullScreenAdView view) {
				        asnkSendNetworkEvent("onFinishLoad", 0);
				    }
				     
				    public void onFailedLoad(MobclixFullScreenAdView view, int errorCode) {
				        asnkSendNetworkEvent("onFailedLoad", 1, errorCode);
				        
				    }
				    
				    public void onDismissAd(MobclixFullScreenAdView view) {
				        asnkSendNetworkEvent("onDismissAd", 3);
				    }
				     
				    public String keywords() {
				        asnkSendNetworkEvent("keywords");
				        return null;
				    }
				 
				};

				mFullScreenAdView = new MobclixFullScreenAdView((Activity) getContext());
				mFullScreenAdView.addMobclixAdViewListener(mFullScreenAdListener);

				// Loading and display happen in one call, and the outcome arrives only through the
				// listener above.
				mFullScreenAdView.requestAndDisplayAd();
			} else {
				mAdListener = new MobclixAdViewListener() {

				    public String keywords() {
				        asnkSendNetworkEvent("keywords");
				        return null;
				    }
				     
				    public String query() {
				        asnkSendNetworkEvent("query");
				        return null;
				    }
				 
				    public void onSuccessfulLoad(MobclixAdView view) {
				        asnkSendNetworkEvent("onSuccessfulLoad", 0);
				    }
				 
				    public void onFailedLoad(MobclixAdView view, int errorCode) {
				        asnkSendNetworkEvent("onFailedLoad", 1, errorCode);
				    }
				 
				    public void onCustomAdTouchThrough(MobclixAdView view, String string) {
				        asnkSendNetworkEvent("onCustomAdTouchThrough");
				    }
				 
				    public boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode) {
				    	// The allocation code is folded into the message text, so listeners get it
				    	// inside the custom-event string, not as an error code.
				    	asnkSendNetworkEvent("onOpenAllocationLoad " + openAllocationCode);
				        return false;
				    }
				 
				    public void onAdClick(MobclixAdView view) {
				    	asnkSendNetworkEvent("onAdClick");
				    }
				};
				
				mAdView = new MobclixMMABannerXLAdView(getContext());
				mAdView.addMobclixAdViewListener(mAdListener);
				// The banner is sized from the params and centered, unlike the one-argument
				// addAdView, which fills the container.
				addAdView(mAdView, new FrameLayout.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight(), Gravity.CENTER));
				mAdView.getAd();
			}
		} catch (Exception e) {
			// The int-only form sends state 1 with an empty message and error code -1.
			asnkSendNetworkEvent(1);
		}
	}
	
	@Override
	public void unsubscribe() {
		// Each block tests the view field, but only the listener reference is cleared, so the view
		// fields stay set.
		if (mAdView != null) {
			mAdView.removeMobclixAdViewListener(mAdListener);
			mAdListener = null;
		}

		if (mFullScreenAdView != null) {
			mFullScreenAdView.removeMobclixAdViewListener(mFullScreenAdListener);
			mFullScreenAdListener = null;
		}
	}
}
