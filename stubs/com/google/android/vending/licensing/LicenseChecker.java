package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play licensing library's LicenseChecker (not served on Maven Central). The
 * licence server is not rebuilt: this one ALWAYS REFUSES, so every check ends on the callback's
 * not-licensed path (dontAllow with 561) and the app runs as an unlicensed copy behind its own
 * check. No key is made and nothing is verified or bypassed.
 */
public class LicenseChecker {
    private final Context context;
    private final ServerManagedPolicy policy;
    private final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, ServerManagedPolicy policy, String publicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = publicKey;
    }

    /** Asks the licence server; its answer arrives on the main thread. */
    public void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(() -> {
            policy.processServerResponse(askServer());
            if (policy.allowAccess()) {
                callback.allow(policy.getLastResponse());
            } else {
                callback.dontAllow(policy.getLastResponse());
            }
        });
    }

    /** The stand-in licence server: it licenses no copy. */
    private int askServer() {
        return ServerManagedPolicy.NOT_LICENSED;
    }
}
