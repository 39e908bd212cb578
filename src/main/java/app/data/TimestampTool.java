/*
 * Works in two directions. apply launches the timestamp picker from the hosting list activity with
 * request code 5. insertDateTime and insertTimestamp write a picked timestamp back into the
 * focused item. The insert methods wrap the edit in TextFormatAction or TextStyleAction and pass
 * it to the adapter's undoController, together with the focused item and the selected position.
 * Every path acts on the adapter's focusedHolder, never on the holder argument.
 */
package app.data;

import android.app.Activity;
import android.content.Intent;

import com.weldera.cynedor.ListCreateActivity;
import com.weldera.cynedor.R;
import com.weldera.cynedor.quicktools.TimestampActivity;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;
import app.list.model.OrgTimestamp;
import app.list.model.OutlineNode;

import java.util.Iterator;

/**
 * Quick tool that opens {@link TimestampActivity}. If the cursor of the focused item lies inside
 * one of its timestamps, that timestamp's values are passed to the activity.
 */
public final class TimestampTool implements QuickToolAction {
    
    /**
     * Supplies focusedHolder, selectedPosition and undoController to every operation. The edit
     * actions also read it back through this field.
     */
    public final ItemListAdapter listAdapter;
    /**
     * Must be a ListCreateActivity for apply to start the picker; with any other activity, apply
     * does nothing.
     */
    public final Activity activity;
    public final String toolId;
    
    /** Opens the timestamp picker, prefilled with the timestamp under the cursor if there is one. */
    @Override
    public void apply(ListItemHolder holder) {
        OrgTimestamp timestamp;
        
        // If there is a holder and the cursor position is inside of a timestamp,
        // store that timestamp
        ListItemHolder focusedHolder = listAdapter.focusedHolder;
        if (focusedHolder != null) {
            // Caret start of the focused item's text, which is checked against each timestamp's
            // span below.
            int cursorPosition = focusedHolder.getTextItem().getSelectionStart();
            OutlineNode item = focusedHolder.item;
            if (item != null) {
                Iterator<OrgTimestamp> iterator = item.findDateMatches().iterator();
                OrgTimestamp match = null;
                while (iterator.hasNext()) {
                    OrgTimestamp it = iterator.next();
                    // Both bounds are strict. With delayDays 5 and warningDays 20, carets 6 to 19
                    // match but 5 and 20 do not. The first match wins.
                    if (cursorPosition > it.delayDays && cursorPosition < it.warningDays) {
                        match = it;
                        break;
                    }
                }
                timestamp = match;
            } else {
                timestamp = null;
            }
        } else {
            timestamp = null;
        }
        
        // If there was a timestamp, pass its values along to preselect the date.
        if (timestamp != null) {
            // Timed timestamps also send hour and minute; untimed ones send only the date.
            if (timestamp.hasTime) {
                // Each date part is a function that is invoked here to get its Number value.
                int year = ((Number) timestamp.year.invoke()).intValue();
                int month = ((Number) timestamp.month.invoke()).intValue();
                int day = ((Number) timestamp.day.invoke()).intValue();
                int hour = ((Number) timestamp.hour.invoke()).intValue();
                int minute = ((Number) timestamp.minute.invoke()).intValue();
                
                OrgTimestamp.Repeater repeater = timestamp.repeater;
                Integer repeatCount = repeater != null ? repeater.interval : null;
                
                repeater = timestamp.repeater;
                String repeatFrequency = repeater != null ? repeater.frequency : null;
                
                String[] delimiters = timestamp.delimiters;
                Activity currentActivity = activity;
                // The cast happens only when the activity is a ListCreateActivity; otherwise
                // listActivity is null and no intent is sent.
                ListCreateActivity listActivity = (ListCreateActivity) (!(currentActivity instanceof ListCreateActivity) ? null : currentActivity);
                if (listActivity != null) {
                    Intent intent = new Intent(listActivity, TimestampActivity.class);
                    
                    //Resend previous timestamp data
                    intent.putExtra("TimestampDate", new int[]{year, month, day});
                    intent.putExtra("TimestampTime", new int[]{hour, minute});
                    // Repeat extras are sent only as a pair. A repeater lacking either interval or
                    // frequency sends neither.
                    if (repeatCount != null && repeatFrequency != null) {
                        intent.putExtra("TimestampRepeatCount", repeatCount.intValue());
                        intent.putExtra("TimestampRepeatFrequency", repeatFrequency);
                    }
                    
                    intent.putExtra("TimestampType", delimiters);
                    // Request code 5 identifies this picker's result to the activity.
                    listActivity.startActivityForResult(intent, 5);
                }
            } else {
                int year = ((Number) timestamp.year.invoke()).intValue();
                int month = ((Number) timestamp.month.invoke()).intValue();
                int day = ((Number) timestamp.day.invoke()).intValue();
                
                OrgTimestamp.Repeater repeater = timestamp.repeater;
                Integer repeatCount = repeater != null ? repeater.interval : null;
                
                repeater = timestamp.repeater;
                String repeatFrequency = repeater != null ? repeater.frequency : null;
                
                String[] delimiters = timestamp.delimiters;
                Activity currentActivity = activity;
                ListCreateActivity listActivity = (ListCreateActivity) (!(currentActivity instanceof ListCreateActivity) ? null : currentActivity);
                
                if (listActivity != null) {
                    Intent intent = new Intent(listActivity, TimestampActivity.class);
                    intent.putExtra("TimestampDate", new int[]{year, month, day});
                    if (repeatCount != null && repeatFrequency != null) {
                        intent.putExtra("TimestampRepeatCount", repeatCount.intValue());
                        intent.putExtra("TimestampRepeatFrequency", repeatFrequency);
                    }
                    
                    intent.putExtra("TimestampType", delimiters);
                    listActivity.startActivityForResult(intent, 5);
                }
            }
        } else {
            // With no timestamp under the caret, or no focused item, the picker opens with no
            // extras.
            Activity currentActivity = activity;
            ListCreateActivity listActivity = (ListCreateActivity) (!(currentActivity instanceof ListCreateActivity) ? null : currentActivity);
            if (listActivity != null) {
                listActivity.startActivityForResult(new Intent(listActivity, TimestampActivity.class), 5);
            }
        }
    }
    
    public TimestampTool(ItemListAdapter listAdapter, Activity activity) {
        this.listAdapter = listAdapter;
        this.activity = activity;
        this.toolId = activity.getString(R.string.quicktool_id_timestamp);
        activity.getString(R.string.time_stamp);
    }
    
    @Override
    public String getName() {
        return this.toolId;
    }
    
    @Override
    public boolean isApplicable(ListItemHolder item) {
        return item != null;
    }
    
    @Override
    public void resetState(ListItemHolder item) {
    }

    /**
     * Puts a timestamp with a time of day at the caret of the focused item, or replaces the one
     * under the caret, as one undo step. month is 1-based.
     */
    public final void insertDateTime(int year, int month, int day, int hour, int minute, int repeatCount, String repeatFrequency, String[] timestampTypes) {
        ListItemHolder holder = listAdapter.focusedHolder;
        if (holder != null) {
            // The recorded item is the focused holder's item, which may be null; in that case
            // TextFormatAction skips the insertion.
            listAdapter.undoController.recordEdit(holder.item, listAdapter.selectedPosition,
                    new TextFormatAction(holder, this, year, month, day, hour, minute, repeatCount, repeatFrequency, timestampTypes));
        }
    }

    /** Like insertDateTime, for a timestamp without a time of day. */
    public final void insertTimestamp(int year, int month, int day, int repeatCount, String repeatFrequency, String[] timestampTypes) {
        ListItemHolder holder = listAdapter.focusedHolder;
        if (holder != null) {
            // The repeat count, frequency and types fill TextStyleAction's hour, style and styles
            // slots.
            listAdapter.undoController.recordEdit(holder.item, listAdapter.selectedPosition,
                    new TextStyleAction(holder, this, year, month, day, repeatCount, repeatFrequency, timestampTypes));
        }
    }
}
