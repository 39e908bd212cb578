package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' AdapterStatus (the ads SDK is not served). */
public interface AdapterStatus {
    String getDescription();

    State getInitializationState();

    int getLatency();

    enum State {
        NOT_READY, READY
    }
}
