package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's lifetime values (not served on Maven Central).
 */
public final class Lifetime {
    /** The job is dropped when the device restarts. */
    public static final int UNTIL_NEXT_BOOT = 1;
    /** The job survives a restart. */
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
