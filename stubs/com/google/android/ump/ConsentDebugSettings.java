package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the User Messaging Platform's debug settings: with no consent server here, the
 * debug geography and test devices it is given act on nothing.
 */
public class ConsentDebugSettings {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
