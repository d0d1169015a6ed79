/*
 * Carries the settings that RenrafenView hands to a mediation adapter when the server switches ad
 * networks: a publisher id fixed at construction, sizes, an interstitial flag and free-form string
 * parameters. Setters return the same object so calls can be chained, and unset values read back
 * as zero, false or the supplied default.
 */
package com.renrafen.ad.helpers.model;

import java.util.HashMap;

/**
 * ad network parameters
 *
 */
public class ASNKAdNetworkParams {

    /**
     * Filled from the server's "optional" object, one entry per key; a repeated key keeps the last
     * value put.
     */
    private final HashMap<String, String> mCustomParameters = new HashMap<String, String>();
    private final String mPubid;
    private boolean mIsInterstitial;
    private int mWidth;
    private int mHeight;

    /**
     * The layout sizes are the pixel conversions of the dip width and height, used to size the
     * adapter's view.
     */
    private int mLayoutHeight;
    private int mLayoutWidth;

    public ASNKAdNetworkParams(String pubid) {
        mPubid = pubid;
    }

    public String getCustomParameter(String key) {
        return getCustomParameter(key, "");
    }

    /**
     * Example: with no "zone" entry, getCustomParameter("zone", "x") returns "x", and the
     * one-argument form falls back to an empty string.
     */
    public String getCustomParameter(String key, String defaultValue) {
        String out = mCustomParameters.get(key);
        if (out == null) {
            out = defaultValue;
        }

        return out;
    }

    public ASNKAdNetworkParams putCustomParameter(String key, String value) {
        mCustomParameters.put(key, value);
        return this;
    }

    public String getPubid() {
        return mPubid;
    }

    public int getWidth() {
        return mWidth;
    }

    public ASNKAdNetworkParams setWidth(int width) {
        mWidth = width;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }

    public ASNKAdNetworkParams setHeight(int height) {
        mHeight = height;
        return this;
    }

    public boolean isInterstitial() {
        return mIsInterstitial;
    }

    public ASNKAdNetworkParams setIsInterstitial(boolean isInterstitial) {
        mIsInterstitial = isInterstitial;
        return this;
    }

    public int getLayoutWidth() {
        return mLayoutWidth;
    }

    public ASNKAdNetworkParams setLayoutWidth(int layoutWidth) {
        mLayoutWidth = layoutWidth;
        return this;
    }

    public int getLayoutHeight() {
        return mLayoutHeight;
    }

    public ASNKAdNetworkParams setLayoutHeight(int layoutHeight) {
        mLayoutHeight = layoutHeight;
        return this;
    }

}
