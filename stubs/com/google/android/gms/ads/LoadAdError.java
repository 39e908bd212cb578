package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError (the ads SDK is not served). */
public final class LoadAdError {
    private final String message;

    /**
     * The code is dropped, and there is no getCode as in the SDK.
     */
    LoadAdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
