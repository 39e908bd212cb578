package com.google.ads.mediation.admob;

/** Stand-in for the AdMob adapter class (the ads SDK is not served): the key of its request extras. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
