/*
 * Undo-recordable edit that inserts a timestamp with date, time and repeat settings at the caret
 * of a holder's item, then reselects that item. TimestampTool.insertDateTime builds it from the
 * picked values and hands it to the adapter's undoController.
 */
package app.data;

import android.view.View;
import android.widget.EditText;

import com.weldera.cynedor.R;
import com.weldera.cynedor.view.ItemEditText;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;
import app.list.model.OrgTimestamp;
import app.list.model.OutlineNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TextFormatAction extends Lambda<Unit> implements Function1<OutlineNode, Unit> {
   public final ListItemHolder holder;
   public final TimestampTool timestampTool;
   public final int year;
   public final int month;
   public final int day;
   public final int hour;
   public final int minute;
   public final int repeatCount;
   public final String repeatFrequency;
   public final String[] timestampTypes;

   @Override
   public Unit invoke(OutlineNode timestampPlacement) {
      ListItemHolder holder = this.holder;
      OutlineNode item = holder.item;
      if (item != null) {
         View itemView = holder.itemView;
         EditText text = (ItemEditText) itemView.findViewById(R.id.item_text);
         // The caret start of the item_text field is the insertion offset.
         OrgTimestamp insertedTimestamp = item.insertRepeatingItem(year, month, day, hour, minute, text.getSelectionStart(), repeatCount, repeatFrequency, timestampTypes);
         ItemListAdapter adapter = timestampTool.listAdapter;
         int position = adapter.selectedPosition;
         // warningDays of the returned timestamp is passed as both selection bounds, so the caret
         // ends up collapsed at that offset.
         int end = insertedTimestamp.warningDays;
         adapter.markItemSelected(position, this.holder, end, end);
      }
      return Unit.INSTANCE;
   }

   public TextFormatAction(ListItemHolder holder, TimestampTool timestampTool, int year, int month, int day, int hour, int minute, int repeatCount, String repeatFrequency, String[] timestampTypes) {
      super(1);
      this.holder = holder;
      this.timestampTool = timestampTool;
      this.year = year;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
      this.repeatCount = repeatCount;
      this.repeatFrequency = repeatFrequency;
      this.timestampTypes = timestampTypes;
   }
}
