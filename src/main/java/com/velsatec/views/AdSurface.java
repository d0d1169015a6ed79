package com.velsatec.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.velsatec.helpers.AdHandler;
import com.velsatec.helpers.AdHelper;
import com.velsatec.helpers.Constants;
import com.velsatec.model.OnAdStatusChangeListener;
import com.velsatec.utils.AdParams;
import com.velsatec.utils.Log;
import com.velsatec.utils.OnAdCloseListener;
import com.velsatec.utils.OnAdSessionFinishedListener;
import com.velsatec.utils.OnAdShownListener;
import com.flurry.android.FlurryAgent;

public class AdSurface extends FrameLayout implements OnAdStatusChangeListener {
		
	/**
	 * Passed to AdParams.setUpdateTimeout when the short constructor is used or XML gives no
	 * update_timeout.
	 */
	private final int DEFAULT_UPDATE_TIMEOUT = 10;
	private final int DEFAULT_CREATIVE_SEQUENCE = 1;
	/**
	 * In dp, scaled by density and applied as a negative margin so the button overhangs the
	 * top-right corner; at density 2 both margins are -16 px.
	 */
	private final int CLOSE_BUTTON_MARGIN = 8;
	private final String INVALID_PUBID_MESSAGE = "You must provide valid pubid.";
	
	/**
	 * Milliseconds that onPageStarted waits before checking the started URL with chooseBehavior.
	 */
	private static final int CHECK_BEHAVIOR_TIMEOUT = 1000;
	private static final String CLOSED = "Closed";
	private static final String LIBRARY_LOADED = "Library loaded";
	private static final String FAILED_TO_PARSE_COMMAND = "Failed to parse command:";
	/**
	 * Static despite the m prefix: the web view's size in dp, so density 1.5 gives 480 by 75 px.
	 */
	private static final int mAdWidth = 320;
	private static final int mAdHeight = 50;
	/**
	 * Shared by every surface and overwritten by each init; addCloseButton and initWebView read
	 * it, so init sets it before calling them.
	 */
	private static float density = 1;
	/**
	 * Per surface. Once this surface is closed, its error redirects are ignored and onResume no
	 * longer restarts its handler.
	 */
	private boolean mIsClosed = false;
	
	/**
	 * Attribute names matched exactly and case-sensitively by the XML init; other attributes are
	 * ignored.
	 */
	public final static String UPDATE_TIMEOUT = "update_timeout";
	public final static String CREATIVE_SEQUENCE = "creative_sequence";
	public final static String ADMOB_UNIT_ID = "admob_unit_id";
	public final static String AUTOREFRESH = "autorefresh";
	public final static String CLOSABLE = "closable";
	public final static String FLURRY_APP_ID = "flurry_app_id";
	
	public final static String FLURRY_LIBRARY_LOADED = "Library loaded";
	public final static String FLURRY_AD_MOB_AD_LOADED = "AdMob ad loaded";
	public final static String FLURRY_XE_AD_LOADED = "XE ad loaded";
	public final static String FLURRY_LIBRARY_UNLOADED = "Library unloaded";
	public final static String FLURRY_AD_MOB_AD_UNLOADED = "AdMob ad unloaded";
	public final static String FLURRY_XE_AD_UNLOADED = "XE ad unloaded";
	public final static String FLURRY_AD_MOB_USER_INTERACTION = "AdMob user interaction";
	public final static String FLURRY_XE_USER_INTERACTION = "XE user interaction";
	public final static String FLURRY_AD_MOB_CLOSED = "AdMob ad closed";
	public final static String FLURRY_XE_CLOSED = "XE ad closed";
	
	/**
	 * Given to the handler as its server URL only when the new handler reports the AST_XE
	 * standard.
	 */
	public final String AD_SERVER = "http://a.tribalfusion.com/media/2932616/tags.html";			
		
	private AdParams mParams;
	private AdHandler mAdHandler;
	private OnAdCloseListener mAdCloseListener = null;
	private OnAdShownListener mAdShownListener = null;
	private OnAdSessionFinishedListener mAdSessionFinishedListener = null;
	/**
	 * True while page loads count as the ad's own. A touch-down on the web view and a successful
	 * external launch clear it, and onPause sets it again. While false, onPageFinished does
	 * nothing and XE link loads are sent to another app.
	 */
	private boolean mAllowUrlOverloading = true;
    private AdWebView mAdWebView = null;
    private Button mCloseButton = null;
	
	public AdWebView getAdWebView() {
		return mAdWebView;
	}

	public void setAdWebView(AdWebView mAdWebView) {
		this.mAdWebView = mAdWebView;
	}

	/**
	 * Inner class, so it reads the surface's mAdHandler directly.
	 */
	public class AdWebView extends WebView {
		
		private final static String INTERACTION_STATEMENT = "Interaction";
		private GestureDetector mGestureDetector;
		public boolean bPageFinished;
		
		public AdWebView(Context context) {
			super(context);	
		}
		
		public AdHandler getAdHandler() {
			return mAdHandler;
		}
		
		@Override
		public void clearView() {
			super.clearView();
		}

		@Override
		protected void onSizeChanged(int w, int h, int ow, int oh) {
			super.onSizeChanged(w, h, ow, oh);
		}

		/**
		 * When a gesture detector is set and consumes the event, the touch is logged as an
		 * interaction and turned into a cancel before the WebView sees it.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (mGestureDetector != null) {
				boolean ret = mGestureDetector.onTouchEvent(ev);
				if (ret) {
					logUserInteraction();
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			return super.onTouchEvent(ev);
		}

		/**
		 * Only AST_ADMOB and AST_XE get a Flurry event; any other standard gets the local log line
		 * alone.
		 */
		private void logUserInteraction() {
			Log.w(INTERACTION_STATEMENT);
			if (mAdHandler.getStandard() == Constants.AdStandardType.AST_ADMOB) {
				FlurryAgent.logEvent(FLURRY_AD_MOB_USER_INTERACTION);
			} else if (mAdHandler.getStandard() == Constants.AdStandardType.AST_XE) {
				FlurryAgent.logEvent(FLURRY_XE_USER_INTERACTION);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
		}
	}
	
	/**
	 * Disable scrolling
	 */
	class ScrollEater extends GestureDetector.SimpleOnGestureListener {
	    /**
	     * Returning true marks every scroll as consumed.
	     */
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	        return true;
	    }
	}

	/**
	 * Defaults: update timeout 10, creative sequence 1, no autorefresh, no close button, no
	 * Flurry. The isInEditMode check keeps the layout editor from running init.
	 */
	public AdSurface(Context context, String adMobUnitId) {
		super(context);
		if (!isInEditMode()) {
			init(context, adMobUnitId, DEFAULT_UPDATE_TIMEOUT, DEFAULT_CREATIVE_SEQUENCE, false, false, null);
		}
	}
	
	public AdSurface(Context context, String adMobUnitId, double updateTimeout, int creativeSequence,
			boolean autorefresh, boolean closable, String flurryAppId) {
		super(context);
		if (!isInEditMode()) {
			init(context, adMobUnitId, updateTimeout, creativeSequence, autorefresh, closable, flurryAppId);
		}
	}
	
	/**
	 * True as soon as any network reports CONNECTED. A null manager, a null list or any exception
	 * gives false.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
			if (connectivity != null) { 
				NetworkInfo[] info = connectivity.getAllNetworkInfo(); 
				if (info != null) 
					for (int i = 0; i < info.length; i++) 
						if (info[i].getState() == NetworkInfo.State.CONNECTED) 
						{ 
							return true; 
						} 
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Registers only an object that implements all three listener interfaces. Anything else, null
	 * included, is ignored and the earlier listeners stay.
	 */
	public void addOnAllAdChangesListener(Object listener) {
		if (listener != null && listener instanceof OnAdCloseListener && listener instanceof OnAdShownListener 
				&& listener instanceof OnAdSessionFinishedListener) {
			mAdCloseListener = (OnAdCloseListener)listener;
			mAdShownListener = (OnAdShownListener)listener;
			mAdSessionFinishedListener = (OnAdSessionFinishedListener)listener;
		}
	}
	
	/**
	 * A null argument leaves the current listener in place; removeOnCloseListener clears it.
	 */
	public void addOnCloseListener(OnAdCloseListener listener) {
		if (listener != null && listener instanceof OnAdCloseListener) { 
			mAdCloseListener = (OnAdCloseListener)listener;
		}
	}
	
	public void addOnShownListener(OnAdShownListener listener) {
		if (listener != null && listener instanceof OnAdShownListener) { 
			mAdShownListener = (OnAdShownListener)listener;
		}
	}
	
	public void addOnFinishedListener(OnAdSessionFinishedListener listener) {
		if (listener != null && listener instanceof OnAdSessionFinishedListener) { 
			mAdSessionFinishedListener = (OnAdSessionFinishedListener)listener;
		}
	}
	
	public OnAdSessionFinishedListener getOnAdSessionFinishedListener() {
		return mAdSessionFinishedListener;
	}
	
	public OnAdCloseListener getOnAdCloseListenter() {
		return mAdCloseListener;
	}
	
	public OnAdShownListener getOnAdShownListener() {
		return mAdShownListener;
	}
		
	public void removeAllListeners() {
		mAdCloseListener = null;
		mAdShownListener = null;
		mAdSessionFinishedListener = null;
	}
	public void removeOnCloseListener() {
		mAdCloseListener = null;
	}

	public void removeOnShownListener() {
		mAdShownListener = null;
	}
	
	public void removeOnFinishedListener() {
		mAdSessionFinishedListener = null;
	}
	
	/**
	 * XML constructors read settings from the attributes; a missing admob_unit_id makes init throw
	 * NullPointerException.
	 */
	public AdSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			init(context, attrs);
		}
	}

	public AdSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			init(context, attrs);
		}
	}
	
	/**
	 * One try covers the whole loop. A bad number such as update_timeout="abc" throws, and the
	 * exception is printed, so attributes after it are never read. Values read before it are kept
	 * and the rest keep their defaults.
	 */
	private void init(Context context, AttributeSet attrs ) {
		String admobUnitId = null;
		double updateTimeout = DEFAULT_UPDATE_TIMEOUT;
		int creativeSequence = DEFAULT_CREATIVE_SEQUENCE;
		boolean autorefresh = false;
		boolean closable = false;
		String flurryAppId = null;
		
		try {
		int max = attrs.getAttributeCount();
		for (int i = 0; i < max; i++) {
			String name = attrs.getAttributeName(i);
			String value = attrs.getAttributeValue(i);
			
		    if (name != null && value != null) {
		    	if (name.equals(ADMOB_UNIT_ID)) {
		    		admobUnitId = value;
		    	} else if (name.equals(UPDATE_TIMEOUT)) {
		    		updateTimeout = Double.parseDouble(value);
		    	} else if (name.equals(CREATIVE_SEQUENCE)) {
		    		creativeSequence = Integer.parseInt(value);
		    	} else if (name.equals(AUTOREFRESH)) {
		    		autorefresh = Boolean.parseBoolean(value);
		    	} else if (name.equals(CLOSABLE)) {
		    		closable = Boolean.parseBoolean(value);
		    	} else if (name.equals(FLURRY_APP_ID)) {
		    		flurryAppId = value;
		    	}
		    }
		}		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		init(context, admobUnitId, updateTimeout, creativeSequence, autorefresh, closable, flurryAppId);
	}

	private void logClosedStatements(Constants.AdStandardType standard) {
		Log.w(CLOSED);
		if (standard == Constants.AdStandardType.AST_ADMOB) {
			FlurryAgent.logEvent(FLURRY_AD_MOB_CLOSED);
		} else if (standard == Constants.AdStandardType.AST_XE) {
			FlurryAgent.logEvent(FLURRY_XE_CLOSED);	
		}		
	}
	
	/**
	 * Does nothing unless the web view sits in a ViewGroup. The surface is marked closed before
	 * the listener and handler are told, so a pending delayed chooseBehavior and later onResume
	 * calls skip it. Both views are removed from the web view's parent, which is this layout.
	 */
	private void closeAd() {
	    if (mAdWebView == null) {
	      return;
	    }

	    ViewParent parent = mAdWebView.getParent();
	    if (parent == null || !(parent instanceof ViewGroup)) {
	      return;
	    }

	    mIsClosed = true;

	    if (mAdCloseListener != null) {
	      mAdCloseListener.onClose();
	    }

	    ViewGroup parentVG = (ViewGroup)parent;

		if (mAdHandler != null) {
			mAdHandler.stop();
			logClosedStatements(mAdHandler.getStandard());
		}
	    
	    parentVG.removeView(mAdWebView);
	    parentVG.removeView(mCloseButton);
	  }
	
	/**
	 * The button starts GONE and is shown only by showClose. It is added after the web view, so
	 * the frame layout draws it on top.
	 */
	private void addCloseButton() {
		mCloseButton = new Button(getContext());
		mCloseButton.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_delete));

		FrameLayout.LayoutParams params = 
	        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = -(int)(CLOSE_BUTTON_MARGIN * density);
		params.rightMargin = -(int)(CLOSE_BUTTON_MARGIN * density);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		mCloseButton.setLayoutParams(params);
		mCloseButton.setVisibility(GONE);

	    mCloseButton.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	        closeAd();
	      }
	    });
	   
	    addView(mCloseButton);	
	}
	
	/**
	 * Density is set first and a null unit id throws before any state is built. Later exceptions
	 * are printed and swallowed, so the surface can exist without a web view or handler. Methods
	 * that check mAdHandler for null then do nothing.
	 */
	private void init(Context context, String admobUnitId, double updateTimeout, int creativeSequence, boolean autorefresh, boolean closable,
			String flurryAppId) throws NullPointerException {
		
		density = getContext().getResources().getDisplayMetrics().density;
		if (admobUnitId == null) {
			throw new NullPointerException(INVALID_PUBID_MESSAGE);
		}
	    
	    try {
	    	mParams = new AdParams(context);
	    	mParams.setAdMobUnitId(admobUnitId);
	    	mParams.setUpdateTimeout(updateTimeout);
	    	mParams.setCreativeSequence(creativeSequence);
	    	mParams.setAutorefresh(autorefresh);
	    	mParams.setFlurryAppId(flurryAppId);

	    	startFlurry(flurryAppId);
	    	initWebView();
	    	
	    	if (closable) {
	    		addCloseButton();
	    	}
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	}
	
	/**
	 * AdHelper's flag is shared, so only the first surface with a Flurry id starts a session;
	 * later ones skip it.
	 */
	private void startFlurry(String flurryAppId) {
		if (flurryAppId != null && !AdHelper.isFlurryOperational()) {
	    	Log.w(LIBRARY_LOADED);
	    	AdHelper.setFlurryOperational(true);
			FlurryAgent.onStartSession(getContext(), flurryAppId);
	    	FlurryAgent.logEvent(FLURRY_LIBRARY_LOADED);
	    }
	}

	/**
	 * Unregisters the handler from AdHelper but does not stop it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			if (mAdHandler != null) {
				AdHelper.removeAd(mAdHandler);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Ends the session and clears the shared flag whenever this surface has a Flurry id, even if
	 * another surface started the session.
	 */
	public void stopFlurry() {
	    try {
	    	if (mParams != null) {
				String flurryAppId = mParams.getFlurryAppId();
				if (flurryAppId != null) {
			    	Log.w(FLURRY_LIBRARY_UNLOADED);
			    	FlurryAgent.logEvent(FLURRY_LIBRARY_UNLOADED);	    	
					FlurryAgent.onEndSession(getContext());
					AdHelper.setFlurryOperational(false);
				}	    		
	    	}
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	}
	
	/**
	 * Anchor and image-anchor hits count, and so does UNKNOWN_TYPE, which WebView also reports
	 * when nothing specific was hit.
	 */
	private boolean isLinkTouched(WebView wv) {
		WebView.HitTestResult htr = wv.getHitTestResult();
		boolean bRet = false;
		if (htr != null) {
			int hitResult = htr.getType();
	    	bRet = (hitResult == WebView.HitTestResult.UNKNOWN_TYPE 
	    			|| hitResult == WebView.HitTestResult.SRC_ANCHOR_TYPE 
	    			|| hitResult == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) ? true : false;
		}
		return bRet;
	}
	
	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW. The flag is cleared only if
	 * startActivity returns. A failure, such as no matching activity, is printed and the flag is
	 * left as it was.
	 */
	private void loadExternalUrl(View wv, String url) {
		try {
	    	Intent htmlIntent = new Intent(Intent.ACTION_VIEW);
	    	htmlIntent.setData(Uri.parse(url));
	    	wv.getContext().startActivity(htmlIntent);
	    	mAllowUrlOverloading = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Posting to the button's queue lets WebViewClient callbacks and other threads request the
	 * change.
	 */
	private void showClose() {
		try {
			if (mCloseButton != null) {
				mCloseButton.post(new Runnable() {
					@Override
					public void run() {
						mCloseButton.setVisibility(VISIBLE);					
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private boolean isVisible(View view) {
		boolean bRet = false;
		if (view != null)
			bRet = (view.getVisibility() == View.VISIBLE ? true : false);
		return bRet;
	}
	
	// The ad network signals that it has no ad by redirecting to an "error://" URL
	private boolean isAdNetworkEmpty(String url) {
		// The match is case-insensitive. It needs a handler and is ignored once this surface is
		// closed.
		return (mAdHandler != null 
				&& !mIsClosed
				&& url.toLowerCase().startsWith("error://"));
	}
	
	/**
	 * The finished listener is told even when offline. The handler switches to AdMob only with a
	 * connection; offline, the web view just stays hidden.
	 */
	private void startNextAdNetwork() {
		if (mAdSessionFinishedListener != null) { 
			mAdSessionFinishedListener.onFinished();
		}
		if (isNetworkAvailable()) { 
			// The button is hidden but kept, so later showClose/hideClose calls still act on it.
			hideClose();
			mAdHandler.startAdMob(); 
		}		
	}
	
	/**
	 * Runs from shouldOverrideUrlLoading and again 1000 ms after onPageStarted. Only error URLs
	 * lead to any action; any exception is logged as a failed command.
	 */
	private void chooseBehavior(WebView view, String url) {
		try {

			// The web view is hidden only for error URLs.
			if (url != null) {
				if (isAdNetworkEmpty(url)) {
					view.setVisibility(GONE);
					startNextAdNetwork();					
					return;
				}
			}
			
		} catch (Exception ex) {
			Log.e(FAILED_TO_PARSE_COMMAND, ex);
		}
	}
	
	/**
	 * True only for the XE standard after a touch has cleared mAllowUrlOverloading, and only when
	 * the hit test shows a link.
	 */
	private boolean isExternalLinkTouched(WebView view) {
		return mAdHandler.getStandard() == Constants.AdStandardType.AST_XE 
				&& !mAllowUrlOverloading && isLinkTouched(view);
	}
	
	@SuppressWarnings("deprecation")
	private AdWebView initWebView() {
		AdWebView wv = new AdWebView(getContext());
		wv.setVisibility(GONE);
		wv.setScrollContainer(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setVerticalScrollBarEnabled(false);
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.requestFocus(View.FOCUS_DOWN);
		
	    wv.setWebViewClient(new WebViewClient() {
	    	@Override
	    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
				chooseBehavior(view, url);
				return true;
	    	}
	    	
	    	@Override
	    	public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
	    		if (isExternalLinkTouched(view)) { 
	    			loadExternalUrl(view, url);
	    		} else {
		    		view.postDelayed(new Runnable() {
						@Override
						public void run() {
							chooseBehavior(view, url);
						}
					}, CHECK_BEHAVIOR_TIMEOUT);	    			
	    		}
	    	}

	    	@Override
	    	public void onPageFinished(WebView view, String url) {
	    		// Skipped after a touch, so a page a user opened is never reported as a shown ad.
	    		// The listener gets the view's current visibility.
	    		if (mAllowUrlOverloading) { 
					super.onPageFinished(view, url);
					
	                if (mAdShownListener != null) {
	                	mAdShownListener.onShown(isVisible(view));
	                }
					showClose();
	    		}
	    	}
    	});
	    
	    // Returns false so the WebView still handles the event. Every touch event, not only the
	    // first, stores the current URL as the creative URL.
	    wv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                     mAllowUrlOverloading = false;
                }
                WebView wv = (WebView) v;
            	mAdHandler.setCreativeUrl(wv.getUrl());
                return false;
              }
        });
		
	    addView(wv, new ViewGroup.LayoutParams((int)(mAdWidth * density), (int)(mAdHeight * density)));
	    setAdWebView(wv);
	    
	    // Created after setAdWebView, so getAdWebView already returns the new view while the
	    // handler is built.
	    mAdHandler = new AdHandler(this, mParams);
	    AdHelper.addAd(mAdHandler);
		if (mAdHandler.getStandard() == Constants.AdStandardType.AST_XE) {
			mAdHandler.setServerUrl(AD_SERVER);
		}
		
	    return wv;
	}
	
	/**
	 * Example: AST_ADMOB to AST_XE logs "AdMob ad unloaded" then "XE ad loaded"; an unchanged
	 * standard logs nothing.
	 */
	private void logStandardTransition(Constants.AdStandardType prevStandard, Constants.AdStandardType newStandard) {
		if (prevStandard != newStandard) {
		
			if (prevStandard == Constants.AdStandardType.AST_ADMOB) {
				FlurryAgent.logEvent(FLURRY_AD_MOB_AD_UNLOADED);
			} else if (prevStandard == Constants.AdStandardType.AST_XE) {
				FlurryAgent.logEvent(FLURRY_XE_AD_UNLOADED);
			}
			
			if (newStandard == Constants.AdStandardType.AST_ADMOB) {
				FlurryAgent.logEvent(FLURRY_AD_MOB_AD_LOADED);
			} else if (newStandard == Constants.AdStandardType.AST_XE) {
				FlurryAgent.logEvent(FLURRY_XE_AD_LOADED);
			}
		}
	}
	
	/**
	 * Allows the next onResume to start the handler. The standard is read before and after the
	 * request so a change can be logged.
	 */
	public void getNewAd() {
		if (mAdHandler != null) {
			mAdHandler.setAdAllowed(true);
			Constants.AdStandardType prevStandard = mAdHandler.getStandard();
			mAdHandler.getNewAd();
			Constants.AdStandardType newStandard = mAdHandler.getStandard();
			
			logStandardTransition(prevStandard, newStandard);
		}
	}
	
	@Override
	public void onResume() {
		try {
			if (mAdHandler != null 
					&& !mIsClosed
					&& mAdHandler.getAdAllowed()) {
				mAdHandler.start();
				showClose();
				mAdHandler.setAdAllowed(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		try {
			mAdHandler.setAdAllowed(false);
			mAllowUrlOverloading = true;
			hideClose();
			mAdHandler.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void hideClose() {
		if (mCloseButton != null) {
			mCloseButton.setVisibility(GONE);
		}
	}
	
	@Override
	public void onDestroy(){
		AdHelper.removeAd(mAdHandler);
		mAdHandler.onDestroy();
	}
}
