package com.mopub.common;

import android.content.Context;

/** Stand-in for MoPub's entry point (MoPub is retired and not served): initialization finishes at once. */
public final class MoPub {
    private MoPub() {
    }

    /**
     * Context and configuration go unused here.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }
}
