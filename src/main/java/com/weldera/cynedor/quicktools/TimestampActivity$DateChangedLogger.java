/*
 * Shared date-change listener that onCreate passes to DatePicker.init; it only null-checks a
 * constant tag and changes no state, so the insert click reads the picker directly.
 */
package com.weldera.cynedor.quicktools;

import android.widget.DatePicker;

import kotlin.jvm.internal.Intrinsics;

public final class TimestampActivity$DateChangedLogger implements DatePicker.OnDateChangedListener {
    public static final TimestampActivity$DateChangedLogger INSTANCE = new TimestampActivity$DateChangedLogger();

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String tag = "TimestampActivity";
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
