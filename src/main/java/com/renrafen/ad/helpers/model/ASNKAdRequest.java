/*
 * Describes one ad request as a chain of setters for publisher id, ad space name, integration
 * type, size and optional title, content and keywords. load builds a new RenrafenView from the
 * request, while loadBanner makes an existing view drop its current ad and reload with this
 * request.
 */
package com.renrafen.ad.helpers.model;

import android.content.Context;

import com.renrafen.ad.view.RenrafenView;

public class ASNKAdRequest {

	/**
	 * Name and type default to empty strings so the type comparisons in RenrafenView never hit
	 * null when they are unset.
	 */
	private String mAdSpaceName = "";
	private String mAdSpaceIntegrationType = "";

    private String mPubId;

    private String mTitle;

    private String mContent;

    private String mKeywords;

    /**
     * -1 marks a size that was never set; RenrafenView passes these values through its
     * dip-to-pixel conversion when it sizes the ad's web view.
     */
    private int mAdSpaceWidth = -1;
	private int mAdSpaceHeight = -1;

    /**
     * RenrafenView compares the integration type against these with equals: interstitial and
     * preload views cover the activity content, preload also waits to be shown, and any other
     * value loads inline.
     */
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_PRELOAD = "preload";
	
	public ASNKAdRequest() {

    }

    public void loadBanner(RenrafenView adView) {
        adView.adRequest(this);
    }

    /**
     * For interstitial or preload types the context must be an Activity, because the new view
     * attaches itself to that activity's content.
     */
    public RenrafenView load(Context context) {
        return new RenrafenView(context, this);
    }

    public String getPubId() {
        return mPubId;
    }

    public ASNKAdRequest setPubId(String pubId) {
        this.mPubId = pubId;
        return this;
    }

    public ASNKAdRequest setAdSpaceWidth(int w){
        this.mAdSpaceWidth = w;
        return this;
    }

    public ASNKAdRequest setAdSpaceHeight(int h){
        this.mAdSpaceHeight = h;
        return this;
    }

    public int getAdSpaceWidth() {
        return this.mAdSpaceWidth;
    }

    public int getAdSpaceHeight() {
        return this.mAdSpaceHeight;
    }
	
	public String getAdSpaceName() {
	    return mAdSpaceName;
	}
	
	public ASNKAdRequest setAdSpaceName(String adSpace) {
	    this.mAdSpaceName = adSpace;
	    return this;
	}
	
	public String getAdSpaceIntegrationType() {
	    return mAdSpaceIntegrationType;
	}
	
	public ASNKAdRequest setAdSpaceIntegrationType(String mIntegrationType) {
	    this.mAdSpaceIntegrationType = mIntegrationType;
	    return this;
	}

    public String getTitle() {
        return mTitle;
    }

    public ASNKAdRequest setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public String getContent() {
        return mContent;
    }

    public ASNKAdRequest setContent(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public String getKeywords() {
        return mKeywords;
    }

    public ASNKAdRequest setKeywords(String mKeywords) {
        this.mKeywords = mKeywords;
        return this;
    }
}
