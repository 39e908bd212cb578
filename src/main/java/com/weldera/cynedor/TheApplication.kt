/*
 * Runs once when the app process starts, before any activity, and sets up process-wide state in
 * order. It prepares the note directories and registers a ConnectivityCallback for networks with
 * internet capability. It then loads the saved sync state from a file in the app's data directory,
 * creates a WebView once, and applies the default night mode.
 */
package com.weldera.cynedor

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.webkit.WebView
import app.capture.CaptureUtilsKt.applyDefaultNightMode
import app.capture.CaptureUtilsKt.lastSyncFile
import app.capture.CaptureUtilsKt.syncState
import app.network.ConnectivityCallback
import app.notes.store.NoteMaps
import com.weldera.cynedor.sync.SyncState
import java.io.File

class TheApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        NoteMaps.initDirs(this)

        /* Ask to be notified of any connection state changes */
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val request = builder.build()
        // The callback stays registered for the life of the process, since it is never
        // unregistered here.
        connectivityManager.requestNetwork(request, ConnectivityCallback())

        /* Load lastSyncFile & state */
        lastSyncFile = File(applicationInfo.dataDir, "syncstate")
        // When no file exists yet, as on first launch, syncState stays null; otherwise the whole
        // file text is parsed as JSON.
        syncState = if (lastSyncFile.exists()) {
            SyncState.Companion.fromJson(lastSyncFile.readText())
        } else {
            null
        }

        /* Create a WebView instance once at startup */
        WebView(this)

        applyDefaultNightMode(this)
    }
}
