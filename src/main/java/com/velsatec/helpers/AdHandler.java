package com.velsatec.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velsatec.helpers.Constants.AdStandardType;
import com.velsatec.utils.AdParams;
import com.velsatec.utils.Log;
import com.velsatec.utils.OnAdCloseListener;
import com.velsatec.utils.OnAdSessionFinishedListener;
import com.velsatec.utils.OnAdShownListener;
import com.velsatec.views.AdSurface;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

/*
 * Handles a single advertisement placed in an AdSurface: loads the ad into the
 * surface's WebView, optionally refreshes it on a timer and falls back to an
 * AdMob banner when the server URL uses the redirect protocol.
 * Instances are collected by AdHelper.
 */

public class AdHandler {
	
	private static final String COULDNT_GET_AD_STATEMENT = "Couldn't get new ad";
	protected static final int 	ONE_SECOND = 1000;
	protected static final int 	DEFAULT_UPDATE_PERIOD = 120;
	/**
	 * Server URLs starting with this prefix are not loaded into the WebView; getNewAd() requests
	 * an AdMob banner instead.
	 */
	public static final  String REDIRECT_PROTOCOL = "error://";
	/**
	 * This is static, so every handler shares it. Each constructor resets it to AST_XE, and a
	 * switch to AST_ADMOB by any handler stops autorefresh for all of them.
	 */
	protected static AdStandardType mStandard = null;

	// flag indicating that autorefreshing should be done
	private boolean isAutorefreshing = false;
	
	// AdListener for AdMob ad
	AdListener 	mAdListener = null;

	// to receive events
	private OnAdCloseListener 			mAdCloseListener 			= null;
	private OnAdShownListener 			mAdShownListener 			= null;
	private OnAdSessionFinishedListener mAdSessionFinishedListener  = null;
	
	// AdMob banner view used as fallback
	protected com.google.ads.AdView mAdMobView 	= null;

	// cached Activity of the app
	protected Activity 				mActivity 	= null;
	// timer for autorefreshing
	private Timer 	mAutorefreshTimer 	= null;
	// URL of current creative
	private String 	mCurrentCreativeUrl = null;
	// URL to request ad source (RedirectUrl)
	private String 	mServerUrl = "http://a.tribalfusion.com/media/2932616/tags.html";
	// parameters
	private AdParams mParams = null;
	
	// auxiliary variables
	private boolean mIsAdAllowedOnResume = true;
	protected AdSurface mAdContainer = null;
	protected WebView 	mWv = null;
	
	/**
	 * The container must not be null, because getContext() is called on it before any check.
	 */
	public AdHandler(AdSurface container, AdParams params) {
		mStandard = AdStandardType.AST_XE;
		mAdContainer = container;
		
		// parent Activity of the container
		Context c = mAdContainer.getContext();
		if (c!=null && c instanceof Activity)
			mActivity = (Activity)c;

		// WebView from container
		if(mAdContainer!=null)
			mWv = mAdContainer.getAdWebView();
		mParams = params;
	}
	
	// whether the ad is allowed to be shown on resume
	public boolean getAdAllowed() {
		return mIsAdAllowedOnResume;
	}
	
	
	// set whether the ad is allowed to be shown on resume
	public void setAdAllowed(boolean isAdAllowedOnResume) {
		this.mIsAdAllowedOnResume = isAdAllowedOnResume;
	}
	
	/**
	 * The update timeout is in seconds and is converted to milliseconds. For example, 2.5 gives
	 * 2500. Zero, negative or missing params give 120 * 1000 = 120000.
	 */
	private long determineAutorefreshInterval() {
		long period  = -1;
	
		if(mParams!=null) {
			// The int cast drops fractions of a millisecond. Timeouts below 0.001 s become 0 and
			// fall back to the default.
			double pr = (int)(mParams.getUpdateTimeout() * 1000);
			if(pr>0)
				period = (long)pr;
		}
		
		if(period < 0)
			period = DEFAULT_UPDATE_PERIOD * ONE_SECOND; // default period

		return period; 
	}
	
	private boolean isAutorefreshPossible(long period) {
		return 	mStandard 		== AdStandardType.AST_XE &&
				period			>  0L;
	}
	
	/**
	 * This is a one-shot delay, not a repeating schedule. Refresh repeats only because start()
	 * reaches getNewAd(), which schedules again. A new Timer is needed each time because a
	 * cancelled one cannot be reused.
	 */
	private void scheduleAutorefreshing(final long period) {
		
		mAutorefreshTimer = new Timer();
			
		mAutorefreshTimer.schedule(new TimerTask() {
			@Override
		    public void run() {
				// TimerTask runs on the timer's own thread, so the WebView work is posted to the
				// UI thread through the container.
				mAdContainer.post(new Runnable() {
					public void run() {
						// request another ad after timeout
						start(); 
					}
				});
			}
		}, period);
	}
	
	// schedules the autorefresh timer or cancels it when autorefreshing is off
	private void autorefresh() {
		try {
			if(isAutorefreshing) {
				long period = determineAutorefreshInterval();
				if(isAutorefreshPossible(period))
					scheduleAutorefreshing(period);
			} else {
				if(mAutorefreshTimer!=null) {
					mAutorefreshTimer.cancel();
					mAutorefreshTimer = null;
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// Set creative URL
	public void setCreativeUrl(String url) {
		mCurrentCreativeUrl = url;
	}
	
	// Requests new ad from the server
	public void getNewAd() {
		try {
			// This must run before autorefresh() below. It cancels the pending timer, so at most
			// one is scheduled, and it clears the creative URL.
			stop(); // stops autoloading
			
			// loads url
			if(!mServerUrl.startsWith(REDIRECT_PROTOCOL)) {
				mWv.loadUrl(mServerUrl);
			} else // get AdMob ad
				startAdMob(); 
			autorefresh();
		} catch(Exception e) {
			// If loading throws, autorefresh() is skipped and no further refresh is scheduled.
			Log.e(COULDNT_GET_AD_STATEMENT);
		}
		
	}
	
	// Starts the ad view with parameters
	public void start() {
		// This does nothing without a WebView. A stored creative is reloaded without scheduling a
		// refresh.
		if(mWv!=null) {
			if(mCurrentCreativeUrl==null)
				getNewAd(); // requests new add if no one loaded yet
			else
				mWv.loadUrl(mCurrentCreativeUrl);
		}
	}
	
	// Stops loading or updating the ad view
	public void stop() {
		// The container must not be null. The timer is cancelled only when a WebView exists, and
		// the cancelled Timer stays in the field.
		mAdContainer.removeAllListeners(); // removes all callbacks
		mCurrentCreativeUrl = null;
		if(mWv!=null) {
			mWv.stopLoading();
			if(mAutorefreshTimer!=null)
				mAutorefreshTimer.cancel();
		}
	}
	
	public AdParams getParams() {
		return mParams;
	}
	public void setParams(AdParams parameters) {
		this.mParams = parameters;
	}

	public String getServerUrl() {
		return mServerUrl;
	}
	public void setServerUrl(String redirectUrl) {
		this.mServerUrl = redirectUrl;
	}

	public AdStandardType getStandard() {
		return mStandard;
	}


	/**
	 * Posting to the parent's queue runs the hide and the AdMob start on the UI thread. Clearing
	 * mAdListener makes the next cycle re-read the container's listeners.
	 */
	protected void adFinish(final ViewGroup parent) {
		try {
			if(mAdContainer!=null) {
				parent.post(new Runnable() {
					@Override
					public void run() {
						mAdListener = null;
						mAdContainer.setVisibility(View.GONE);
						startAdMobCycle(parent);
					}
				});
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This needs params and a non-empty AdMob unit id; otherwise nothing happens. The banner
	 * copies the container's layout params so it takes the same slot.
	 */
	private void startAdMobCycle(ViewGroup parent) {
		// tries to get parameters to launch AdMob account request
		if(mParams != null) {
			ViewGroup.LayoutParams params = mAdContainer.getLayoutParams();
			ViewGroup.LayoutParams newLp = new ViewGroup.LayoutParams(params);
			String adMobUnitId = mParams.getAdMobUnitId();
			if(adMobUnitId != null  && adMobUnitId.length()>0) {
				
				// The previous banner is removed first so that only one stays in the parent.
				if(mAdMobView != null && parent!=null) {
					ViewGroup vwg = (ViewGroup) parent;
					vwg.removeView(mAdMobView);
				}
				
				mAdMobView = new AdView(mActivity, AdSize.BANNER, adMobUnitId);
				mAdMobView.setLayoutParams(newLp);
				mAdMobView.setVisibility(View.GONE); 
				
				mStandard = AdStandardType.AST_ADMOB;

				// With a null parent the banner is still created and loaded but is never added to
				// a view.
				if(parent != null) {
					ViewGroup vwg = (ViewGroup) parent;
					vwg.addView(mAdMobView);
				}
				
				// Listeners are read once per listener object and kept for its lifetime.
				if(mAdListener == null) {
					mAdCloseListener 			= mAdContainer.getOnAdCloseListenter();
					mAdShownListener 			= mAdContainer.getOnAdShownListener();
					mAdSessionFinishedListener  = mAdContainer.getOnAdSessionFinishedListener();
				
					mAdListener = new AdListener() {
						
						@Override
						public void onReceiveAd(Ad ad) {
							Handler handler	= new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									mAdMobView.setVisibility(View.VISIBLE);
									if(mAdShownListener!=null)
										mAdShownListener.onShown(true);
								}
							});
						}
						
						@Override
						public void onPresentScreen(Ad ad) {
							// Stops the WebView side while the AdMob full-screen view is open.
							stop();
						}
						
						@Override
						public void onLeaveApplication(Ad arg0) {
							Handler handler	= new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									mAdMobView.setVisibility(View.GONE);
									
									if(mAdSessionFinishedListener!=null)
										mAdSessionFinishedListener.onFinished();
								}
							});
						}
						
						@Override
						public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
							Handler handler	= new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									mAdMobView.setVisibility(View.GONE);
									
									if(mAdShownListener!=null)
										mAdShownListener.onShown(false);
								}
							});
						}
						
						@Override
						public void onDismissScreen(Ad arg0) {
							Handler handler	= new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									mAdMobView.setVisibility(View.GONE);
									
									if(mAdCloseListener!=null)
										mAdCloseListener.onClose();
								}
							});
						}
					};
				}
				
				// The listener is set before loadAd so that the first callbacks reach it.
				mAdMobView.setAdListener(mAdListener);
				mAdMobView.loadAd(new AdRequest());
			}
		}
	}
	
	// launches AdMob account request
	public void startAdMob() {
		try {
			// The path through adFinish() needs a parent. Without one, the cycle runs directly on
			// the calling thread.
			ViewGroup parent = (ViewGroup) mAdContainer.getParent();
			if(parent!=null) {
				adFinish(parent);
			} else {
				startAdMobCycle(parent);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onDestroy() {
		if(mAdMobView!=null) {
			mAdListener = null;
			mAdMobView.destroy();
		}
	}
}
