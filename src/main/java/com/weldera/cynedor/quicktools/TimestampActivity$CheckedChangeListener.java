/*
 * Reacts to the three switches of the timestamp dialog, picking its branch from the kind given at
 * construction and acting on the TimestampActivity given as target. The time switch shows or hides
 * the time radio option and moves the dialog to the matching panel. The notification switch
 * chooses the delimiter array and enables or dims the repeat section. The repeat switch turns the
 * count and frequency controls on or off.
 */
package com.weldera.cynedor.quicktools;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldera.cynedor.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.list.model.OrgTimestamp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// kind 0: time toggle, 1: notification toggle, 2: repeat toggle
public final class TimestampActivity$CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Held as Object and cast to TimestampActivity on every callback, so any other target type
     * fails with a ClassCastException.
     */
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TimestampActivity activity = (TimestampActivity) this.target;
        boolean repeatEnabled = false;
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    // Any kind other than 0, 1 or 2 ends here with a NullPointerException.
                    throw null;
                }
                activity.setRepeatControlsEnabled(isChecked);
                return;
            }
            // Checked picks ANGLE_DELIMITERS, which is what isNotificationType tests, so the
            // insert click starts adding repeat extras.
            activity.timestampTypes = isChecked ? OrgTimestamp.ANGLE_DELIMITERS : OrgTimestamp.BRACKET_DELIMITERS;
            if (isChecked) {
                CompoundButton repeatToggle = (SwitchMaterial) activity.findViewCached(R.id.toggle_repeat);
                repeatToggle.setEnabled(isChecked);
                TextView repeatSection = (TextView) activity.findViewCached(R.id.repeat_section);
                repeatSection.setAlpha(1.0F);
                CompoundButton repeatToggleState = (SwitchMaterial) activity.findViewCached(R.id.toggle_repeat);
                // The count and frequency controls come on only if the repeat switch is already
                // checked; turning notification on never turns repeat on.
                repeatEnabled = repeatToggleState.isChecked();
            } else {
                CompoundButton repeatToggle = (SwitchMaterial) activity.findViewCached(R.id.toggle_repeat);
                repeatToggle.setEnabled(isChecked);
                TextView repeatSection = (TextView) activity.findViewCached(R.id.repeat_section);
                repeatSection.setAlpha(0.5F);
            }
            // With notification off, repeatEnabled stays false, so the repeat controls are
            // disabled even while the repeat switch is still checked.
            activity.setRepeatControlsEnabled(repeatEnabled);
            return;
        }
        // Index 1 is the same child that onCreate reveals when a time is passed in.
        View timeButton = ((RadioGroup) activity.findViewCached(R.id.radio_timestamp)).getChildAt(1);
        Function0<Unit> showAction;
        if (isChecked) {
            timeButton.setEnabled(true);
            timeButton.setVisibility(View.VISIBLE);
            ((RadioGroup) activity.findViewCached(R.id.radio_timestamp)).check(R.id.button_time);
            showAction = activity.showTime;
        } else {
            timeButton.setEnabled(false);
            timeButton.setVisibility(View.GONE);
            ((RadioGroup) activity.findViewCached(R.id.radio_timestamp)).check(R.id.button_date);
            showAction = activity.showDate;
        }
        // Checking the radio button and then running the matching view-mode action keeps the
        // selected option and the visible picker in step.
        showAction.invoke();
    }

    public TimestampActivity$CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
