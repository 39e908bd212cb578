/*
 * Dialog activity that edits one timestamp and hands it back to its caller as Intent extras.
 * onCreate attaches the listener classes to the views, then loads any TimestampDate,
 * TimestampTime, TimestampRepeatCount, TimestampRepeatFrequency and TimestampType extras into the
 * pickers, switches and fields, using performClick so the switch listeners set up the controls
 * that depend on them. The listeners share state through repeatCount, repeatFrequency and
 * timestampTypes and through findViewCached, and the insert click reads that state back to build
 * the result.
 */
package com.weldera.cynedor.quicktools;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.weldera.cynedor.BaseAppCompatDialogActivity;
import com.weldera.cynedor.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.list.model.OrgTimestamp;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimestampActivity extends BaseAppCompatDialogActivity {

    public static final Companion Companion;
    /**
     * Created lazily by findViewCached and keyed by view id; a lookup that found nothing is stored
     * as null and is tried again on the next call.
     */
    public HashMap viewCache;
    /**
     * Starts at 1; onCreate keeps a passed count only if it is above 0, and the plus and minus
     * buttons overwrite it from the text field.
     */
    public int repeatCount;
    /**
     * One of d, h, m, w or y, or empty when no frequency is set; while it is empty onCreate leaves
     * repeat off and the button shows the select label.
     */
    public String repeatFrequency;
    /**
     * Element 0 is what isNotificationType compares, so holding ANGLE_DELIMITERS means
     * notification is on.
     */
    public String[] timestampTypes;
    /**
     * Built in the constructor, so they already exist when onCreate attaches the listeners that
     * invoke them.
     */
    public final Function0<Unit> showDate;
    public final Function0<Unit> showTime;
    public final Function0<Unit> showMore;
    public final DatePicker.OnDateChangedListener dateChangedListener;
    public final TimePicker.OnTimeChangedListener timeChangedListener;
    /**
     * One listener shared by every frequency popup opened from the repeat_frequency button.
     */
    public final PopupMenu.OnMenuItemClickListener menuItemClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_quicktool_timestamp);
        // 0 is RESULT_CANCELED, so leaving without pressing insert reports a cancel.
        this.setResult(0);
        ((Button)this.findViewCached(R.id.button_cancel)).setOnClickListener(new TimestampActivity$ClickListener(1, this));
        ((Button)this.findViewCached(R.id.button_insert)).setOnClickListener(new TimestampActivity$ClickListener(2, this));
        ((RadioButton)this.findViewCached(R.id.button_date)).setOnClickListener(new TimestampActivity$ClickListener(3, this));
        ((RadioButton)this.findViewCached(R.id.button_time)).setOnClickListener(new TimestampActivity$ClickListener(4, this));
        ((RadioButton)this.findViewCached(R.id.button_more)).setOnClickListener(new TimestampActivity$ClickListener(5, this));
        ((SwitchMaterial)this.findViewCached(R.id.toggle_notification)).setOnCheckedChangeListener(new TimestampActivity$CheckedChangeListener(1, this));
        ((SwitchMaterial)this.findViewCached(R.id.toggle_repeat)).setOnCheckedChangeListener(new TimestampActivity$CheckedChangeListener(2, this));
        ((Button)this.findViewCached(R.id.repeat_count_plus)).setOnClickListener(new TimestampActivity$ClickListener(6, this));
        ((Button)this.findViewCached(R.id.repeat_count_minus)).setOnClickListener(new TimestampActivity$ClickListener(7, this));
        ((Button)this.findViewCached(R.id.repeat_frequency)).setOnClickListener(new TimestampActivity$ClickListener(0, this));
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            int[] date = extras.getIntArray("TimestampDate");
            // A passed date means an existing timestamp is being edited, so the insert button
            // takes the update label.
            if (date != null) {
                ((DatePicker)this.findViewCached(R.id.date)).init(date[0], date[1], date[2], this.dateChangedListener);
                Button insertButton = (Button)this.findViewCached(R.id.button_insert);
                String updateLabel = this.getString(R.string.update);
                insertButton.setText((CharSequence)updateLabel);
            }
        }

        TimePicker timePicker = (TimePicker)this.findViewCached(R.id.time);
        // Follows the device's 12- or 24-hour setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(this));
        ((TimePicker)this.findViewCached(R.id.time)).setOnTimeChangedListener(this.timeChangedListener);
        Bundle timeExtras = this.getIntent().getExtras();
        if (timeExtras != null) {
            int[] time = timeExtras.getIntArray("TimestampTime");
            // The array is read as hour then minute, the same order the insert click writes.
            if (time != null) {
                TimePicker hourPicker = (TimePicker)this.findViewCached(R.id.time);
                hourPicker.setHour(time[0]);
                TimePicker minutePicker = (TimePicker)this.findViewCached(R.id.time);
                minutePicker.setMinute(time[1]);
                SwitchMaterial timeToggle = (SwitchMaterial)this.findViewCached(R.id.toggle_time);
                // Checked before the time switch gets its listener, so kind 0 does not run here
                // and the date panel stays shown.
                timeToggle.setChecked(true);
                // The second radio button selects the time picker
                View timeButton = ((RadioGroup)this.findViewCached(R.id.radio_timestamp)).getChildAt(1);
                Intrinsics.checkNotNullExpressionValue(timeButton, "it");
                // Done by hand because the switch listener is not attached yet; setVisibility(0)
                // is View.VISIBLE.
                timeButton.setEnabled(true);
                timeButton.setVisibility(0);
            }
        }

        ((SwitchMaterial)this.findViewCached(R.id.toggle_time)).setOnCheckedChangeListener(new TimestampActivity$CheckedChangeListener(0, this));
        if (this.getIntent().hasExtra("TimestampRepeatCount")) {
            // The default only matters if the key maps to a non-int; counts of 0 or below are
            // ignored and repeatCount keeps its 1.
            int count = this.getIntent().getIntExtra("TimestampRepeatCount", this.repeatCount);
            if (count > 0) {
                this.repeatCount = count;
            }
        }

        if (this.getIntent().hasExtra("TimestampRepeatFrequency")) {
            String frequency = this.getIntent().getStringExtra("TimestampRepeatFrequency");
            // A null string under the key keeps the current frequency, so repeatFrequency is never
            // null.
            if (frequency == null) {
                frequency = this.repeatFrequency;
            }

            this.repeatFrequency = frequency;
        }

        String[] types = this.getIntent().getStringArrayExtra("TimestampType");
        if (types == null) {
            // With no type extra the dialog starts with the notification delimiters.
            types = OrgTimestamp.ANGLE_DELIMITERS;
        }

        this.timestampTypes = types;
        CompoundButton notificationToggle = (SwitchMaterial)this.findViewCached(R.id.toggle_notification);
        if (this.isNotificationType()) {
            // performClick flips the switch and runs kind 1 with the new state, so the repeat
            // section is set up exactly as a tap would set it.
            notificationToggle.performClick();
        }

        ((EditText)this.findViewCached(R.id.repeat_count)).setText((CharSequence)String.valueOf(this.repeatCount));
        Button frequencyButton = (Button)this.findViewCached(R.id.repeat_frequency);
        String frequencyLabel;
        // String switch compares with equals, which is why repeatFrequency must stay non-null.
        switch (this.repeatFrequency) {
            case "d":
                frequencyLabel = this.getString(R.string.repeat_frequency_days);
                break;
            case "h":
                frequencyLabel = this.getString(R.string.repeat_frequency_hours);
                break;
            case "m":
                frequencyLabel = this.getString(R.string.repeat_frequency_months);
                break;
            case "w":
                frequencyLabel = this.getString(R.string.repeat_frequency_weeks);
                break;
            case "y":
                frequencyLabel = this.getString(R.string.repeat_frequency_years);
                break;
            default:
                // An empty or unknown code shows the select label instead of a unit.
                frequencyLabel = this.getString(R.string.select_parens);
        }

        frequencyButton.setText((CharSequence)frequencyLabel);
        CompoundButton repeatToggle = (SwitchMaterial)this.findViewCached(R.id.toggle_repeat);
        // Repeat is switched on only when the count is positive and a frequency is set; the
        // default count 1 with an empty frequency leaves it off.
        if (this.repeatCount > 0 && !StringsKt.isBlank(this.repeatFrequency)) {
            repeatToggle.performClick();
        }

        CompoundButton repeatToggleView = (SwitchMaterial)this.findViewCached(R.id.toggle_repeat);
        Intrinsics.checkNotNullExpressionValue(repeatToggleView, "toggle_repeat");
        // The repeat switch can be toggled only while notification delimiters are chosen, which
        // matches what the notification listener does later.
        repeatToggleView.setEnabled(this.isNotificationType());
    }

    /**
     * Returns the view for id, calling findViewById only until a non-null view has been cached;
     * callers cast the result, so a wrong id gives a ClassCastException or a null view.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final boolean isNotificationType() {
        // Throws ArrayIndexOutOfBoundsException if timestampTypes is empty; an array passed in
        // through the Intent counts as notification when its first element equals that of
        // ANGLE_DELIMITERS, even if it is a different array.
        String type = this.timestampTypes[0];
        OrgTimestamp emptyTimestamp = OrgTimestamp.EMPTY;
        return Intrinsics.areEqual(type, OrgTimestamp.ANGLE_DELIMITERS[0]);
    }

    /**
     * Turns the minus button, count field, plus button and frequency button on or off together and
     * gives them alpha 1.0 or 0.5; the repeat switch itself is left to the notification listener.
     */
    public final void setRepeatControlsEnabled(boolean enabled) {
        Button minusButton = (Button)this.findViewCached(R.id.repeat_count_minus);
        Intrinsics.checkNotNullExpressionValue(minusButton, "repeat_count_minus");
        minusButton.setEnabled(enabled);
        EditText countText = (EditText)this.findViewCached(R.id.repeat_count);
        Intrinsics.checkNotNullExpressionValue(countText, "repeat_count");
        countText.setEnabled(enabled);
        Button plusButton = (Button)this.findViewCached(R.id.repeat_count_plus);
        Intrinsics.checkNotNullExpressionValue(plusButton, "repeat_count_plus");
        plusButton.setEnabled(enabled);
        Button frequencyButton = (Button)this.findViewCached(R.id.repeat_frequency);
        Intrinsics.checkNotNullExpressionValue(frequencyButton, "repeat_frequency");
        frequencyButton.setEnabled(enabled);
        // 0.5 is the dimmed look, the same value the notification listener gives repeat_section
        // when notification is off.
        float alpha = 0.5F;
        Button minusView;
        if (enabled) {
            minusView = (Button)this.findViewCached(R.id.repeat_count_minus);
            Intrinsics.checkNotNullExpressionValue(minusView, "repeat_count_minus");
            alpha = 1.0F;
        } else {
            minusView = (Button)this.findViewCached(R.id.repeat_count_minus);
            Intrinsics.checkNotNullExpressionValue(minusView, "repeat_count_minus");
        }

        minusView.setAlpha(alpha);
        EditText countView = (EditText)this.findViewCached(R.id.repeat_count);
        Intrinsics.checkNotNullExpressionValue(countView, "repeat_count");
        countView.setAlpha(alpha);
        Button plusView = (Button)this.findViewCached(R.id.repeat_count_plus);
        Intrinsics.checkNotNullExpressionValue(plusView, "repeat_count_plus");
        plusView.setAlpha(alpha);
        Button frequencyView = (Button)this.findViewCached(R.id.repeat_frequency);
        Intrinsics.checkNotNullExpressionValue(frequencyView, "repeat_frequency");
        frequencyView.setAlpha(alpha);
    }

    /**
     * Defaults that onCreate may override from the Intent: count 1, no frequency, notification
     * delimiters.
     */
    public TimestampActivity() {
        this.repeatCount = 1;
        this.repeatFrequency = "";
        this.timestampTypes = OrgTimestamp.ANGLE_DELIMITERS;
        this.showDate = new TimestampActivity$ViewModeAction(0, this);
        this.showTime = new TimestampActivity$ViewModeAction(2, this);
        this.showMore = new TimestampActivity$ViewModeAction(1, this);
        this.dateChangedListener = TimestampActivity$DateChangedLogger.INSTANCE;
        this.timeChangedListener = TimestampActivity$TimeChangedLogger.INSTANCE;
        // Maps the chosen menu item to its one-letter code; the button label takes the item's own
        // title rather than the string onCreate would pick for that code.
        this.menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                String frequency;
                switch(item.getItemId()) {
                    case R.id.repeat_frequency_days:
                        frequency = "d";
                        break;
                    case R.id.repeat_frequency_hours:
                        frequency = "h";
                        break;
                    case R.id.repeat_frequency_months:
                        frequency = "m";
                        break;
                    case R.id.repeat_frequency_weeks:
                        frequency = "w";
                        break;
                    case R.id.repeat_frequency_years:
                        frequency = "y";
                        break;
                    default:
                        // Any other item clears the frequency, so a later insert still sends an
                        // empty TimestampRepeatFrequency if repeat is on.
                        frequency = "";
                }

                TimestampActivity.this.repeatFrequency = frequency;
                Button frequencyButton = (Button)TimestampActivity.this.findViewCached(R.id.repeat_frequency);
                Intrinsics.checkNotNullExpressionValue(frequencyButton, "repeat_frequency");
                frequencyButton.setText(item.getTitle());
                // Returning true marks the click as handled.
                return true;
            }
        };
    }

    // Returns 0 when the field is blank or not made of digits only
    public static final int parseRepeatCount(TimestampActivity activity) {
        EditText countText = (EditText)activity.findViewCached(R.id.repeat_count);
        Intrinsics.checkNotNullExpressionValue(countText, "repeat_count");
        String text = countText.getText().toString();
        // isDigitsOnly rejects signs and spaces, so -3 gives 0; a digit string beyond int range
        // still reaches parseInt and throws NumberFormatException.
        if (StringsKt.isBlank(text) || !TextUtils.isDigitsOnly(text)) {
            return 0;
        }
        return Integer.parseInt(text, 10);
    }

    static {
        Companion = new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
