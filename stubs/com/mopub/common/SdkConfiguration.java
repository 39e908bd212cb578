package com.mopub.common;

/** Stand-in for MoPub's SdkConfiguration (MoPub is retired and not served): the ad unit id. */
public final class SdkConfiguration {
    private SdkConfiguration() {
    }

    public static final class Builder {
        /**
         * The ad unit id is discarded.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
