package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import app.capture.CaptureUtilsKt;

import x.r.c.j;

/**
 * Records whether a data connection is available and logs connectivity changes
 *
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        j.f(network, "network");
        // onLost clears this same static flag, so whichever callback ran last decides its value,
        // whatever network it concerns.
        CaptureUtilsKt.syncPending = true;
        j.f("NetworkFunctions", "tag");
        Log.i("NetworkFunctions", "Network connectivity available");
    }

    @Override
    public void onLost(Network network) {
        j.f(network, "network");
        CaptureUtilsKt.syncPending = false;
        j.f("NetworkFunctions", "tag");
        Log.i("NetworkFunctions", "Network connectivity lost");
    }
}
