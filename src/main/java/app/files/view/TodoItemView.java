/*
 * A list row inflated from the file-item layout that sends its clicks to a replaceable listener
 * and reports its note title for context menus. The constructor wraps an inner function in
 * ItemClickAdapter and registers it as the platform click listener. That function reads
 * clickListener at click time, so a listener set later through
 * setOnClickListener(ItemClickListener) still gets clicks, and clicks before any is set do
 * nothing. The pinned and view-mode flags are only stored in this class.
 */
package app.files.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldera.cynedor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TodoItemView extends ConstraintLayout {
    public static final Companion Companion = new Companion(null);
    public boolean pinned;
    public boolean viewMode;
    public ItemClickListener clickListener;
    public final Function1<View, Unit> clickAction;

    public interface ItemClickListener {
        void onItemClick(TodoItemView itemView);
    }

    public static final class TodoItemContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public String title;
        public TodoItemView item;

        public TodoItemContextMenuInfo() {
        }

        public TodoItemContextMenuInfo(String title, TodoItemView item) {
            this.title = title;
            this.item = item;
        }
    }

    public TodoItemView(final Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        final class ItemClickAction extends Lambda<Unit> implements Function1<View, Unit> {
            ItemClickAction() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                ItemClickListener listener = TodoItemView.this.clickListener;
                if (listener != null) {
                    listener.onItemClick(TodoItemView.this);
                }
                return Unit.INSTANCE;
            }
        }
        // Must be assigned before the adapter below is built, since the adapter captures this
        // function and calls it on every click.
        clickAction = new ItemClickAction();

        inflate(context, R.layout.file_item, this);
        // A row spans the list's width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new ItemClickAdapter(clickAction));
    }

    /**
     * Overloads the platform setter: it swaps the listener the inner click function calls, while
     * the view's actual OnClickListener stays the adapter from the constructor.
     */
    public final void setOnClickListener(ItemClickListener l) {
        Intrinsics.checkNotNullParameter(l, "l");
        this.clickListener = l;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final void setViewMode(boolean viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Each call returns a new info object holding this row's note name and the row itself.
        return new TodoItemContextMenuInfo(((TextView) findViewById(R.id.file_item)).getText().toString(), this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
