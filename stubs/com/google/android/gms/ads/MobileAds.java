package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/** Stand-in for Google Mobile Ads' entry point (the ads SDK is not served): starts at once, with no adapters. */
public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Calls back at once with no adapters; the SDK initializes asynchronously.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(Collections::emptyMap);
    }
}
