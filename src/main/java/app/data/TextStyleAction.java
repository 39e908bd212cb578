/*
 * Undo-recordable edit that inserts a timestamp at the caret of a holder's item through
 * insertItem. It then reselects that item with the caret at the returned timestamp's warningDays.
 * TimestampTool.insertTimestamp creates it and passes it to the undoController.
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

public final class TextStyleAction extends Lambda<Unit> implements Function1<OutlineNode, Unit> {
   public final ListItemHolder holder;
   public final TimestampTool timestampTool;
   public final int year;
   public final int month;
   public final int day;
   public final int hour;
   public final String style;
   public final String[] styles;

   @Override
   public Unit invoke(OutlineNode timestampPlacement) {
      ListItemHolder holder = this.holder;
      // Nothing is inserted when the holder has no item; the OutlineNode argument is not read.
      OutlineNode item = holder.item;
      if (item != null) {
         View itemView = holder.itemView;
         EditText text = (ItemEditText) itemView.findViewById(R.id.item_text);
         // Argument order: the caret offset comes fourth, before hour, style and styles.
         OrgTimestamp insertedTimestamp = item.insertItem(year, month, day, text.getSelectionStart(), hour, style, styles);
         ItemListAdapter adapter = timestampTool.listAdapter;
         int position = adapter.selectedPosition;
         int end = insertedTimestamp.warningDays;
         adapter.markItemSelected(position, this.holder, end, end);
      }
      return Unit.INSTANCE;
   }

   public TextStyleAction(ListItemHolder holder, TimestampTool timestampTool, int year, int month, int day, int hour, String style, String[] styles) {
      super(1);
      this.holder = holder;
      this.timestampTool = timestampTool;
      this.year = year;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.style = style;
      this.styles = styles;
   }
}
