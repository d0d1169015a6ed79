package com.tealium.library;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tealium analytics library (not served on Maven Central). The analytics host is
 * not rebuilt: tracked views are kept in memory, and only while the user has not refused consent.
 */
public class Tealium {

    /** Account, profile and environment of one instance, and whether it has a consent manager. */
    public static class Config {
        final Application application;
        final String account;
        final String profile;
        final String environment;
        String consentManagerName;

        private Config(Application application, String account, String profile, String environment) {
            this.application = application;
            this.account = account;
            this.profile = profile;
            this.environment = environment;
        }

        public static Config create(Application application, String account, String profile, String environment) {
            return new Config(application, account, profile, environment);
        }

        public void enableConsentManager(String instanceName) {
            consentManagerName = instanceName;
        }
    }

    /** One tracked view: its name and a copy of its data. */
    public static class Event {
        public final String name;
        public final Map<String, Object> data;

        Event(String name, Map<String, Object> data) {
            this.name = name;
            this.data = data;
        }
    }

    private final String instanceName;
    private final Config config;
    private final ConsentManager consentManager;
    private final List<Event> events = new ArrayList<>();

    private Tealium(String instanceName, Config config) {
        this.instanceName = instanceName;
        this.config = config;
        this.consentManager = config.consentManagerName != null ? new ConsentManager() : null;
    }

    public static Tealium createInstance(String instanceName, Config config) {
        return new Tealium(instanceName, config);
    }

    public ConsentManager getConsentManager() {
        return consentManager;
    }

    public void trackView(String viewName, Map<String, Object> data) {
        if (consentManager == null || !ConsentManager.NOT_CONSENTED.equals(consentManager.getUserConsentStatus())) {
            events.add(new Event(viewName, data == null ? new HashMap<>() : new HashMap<>(data)));
        }
    }

    /** The views tracked so far, oldest first. */
    public List<Event> getEvents() {
        return Collections.unmodifiableList(events);
    }
}
