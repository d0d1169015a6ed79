package com.tealium.library;

/**
 * Stand-in for the Tealium consent manager (not served on Maven Central): holds the user's consent
 * status ("consented", "notConsented"; "unknown" until set).
 */
public class ConsentManager {
    static final String NOT_CONSENTED = "notConsented";

    private String userConsentStatus = "unknown";

    public void setUserConsentStatus(String status) {
        userConsentStatus = status;
    }

    public String getUserConsentStatus() {
        return userConsentStatus;
    }
}
