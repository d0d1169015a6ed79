/*
 * Holds a MoPub banner view, found by its id once inflation finishes, and loads a banner into it
 * on request, sized to full width and the ad_height dimension. getAd does nothing until the view
 * has been found and the MoPub SDK reports it is initialized. The banner listener callbacks here
 * take no action.
 */
package com.xe.currency.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.xe.currencypro.R;

/**
 * Layout that contains an MoPubView.
 */
public class MoPubLayout extends RelativeLayout implements MoPubView.BannerAdListener {
    private MoPubView adView;

    public MoPubLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void findAdView() {
        if (adView == null) {
            adView = (MoPubView) findViewById(R.id.ad_view);
        }
    }

    private void loadBanner() {
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.ad_height));
        adView.setLayoutParams(adParams);

        adView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        // With auto refresh off, a new banner is fetched only when getAd is called again.
        adView.setAutorefreshEnabled(false);
        adView.loadAd();
        adView.setBannerAdListener(this);
    }

    public void destroyAd() {
        if (adView != null) adView.destroy();
    }

    public void getAd() {
        if (adView != null && MoPub.isSdkInitialized()) {
            loadBanner();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looking up the child here, after inflation, is what lets getAd find the ad view; before
        // this point getAd does nothing.
        findAdView();
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {

    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {

    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {

    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {

    }
}
