/*
 * Network callback that keeps the shared CaptureUtilsKt.syncPending flag in step with
 * connectivity. It sets the flag to true when a network becomes available and to false when one is
 * lost, and logs each change under the NetworkFunctions tag.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import app.capture.CaptureUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Records whether a data connection is available and logs connectivity changes
 *
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        CaptureUtilsKt.syncPending = true;
        Log.i("NetworkFunctions", "Network connectivity available");
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        CaptureUtilsKt.syncPending = false;
        Log.i("NetworkFunctions", "Network connectivity lost");
    }
}
