/*
 * Asks whether usage data may be collected and records the answer in three places: the app
 * settings, the consent manager of the analytics provider's Tealium instance, and a
 * "usageDataAccess" cookie in the cookie session. Building the dialog first writes the refused
 * state to all three ("0", "notConsented"), and only the Allow button switches them to the granted
 * state, so "Don't allow" just closes the dialog and leaves the refusal in place.
 */
package com.xe.currency.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.xe.currency.XeApplication;
import com.xe.currency.support.CookieSession;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currencypro.R;

public class CookieConsentDialog extends DialogFragment {

    /**
     * These fields are package-visible so the members injector can assign them; they are null
     * until the inject call in onCreateDialog.
     */
    SettingsProvider settingsProvider;
    AnalyticsProvider analyticsProvider;
    CookieSession eventTracker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        XeApplication application = (XeApplication) getActivity().getApplication();
        // The injection must happen before the provider fields below are touched.
        application.getAppComponent().inject(this);

        // The settings object is fetched, changed and then handed back to updateSettings, which is
        // the step that stores the change.
        settingsProvider.getSettings().setUsageDataAccess(false);
        settingsProvider.updateSettings(settingsProvider.getSettings());

        //set tealium consent status to false as default
        analyticsProvider.getTealium().getConsentManager().setUserConsentStatus("notConsented");
        eventTracker.addCookie("usageDataAccess", "0");

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.europe_cookie_dialog_title)
                .setMessage(R.string.europe_device_identifier_dialog_message)
                .setPositiveButton(R.string.allow, (dialog, which) -> {
                  settingsProvider.getSettings().setUsageDataAccess(true);
                  settingsProvider.updateSettings(settingsProvider.getSettings());

                    //set tealium consent status to true
                    analyticsProvider.getTealium().getConsentManager().setUserConsentStatus("consented");
                    // The value "1" mirrors the "0" written when the dialog was built.
                    eventTracker.addCookie("usageDataAccess", "1");
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.dont_allow, (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return alertDialog;
    }
}
