package com.galsavan.iterableapi;

/**
 * Stand-in for the Iterable marketing SDK's configuration (not served on Maven Central under this
 * package): the app builds it with defaults only.
 */
public class IterableConfig {

    private IterableConfig() {
    }

    public static class Builder {
        public IterableConfig build() {
            return new IterableConfig();
        }
    }
}
