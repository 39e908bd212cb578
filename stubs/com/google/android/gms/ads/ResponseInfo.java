package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ResponseInfo (the ads SDK is not served); no ad ever has one. */
public final class ResponseInfo {
    private ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return null;
    }
}
