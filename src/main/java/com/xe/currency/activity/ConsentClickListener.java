package com.xe.currency.activity;

import android.app.Activity;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

/**
 * Shows the MoPub consent dialog once it has loaded, unless the activity is finishing by then.
 */
class ConsentClickListener implements ConsentDialogListener {
    private final Activity activity;
    private final PersonalInfoManager manager;

    ConsentClickListener(Activity activity, PersonalInfoManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onConsentDialogLoaded() {
        if (!activity.isFinishing()) {
            manager.showConsentDialog();
        }
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
    }
}
