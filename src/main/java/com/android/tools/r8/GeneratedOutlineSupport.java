package com.android.tools.r8;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The helpers R8 outlined from the app's code (string building, boxed counters and one-parameter
 * analytics events), written back under R8's own class name for the callers that still call them.
 */
public final class GeneratedOutlineSupport {
    private GeneratedOutlineSupport() {
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder().append(start);
    }

    public static Integer add(Integer value, int step) {
        return Integer.valueOf(value.intValue() + step);
    }

    public static String append(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static void z(String key, String value, FirebaseAnalytics analytics, String event) {
        Bundle params = new Bundle();
        params.putString(key, value);
        analytics.logEvent(event, params);
    }
}
