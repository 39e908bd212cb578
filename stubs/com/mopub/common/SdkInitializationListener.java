package com.mopub.common;

/** Stand-in for MoPub's SdkInitializationListener (MoPub is retired and not served). */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
