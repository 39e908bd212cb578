package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view (the ads SDK is not served): it loads no ad, and
 * each load ends with onAdFailedToLoad (no fill) on its listener.
 */
public class AdView extends FrameLayout {
    private AdListener listener;
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never loads and fails with no fill while loadAd runs; the SDK fetches over the network and
     * calls back later.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
        }
    }

    /** The response of the last load; with no ad loaded there is none. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
