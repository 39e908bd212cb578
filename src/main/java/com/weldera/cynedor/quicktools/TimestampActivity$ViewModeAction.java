/*
 * Switches which of three panels of the timestamp dialog is shown: the date picker, the time
 * picker or the more-options view. Each call makes exactly one of them VISIBLE and the other two
 * INVISIBLE, so the hidden ones keep their layout space. TimestampActivity keeps one instance per
 * panel as showDate, showTime and showMore, and the radio buttons and the time switch invoke them.
 */
package com.weldera.cynedor.quicktools;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.weldera.cynedor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// kind 0 shows the date picker, 1 the extra options, 2 the time picker
public final class TimestampActivity$ViewModeAction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        TimestampActivity activity = (TimestampActivity) this.target;
        DatePicker datePicker = (DatePicker) activity.findViewCached(R.id.date);
        TimePicker timePicker = (TimePicker) activity.findViewCached(R.id.time);
        View moreView = activity.findViewCached(R.id.more);
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    // Kinds other than 0, 1 and 2 throw a NullPointerException.
                    throw null;
                }
                datePicker.setVisibility(View.INVISIBLE);
                timePicker.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.INVISIBLE);
                return Unit.INSTANCE;
            }
            datePicker.setVisibility(View.INVISIBLE);
            timePicker.setVisibility(View.INVISIBLE);
            moreView.setVisibility(View.VISIBLE);
            return Unit.INSTANCE;
        }
        datePicker.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.INVISIBLE);
        moreView.setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }

    public TimestampActivity$ViewModeAction(int kind, Object target) {
        // Arity 0 for the Lambda base, matching Function0.
        super(0);
        this.kind = kind;
        this.target = target;
    }
}
