/*
 * Handles pull-to-refresh on the capture list. It shows the spinner, reloads the activity's
 * adapter, then clears the spinner after 1000 ms.
 */
package com.weldera.cynedor.capture;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.capture.CaptureUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CaptureRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout layout;
    public final CaptureConfigureActivity activity;

    @Override
    public void onRefresh() {
        layout.setRefreshing(true);
        // captureAdapter is assigned in onCreate before this listener is attached, so it is set by
        // the time a swipe arrives.
        activity.captureAdapter.reloadFiles();
        // Hide the refresh indicator again after one second
        CaptureUtilsKt.postDelayed2(1000L, (Function0) (new Function0() {
            public final Object invoke() {
                layout.setRefreshing(false);
                return Unit.INSTANCE;
            }
        }));
    }

    public CaptureRefreshListener(SwipeRefreshLayout layout, CaptureConfigureActivity activity) {
        this.layout = layout;
        this.activity = activity;
    }
}
