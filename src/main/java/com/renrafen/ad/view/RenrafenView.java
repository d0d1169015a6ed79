/*
 * Hosts an ad inside a FrameLayout: it builds an ASNKAdRequest from XML attributes or takes one
 * from code, then loadHighLevel creates a RenrafenWebView through HighLevelBuilder and adds it
 * centered at the requested size. The web view reports network switches through adNetworkChange;
 * any network other than RENRAFEN hides the web view and passes an ASNKAdNetworkParams built from
 * the server JSON to a mediation adapter held in mHandler. Window visibility drives teardown and
 * rebuilding, adRequest replaces the request and rebuilds, and preloaded ads are shown later with
 * preloadPlay. A static flag holds the device's limit-ad-tracking setting for all instances.
 */
package com.renrafen.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrafen.ad.RenrafenExpand;
import com.renrafen.ad.helpers.ASNKMediationManager;
import com.renrafen.ad.helpers.ASNKUtils;
import com.renrafen.ad.helpers.AdAdapter;
import com.renrafen.ad.helpers.HighLevelBuilder;
import com.renrafen.ad.helpers.Log;
import com.renrafen.ad.helpers.enums.ASNKNetwork;
import com.renrafen.ad.helpers.enums.Event;
import com.renrafen.ad.helpers.enums.LoadingMode;
import com.renrafen.ad.helpers.enums.SizeToMode;
import com.renrafen.ad.helpers.interfaces.ASNKErrorCodes;
import com.renrafen.ad.helpers.interfaces.ASNKOnAdEventsListener;
import com.renrafen.ad.helpers.interfaces.JSONHelper;
import com.renrafen.ad.helpers.model.ASNKAdNetworkParams;
import com.renrafen.ad.helpers.model.ASNKAdRequest;
import com.renrafen.ad.helpers.model.ASNKEventListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Iterator;

import org.json.JSONObject;

public class RenrafenView extends FrameLayout implements ASNKErrorCodes, JSONHelper {

	public static final String HIGHLEVEL_TAG 		= "RenrafenHL";
    public static final String SDK_VERSION          = "1.1.1";
	public static String SERVER_URL    	= "https://cdn.example/p.cdnmedia/common/sdk/current/sdkconfig.html";
    /**
     * Shared by every instance and written on the UI thread when the advertising-info lookup in
     * loadHighLevel finishes; stays false when Play Services is missing or the lookup fails.
     */
    public static boolean LIMIT_AD_TRACKING = false;

    private ASNKEventListener mEventsListener;
	/**
	 * Current mediation adapter, null while the RENRAFEN network serves the ad; each network
	 * change unsubscribes and cleans up the old one before another is made, so at most one adapter
	 * is live.
	 */
	private AdAdapter mHandler;
    private ASNKAdRequest mRequest;
	
	/**
	 * Null before loading and after teardown; loadHighLevel builds a new web view only when this
	 * is null.
	 */
	private RenrafenWebView mHighLevelWebView;
    /**
     * Set once in the request constructor before loadHighLevel reads them; adRequest keeps them,
     * so a later request with a different integration type does not change overlay or preload
     * mode.
     */
    private SizeToMode mSizeToMode = SizeToMode.INLINE;
    private LoadingMode mLoadingMode = LoadingMode.LOAD;
	
	/**
	 * Reads the view's custom attributes, so attrs must not be null; each string attribute may be
	 * a literal or a string resource reference.
	 */
	public RenrafenView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Get the xml (library) attributes
        String namespace = "http://schemas.android.com/apk/gen/com.renrafen.ad.view";
        
        String pubId = null;
        // getAttributeResourceValue returns -1 when the attribute is absent or not a reference, so
        // a positive id means a resource to look up; otherwise the literal value is read, which
        // may be null.
        int pubIdRes = attrs.getAttributeResourceValue(namespace, "pubid", -1);
        if (pubIdRes > 0) {
            pubId = context.getString(pubIdRes);
        } else {
            pubId = attrs.getAttributeValue(namespace, "pubid");
        }
        
        String adSpaceId = null;
        int adSpaceIdRes = attrs.getAttributeResourceValue(namespace, "adspace", -1);
        if (adSpaceIdRes > 0) {
            adSpaceId = context.getString(adSpaceIdRes);
        } else {
            adSpaceId = attrs.getAttributeValue(namespace, "adspace");
        }
        
        int adSpaceWidth;
        int adSpaceWidthRes = attrs.getAttributeResourceValue(namespace, "adspaceWidth", -1);
        // With no dimension reference the id is -1, getDimension throws, and the catch reads the
        // attribute as an integer instead; a missing attribute gives 320 wide by 50 high.
        try {
            adSpaceWidth = (int)context.getResources().getDimension(adSpaceWidthRes);
        } catch (Exception e) {
            adSpaceWidth = attrs.getAttributeIntValue(namespace, "adspaceWidth", 320);
        }
        
        int adSpaceHeight;
        int adspaceHeightRes = attrs.getAttributeResourceValue(namespace, "adspaceHeight", -1);
        try {
            adSpaceHeight = (int)context.getResources().getDimension(adspaceHeightRes);
        } catch (Exception e) {
            adSpaceHeight = attrs.getAttributeIntValue(namespace, "adspaceHeight", 50);
        }

        String adTitle;
        int titleRes = attrs.getAttributeResourceValue(namespace, "title", -1);
        if (titleRes > 0) {
            adTitle = context.getString(titleRes);
        } else {
            adTitle = attrs.getAttributeValue(namespace, "title");
        }

        String adContent;
        int contentRes= attrs.getAttributeResourceValue(namespace, "content", -1);
        if (contentRes > 0) {
            adContent= context.getString(contentRes);
        } else {
            adContent = attrs.getAttributeValue(namespace, "content");
        }

        String adKeywords;
        int keywordsRes= attrs.getAttributeResourceValue(namespace, "keywords", -1);
        if (keywordsRes > 0) {
            adKeywords = context.getString(keywordsRes);
        } else {
            adKeywords = attrs.getAttributeValue(namespace, "keywords");
        }

        // XML-declared views are always inline banners; title, content and keywords are set only
        // when present.
        mRequest = new ASNKAdRequest()
                .setPubId(pubId)
                .setAdSpaceIntegrationType(ASNKAdRequest.TYPE_BANNER)
                .setAdSpaceName(adSpaceId)
                .setAdSpaceWidth(adSpaceWidth)
                .setAdSpaceHeight(adSpaceHeight);

        if (adTitle != null) {
            mRequest.setTitle(adTitle);
        }

        if (adContent != null) {
            mRequest.setContent(adContent);
        }

        if (adKeywords != null) {
            mRequest.setKeywords(adKeywords);
        }

        // The minimum size keeps layout space reserved before the ad loads; for the 320 by 50
        // default it is those dips converted to pixels.
        setMinimumWidth(ASNKUtils.convertDipsToPixels(context, adSpaceWidth));
        setMinimumHeight(ASNKUtils.convertDipsToPixels(context, adSpaceHeight));

        // In a layout editor preview a solid placeholder color is drawn instead of loading the ad.
        if (isInEditMode()) {
            setBackgroundColor(Color.argb(255, 175, 54, 110));
        } else {
            loadHighLevel();
        }
	}

    /**
     * With a null request or null publisher id an error is logged and nothing loads; mRequest may
     * then be null, which onWindowVisibilityChanged checks.
     */
    public RenrafenView(Context context, final ASNKAdRequest adRequest) {
        super(context);

        mRequest = adRequest;

        // Check provided parameters
        if (mRequest == null || mRequest.getPubId() == null) {
            Log.e("You should provide valid pubid.");
        } else {
            // Example: type "preload" gives OVERLAY sizing with PRELOAD loading, "interstitial"
            // gives OVERLAY with the default LOAD, and "banner" keeps INLINE and LOAD.
            if (adRequest.getAdSpaceIntegrationType().equals(ASNKAdRequest.TYPE_INTERSTITIAL)
                    || adRequest.getAdSpaceIntegrationType().equals(ASNKAdRequest.TYPE_PRELOAD)) {
                mSizeToMode = SizeToMode.OVERLAY;
                if (adRequest.getAdSpaceIntegrationType().equals(ASNKAdRequest.TYPE_PRELOAD)) {
                    mLoadingMode = LoadingMode.PRELOAD;
                }

                try {
                    // The context must be an Activity; otherwise the cast throws, the failure is
                    // logged and the view is never attached, though the ad still loads below.
                    // runOnUiThread runs the add at once on the UI thread or queues it when called
                    // from another thread.
                    final ViewGroup content = (ViewGroup) ((Activity)context).findViewById(android.R.id.content);
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            content.addView(RenrafenView.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    });
                } catch (Exception e) {
                    Log.e("Failed to add interstitial ad view");
                }
            }

            loadHighLevel();
        }
    }

    /**
     * While an expand activity exists or the adapter is expanded, visibility changes are ignored
     * so an expanded ad is not torn down. GONE destroys the web view on its own message queue;
     * VISIBLE rebuilds through adRequest only when no web view exists and the request has a
     * publisher id. INVISIBLE changes nothing.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (RenrafenExpand.getExpandActivity() == null && (mHandler == null || !mHandler.isExpanded())) {
            if (visibility == View.GONE) {
                if (mHighLevelWebView != null) {
                    mHighLevelWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mHighLevelWebView.finish();
                            mHighLevelWebView.destroy();
                            mHighLevelWebView = null;
                            System.gc();
                        }
                    });
                }
            } else if (visibility == View.VISIBLE) {
                if (mHighLevelWebView == null && mRequest != null && mRequest.getPubId() != null) {
                    adRequest(mRequest);
                }
            }
        }
    }

	/**
	 * When a web view already exists it is kept, but the advertising-info lookup below still runs
	 * on every call.
	 */
	private void loadHighLevel() {
        if (mHighLevelWebView == null) {
            mHighLevelWebView = new HighLevelBuilder()
                    .setAdView(this)
                    .setRequest(mRequest)
                    .setSizeToMode(mSizeToMode)
                    .setLoadingMode(mLoadingMode)
                    .create();

            mHighLevelWebView.setFocusable(true);
            mHighLevelWebView.setFocusableInTouchMode(true);
            mHighLevelWebView.setOnAdEventsListener(new ASNKOnAdEventsListener() {

                // Called by the web view with a callback id answered through functionComplete: 0
                // after an adapter is handed its parameters, 19 when adapter creation throws, 20
                // for any other exception. A switch to RENRAFEN, a null network or a null adapter
                // answers nothing here.
                @Override
                public void adNetworkChange(String callbackID, JSONObject currentNetwork) {

                    if (currentNetwork == null) {
                        return;
                    }

                    try {
                        // A missing name yields UNKNOWN's name, which goes to the mediation
                        // manager like any other non-RENRAFEN name.
                        String adNetwork = currentNetwork.optString("name", ASNKNetwork.UNKNOWN.name());
                        if (mHandler != null) {
                            mHandler.unsubscribe();
                            mHandler.cleanup();
                            mHandler = null;
                        }

                        // The network name is matched case-insensitively. Any network other than
                        // RENRAFEN hides the HTML view and hands the ad to a mediation adapter.
                        if (!adNetwork.equalsIgnoreCase(ASNKNetwork.RENRAFEN.name())) {
                            mHighLevelWebView.setVisibility(View.GONE);
                            try {
                                mHandler = ASNKMediationManager.getInstance().createAdapterInstance(adNetwork, RenrafenView.this, mHighLevelWebView, currentNetwork);
                            } catch (Exception e) {
                                mHighLevelWebView.functionComplete(callbackID, null, 19);
                            }
                        }

                        if (mHandler != null) {

                            ASNKAdNetworkParams params = new ASNKAdNetworkParams(currentNetwork.optString("pubid"));

                            // Sizes are read only for the banner type. Example:
                            // {"type":"banner","width":300,"height":250} sets width 300 and height
                            // 250 plus their pixel conversions, while an interstitial size object
                            // leaves all sizes at zero.
                            JSONObject adSize = currentNetwork.optJSONObject("size");
                            if (adSize != null) {
                                if (adSize.optString("type").equals(ASNKAdRequest.TYPE_BANNER)) {
                                    int width = adSize.optInt("width");
                                    params.setWidth(width);
                                    params.setLayoutWidth(ASNKUtils.convertDipsToPixels(getContext(), width));

                                    int height = adSize.optInt("height");
                                    params.setHeight(height);
                                    params.setLayoutHeight(ASNKUtils.convertDipsToPixels(getContext(), height));
                                }

                                // A size object without a type counts as a banner here, so the
                                // flag stays false; with no size object at all it also stays
                                // false.
                                boolean isInterstitial = adSize.optString("type", ASNKAdRequest.TYPE_BANNER).equals(ASNKAdRequest.TYPE_INTERSTITIAL);
                                params.setIsInterstitial(isInterstitial);
                            }

                            JSONObject optParams = currentNetwork.optJSONObject("optional");
                            if (optParams != null) {
                                // Each optional value is read with getString; a failure there
                                // falls to the outer catch and answers with code 20 while the
                                // newly created adapter stays in mHandler.
                                for (Iterator<?> i =  optParams.keys(); i.hasNext();) {
                                    String key = (String) i.next();
                                    params.putCustomParameter(key, optParams.getString(key));
                                }
                            }

                            // The order is cleanup, then handle with the parameters, then the
                            // callback answer.
                            mHandler.cleanup();
                            mHandler.handle(params);
                            mHighLevelWebView.functionComplete(callbackID, null, 0);
                        }

                        if (adNetwork.equalsIgnoreCase(ASNKNetwork.RENRAFEN.name())) {
                            // Example: adType "video" logs "[renrafen video] changed"; with no
                            // adType the trim gives "[renrafen] changed".
                            Log.customLog("[" + ("renrafen " + currentNetwork.optString("adType", "")).trim() + "] changed");
                        }

                        // The listener hears about a change only when an adapter exists or the
                        // network is RENRAFEN, so a failed adapter creation notifies no one.
                        if (mEventsListener != null && (mHandler != null || adNetwork.equalsIgnoreCase(ASNKNetwork.RENRAFEN.name()))) {
                            mEventsListener.onAdChanged((adNetwork + " " + currentNetwork.optString("adType", "")).trim());
                        }
                    } catch (Exception e) {
                        Log.e("Failed to change adNetwork: ", e);
                        mHighLevelWebView.functionComplete(callbackID, null, 20);
                    }
                }

            });

            // log that a preload has started
            if (mLoadingMode == LoadingMode.PRELOAD) {
                Log.customLog("[renrafen] preload loading");
            }

            // add our ad html to screen
            addView(mHighLevelWebView, new FrameLayout.LayoutParams(ASNKUtils.convertDipsToPixels(getContext(), mRequest.getAdSpaceWidth()), ASNKUtils.convertDipsToPixels(getContext(), mRequest.getAdSpaceHeight()), Gravity.CENTER));
        }

        // read the limit-ad-tracking setting when Play Services is available
        try {
            // Class.forName throws when Play Services is not on the classpath, skipping the
            // lookup. getAdvertisingIdInfo blocks and must run off the main thread, hence
            // doInBackground; onPostExecute then writes the shared flag on the UI thread.
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            new AsyncTask<Void, Void, AdvertisingIdClient.Info>() {
                @Override
                protected AdvertisingIdClient.Info doInBackground(Void... params) {
                    AdvertisingIdClient.Info info = null;
                    try {
                        info = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return info;
                }
                @Override
                protected void onPostExecute(AdvertisingIdClient.Info adInfo) {
                    LIMIT_AD_TRACKING = adInfo != null ? adInfo.isLimitAdTrackingEnabled() : false;
                }
            }.execute();
        } catch (Exception e) {
            Log.customLog("Google Play Services not found...");
            e.printStackTrace();
        }
	}

    /**
     * Does nothing until the web view reports a preloaded ad; then fires STARTEVENT carrying the
     * ad space JSON under "adspace", logging any failure.
     */
    public void preloadPlay(){
        if (isPreloadReady()) {
            try {
                JSONObject params = new JSONObject();
                params.put("adspace", mHighLevelWebView.getAdSpaceJSON());
                mHighLevelWebView.fireEvent(Event.STARTEVENT, params);
            } catch (Exception e) {
                Log.e("failed to show preloaded ad", e);
            }
        }
    }

    /**
     * False after the web view is torn down, for example when the window went GONE.
     */
    public boolean isPreloadReady(){
        return mHighLevelWebView != null && mHighLevelWebView.isPreloadReady();
    }
	
	public static String getCurrentVersion() {
		return SDK_VERSION;
	}
	
	public ASNKEventListener getASNKEventListener() {
        return mEventsListener;
    }

    public void setASNKEventListener(ASNKEventListener mEventsListener) {
        this.mEventsListener = mEventsListener;
    }
	
	/**
	 * Discards the current web view and every child view, then rebuilds from the new request; the
	 * event listener and sizing modes carry over, and the rebuild runs loadHighLevel's
	 * advertising-info lookup again.
	 */
	public void adRequest(ASNKAdRequest asnkAdRequest) {
        mRequest = asnkAdRequest;
        if (mHighLevelWebView != null) {
            mHighLevelWebView.finish();
            mHighLevelWebView.destroy();
            mHighLevelWebView = null;
        }
        removeAllViews();
		loadHighLevel();
	}

}
