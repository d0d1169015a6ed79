/*
 * Sends analytics views and events through one Tealium instance, tagging each with a visitor id
 * derived from the device. The constructor sets consent from the settings' isShowRate flag. Each
 * track call reads that flag again and sends nothing while it is false.
 */
package com.xe.currency.providers;

import android.app.Application;
import android.content.SharedPreferences;

import com.tealium.library.Tealium;
import com.xe.shared.utils.DeviceIdentityUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsProvider {

    private static final String TEALIUM_XE_INSTANCE = "xe_instance";
    private static final String TEALIUM_VISITORID_KEY = "app_visitor_id";

    private Tealium tealium;
    private String visitorId;
    private SettingsProvider settingsProvider;

    public AnalyticsProvider(Application application, SettingsProvider settingsProvider, SharedPreferences preferences) {
        this.settingsProvider = settingsProvider;
        visitorId = DeviceIdentityUtils.getDeviceId(application, preferences);

        Tealium.Config config = Tealium.Config.create(application, "xe", "xe-oneapp-android", "prod");
        config.enableConsentManager(TEALIUM_XE_INSTANCE);
        tealium = Tealium.createInstance(TEALIUM_XE_INSTANCE, config);

        // Consent follows the flag as it stands at construction; the track methods below check the
        // flag on every call.
        tealium.getConsentManager().setUserConsentStatus(settingsProvider.getSettings().isShowRate() ? "consented" : "notConsented");
    }

    public Tealium getTealium() {
        return tealium;
    }

    public void setTealium(Tealium tealium) {
        this.tealium = tealium;
    }

    /**
     * Does nothing when the instance is null or the flag is false. A null map is replaced by a new
     * one. A non-null map is changed in place, so the caller's own map gains the visitor id key.
     */
    public void trackEvent(String event, Map<String, Object> data) {
        if (tealium != null && settingsProvider.getSettings().isShowRate()) {
            if (data == null)
                data = new HashMap<>();
            data.put(TEALIUM_VISITORID_KEY, visitorId);
            tealium.trackView(event, data);
        }
    }

    /**
     * Uses the same guards and visitor id handling as trackEvent, sent under the given view name.
     */
    public void trackView(String view, Map<String, Object> data) {
        if (tealium != null && settingsProvider.getSettings().isShowRate()) {
            if (data == null)
                data = new HashMap<>();
            data.put(TEALIUM_VISITORID_KEY, visitorId);
            tealium.trackView(view, data);
        }
    }

}
