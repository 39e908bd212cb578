/*
 * Handles every button of the timestamp dialog through one onClick that switches on kind and acts
 * on the TimestampActivity in target. The insert branch collects the date, the optional time, the
 * optional repeat settings and the delimiter array into extras of a result Intent. The count
 * buttons rebuild repeat_count from parseRepeatCount, so hand-typed text and button steps share
 * one value.
 */
package com.weldera.cynedor.quicktools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TimePicker;

import com.weldera.cynedor.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

// kind 0: frequency menu, 1: cancel, 2: insert, 3-5: date/time/more tabs, 6: count plus, 7: count minus
public final class TimestampActivity$ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        TimestampActivity activity = (TimestampActivity) this.target;
        switch (this.kind) {
            case 0: {
                PopupMenu menu = new PopupMenu(activity, view);
                menu.getMenuInflater().inflate(R.menu.menu_timestamp_repeat_frequency, menu.getMenu());
                // Choices land in the activity's shared listener, which stores the one-letter
                // repeatFrequency and relabels the button.
                menu.setOnMenuItemClickListener(activity.menuItemClickListener);
                menu.show();
                return;
            }
            case 1:
                // Finishing with RESULT_CANCELED returns no Intent, so the caller gets none of the
                // Timestamp extras.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            case 2: {
                Intent result = new Intent();
                // Holds year, month and day in that order, with the month zero-based as DatePicker
                // reports it, so March is stored as 2; onCreate passes the same array back to
                // DatePicker.init.
                int[] date = new int[3];
                DatePicker yearPicker = (DatePicker) activity.findViewCached(R.id.date);
                date[0] = yearPicker.getYear();
                DatePicker monthPicker = (DatePicker) activity.findViewCached(R.id.date);
                date[1] = monthPicker.getMonth();
                DatePicker dayPicker = (DatePicker) activity.findViewCached(R.id.date);
                date[2] = dayPicker.getDayOfMonth();
                result.putExtra("TimestampDate", date);
                CompoundButton timeToggle = (SwitchMaterial) activity.findViewCached(R.id.toggle_time);
                // TimestampTime is added only while the time switch is on, so its absence marks a
                // date-only timestamp.
                if (timeToggle.isChecked()) {
                    int[] time = new int[2];
                    TimePicker hourPicker = (TimePicker) activity.findViewCached(R.id.time);
                    time[0] = hourPicker.getHour();
                    TimePicker minutePicker = (TimePicker) activity.findViewCached(R.id.time);
                    time[1] = minutePicker.getMinute();
                    result.putExtra("TimestampTime", time);
                }
                // Repeat extras need both the notification delimiters and a checked repeat switch;
                // with either one off, the result carries no repeat extras.
                if (activity.isNotificationType()) {
                    CompoundButton repeatToggle = (SwitchMaterial) activity.findViewCached(R.id.toggle_repeat);
                    if (repeatToggle.isChecked()) {
                        // Reads the text field rather than repeatCount, so a hand-typed value
                        // counts; blank or non-digit text gives 0.
                        result.putExtra("TimestampRepeatCount", TimestampActivity.parseRepeatCount(activity));
                        result.putExtra("TimestampRepeatFrequency", activity.repeatFrequency);
                    }
                }
                // Sent on every insert, so the caller always gets the delimiter array last chosen
                // by the notification switch.
                result.putExtra("TimestampType", activity.timestampTypes);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            }
            case 3:
                activity.showDate.invoke();
                return;
            case 4:
                activity.showTime.invoke();
                return;
            case 5:
                activity.showMore.invoke();
                return;
            case 6:
                // Starts from the field text rather than repeatCount, so a typed 7 becomes 8 and
                // blank text becomes 1.
                activity.repeatCount = TimestampActivity.parseRepeatCount(activity) + 1;
                ((EditText) activity.findViewCached(R.id.repeat_count)).setText(String.valueOf(activity.repeatCount));
                return;
            case 7: {
                int decremented = TimestampActivity.parseRepeatCount(activity) - 1;
                // Clamped at 1: text 1 or blank text gives 1, text 5 gives 4.
                activity.repeatCount = decremented >= 1 ? decremented : 1;
                ((EditText) activity.findViewCached(R.id.repeat_count)).setText(String.valueOf(activity.repeatCount));
                return;
            }
            default:
                // Unknown kinds throw a NullPointerException.
                throw null;
        }
    }

    public TimestampActivity$ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
