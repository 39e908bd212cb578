package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (the ads SDK is not served). */
public abstract class AdListener {
    /**
     * Only the load callbacks exist; the SDK's AdListener also has onAdOpened, onAdClosed,
     * onAdClicked and onAdImpression.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
