package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the Play licensing library's ServerManagedPolicy (not served on Maven Central):
 * records the last licence-server response and allows access only for a licensed one.
 */
public class ServerManagedPolicy {
    static final int LICENSED = 256;
    static final int NOT_LICENSED = 561;

    final Context context;
    final AESObfuscator obfuscator;
    private int lastResponse = NOT_LICENSED;

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }

    void processServerResponse(int response) {
        lastResponse = response;
    }

    boolean allowAccess() {
        return lastResponse == LICENSED;
    }

    int getLastResponse() {
        return lastResponse;
    }
}
