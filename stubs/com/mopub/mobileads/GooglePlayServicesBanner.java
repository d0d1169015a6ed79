package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

/**
 * Stand-in for the MoPub AdMob banner adapter (not served on Maven Central: com.mopub.mediation:admob
 * 17.2.1.0 lacks this class) with only its mediation settings: the extras bundle the app hands to
 * the SDK configuration for Google banners (null = no extras).
 */
public class GooglePlayServicesBanner {

    public static class GooglePlayServicesMediationSettings implements MediationSettings {
        private final Bundle npaBundle;

        public GooglePlayServicesMediationSettings(Bundle npaBundle) {
            this.npaBundle = npaBundle;
        }

        public Bundle getNpaBundle() {
            return npaBundle;
        }
    }
}
