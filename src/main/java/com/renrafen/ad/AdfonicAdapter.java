/*
 * Requests one ad for a slot id through a single ad view, which serves both banners and
 * interstitials, and forwards the view's callbacks as numbered network events. handle builds the
 * listener, attaches it to a new view, sets the request and adds the view to the layout. For an
 * interstitial the view is shown from onReceivedAd once the ad arrives. Internal errors, invalid
 * requests, network failures and no-fill all map to the error code, and unsubscribe detaches the
 * listener.
 */
package com.renrafen.ad;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.adfonic.android.AdListener;
import com.adfonic.android.AdfonicView;
import com.adfonic.android.api.Request;
import com.renrafen.ad.helpers.AdAdapter;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;

public class AdfonicAdapter extends AdAdapter {
	
	private AdfonicView mAdfonicView;
	private AdListener mAdListener;

	@Override
	public void handle(final ASNKAdNetworkParams params) {
		try {
			// Event codes: 0 ready, 1 error, 2 screen presented, 3 screen dismissed
			mAdListener = new AdListener() {
				@Override
				public void onClick() {
					asnkSendNetworkEvent("onClick");
				}

				@Override
				public void onDismissScreen() {
					if(params.isInterstitial()){
						asnkSendNetworkEvent("onDismissScreen", 3);
					} else {
						asnkSendNetworkEvent("onDismissScreen", 3);
					}
				}

				@Override
				public void onInternalError() {
					asnkSendNetworkEvent("onInternalError", 1);
				}

				@Override
				public void onInvalidRequest() {
					asnkSendNetworkEvent("onInvalidRequest", 1);
				}

				@Override
				public void onLeaveApplication() {
					asnkSendNetworkEvent("onLeaveApplication");
				}

				@Override
				public void onNetworkError() {
					asnkSendNetworkEvent("onNetworkError", 1);	
				}

				@Override
				public void onNoFill() {
					asnkSendNetworkEvent("onNoFill", 1);	
				}

				@Override
				public void onPresentScreen() {
					if(params.isInterstitial()){
						asnkSendNetworkEvent("onPresentScreen", 2);
					} else {
						asnkSendNetworkEvent("onPresentScreen", 2);
					}
				}

				@Override
				public void onReceivedAd() {
					asnkSendNetworkEvent("onReceivedAd", 0);
					
					// A banner already displays through the layout, so only an interstitial needs
					// the explicit show call once the ad is received.
					if(mAdfonicView != null && params.isInterstitial()) {
						mAdfonicView.showInterstitial();
					}
				}
			};
			
			mAdfonicView = new AdfonicView(getContext());
			mAdfonicView.setAdListener(mAdListener);	
			
			Request adRequest = new Request.RequestBuilder()
			 .withSlotId(params.getPubid())
			 .build();
				 
			mAdfonicView.setRequest(adRequest);
			// The view is added to the layout on both paths, interstitials included, at the layout
			// width and height from params.
			addAdView(mAdfonicView, new FrameLayout.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight(), Gravity.CENTER));
			
		} catch(Exception e) {
			asnkSendNetworkEvent(1);
		}
	}
	@Override
	public void unsubscribe() {
		if (mAdfonicView != null) {
			mAdfonicView.setAdListener(null);	
			mAdListener = null;
		}
	}
}
