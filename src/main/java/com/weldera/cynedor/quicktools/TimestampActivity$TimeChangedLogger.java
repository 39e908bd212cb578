/*
 * Shared time-change listener registered in onCreate; it only null-checks a constant tag, so hour
 * and minute are read from the picker at insert time.
 */
package com.weldera.cynedor.quicktools;

import android.widget.TimePicker;

import kotlin.jvm.internal.Intrinsics;

public final class TimestampActivity$TimeChangedLogger implements TimePicker.OnTimeChangedListener {
    public static final TimestampActivity$TimeChangedLogger INSTANCE = new TimestampActivity$TimeChangedLogger();

    @Override
    public final void onTimeChanged(TimePicker view, int hour, int minute) {
        String tag = "TimestampActivity";
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
