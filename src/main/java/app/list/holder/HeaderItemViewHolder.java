package app.list.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.editor.callbacks.ItemListAdapter;
import app.list.model.ListItem;
import app.list.model.OrgDocument;
import app.list.model.OutlineNode;
import app.capture.CaptureUtilsKt;

import com.weldera.cynedor.R;
import com.weldera.cynedor.state.TodoItemStateView;

import kotlin.Unit;
import java.util.Arrays;
import kotlin.jvm.functions.Function1;

public final class HeaderItemViewHolder extends ListItemHolder {
    public TodoItemStateView itemTodoState;
    public View itemTodoStateTop;
    public View itemTodoStateBottom;
    public ImageButton itemFold;
    public View itemDivider;
    public ItemListAdapter listAdapter2;
    public final Function1<Integer, Unit> foldUpdater;

    public HeaderItemViewHolder(HeaderItemView headerItemView, ItemListAdapter itemListAdapter, OrgDocument orgDocument) {
        super(headerItemView,itemListAdapter,orgDocument,true);
        this.listAdapter2 = itemListAdapter;

        Function1<Integer, Unit> premiumUpdater = new HeaderItemViewHolder.FoldAppearancePremium(this);

        // The adapter must not be null, since its flag is read directly; the choice is not
        // revisited if the flag changes later.
        if (!itemListAdapter.allowMultiSelect) {
            premiumUpdater = null;
        }
        this.foldUpdater = premiumUpdater == null ? new HeaderItemViewHolder.FoldAppearanceBasic(this) : premiumUpdater;

        View findViewById = headerItemView.findViewById(R.id.item_todo_state);
        this.itemTodoState = (TodoItemStateView) findViewById;

        View findViewById2 = headerItemView.findViewById(R.id.item_todo_state_top);
        this.itemTodoStateTop = findViewById2;

        View findViewById3 = headerItemView.findViewById(R.id.item_todo_state_bottom);
        this.itemTodoStateBottom = findViewById3;

        View findViewById4 = headerItemView.findViewById(R.id.item_fold);
        this.itemFold = (ImageButton) findViewById4;

        View findViewById5 = headerItemView.findViewById(R.id.item_divider);
        this.itemDivider = findViewById5;
        // The top and bottom areas forward to the state view's own click, so all three taps change
        // state the same way.
        this.itemTodoStateTop.setOnClickListener(new HeaderItemClickListener(0, this));
        this.itemTodoStateBottom.setOnClickListener(new HeaderItemClickListener(1, this));
        this.itemTodoState.setOnClickListener(new HeaderItemClickListener(2, this));
        this.itemFold.setOnClickListener(new HeaderItemClickListener(3, this));
    }

    /**
     * Only ListItem nodes are updated. With children, fold states 0 and 1 show the down arrow and
     * any other value the minus icon, and the button is enabled; without children the button is
     * disabled, set to visibility 8 and the childrenfoldstate attribute is removed.
     */
    public final void updateFoldAppearancePremium(int foldState) {
        OutlineNode outlineNode = this.item;
        ListItem listItem = (ListItem) (!(outlineNode instanceof ListItem) ? null : outlineNode);
        if (listItem != null) {
            itemFold.setVisibility(listItem.hasChildren() ? 0 : 8);
            if (listItem.hasChildren()) {
                itemFold.setVisibility(0);
                Context context = itemFold.getContext();
                int drawableRes;
                if (Arrays.asList(new Integer[]{0, 1}).contains(foldState)) {
                    drawableRes = R.drawable.ic_arrow_down;
                } else {
                    drawableRes = R.drawable.ic_minus;
                }
                itemFold.setImageDrawable(CaptureUtilsKt.getDrawableCompat(context, drawableRes));
                itemFold.setEnabled(true);
            } else {
                itemFold.setEnabled(false);
                itemFold.setVisibility(8);
                listItem.attributes.remove("childrenfoldstate");
            }
        }
    }

    public final void updateFoldAppearanceBasic(int foldState) {
        // The fold control is only updated in premium mode
    }

    /**
     * Visibility is 0 only for a ListItem with a label, otherwise 8, and the same value goes to
     * the state view and both tap areas; with no item bound nothing changes.
     */
    public final void updateStateVisibility() {
        OutlineNode outlineNode = this.item;
        if (outlineNode != null) {
            TextView textView = this.itemTodoState;
            boolean z = outlineNode instanceof ListItem;
            int i = 0;
            ListItem listItem = (ListItem) (!z ? null : outlineNode);
            if (!z || listItem == null || !listItem.hasLabel()) {
                i = 8;
            }
            textView.setVisibility(i);
            this.itemTodoStateTop.setVisibility(i);
            this.itemTodoStateBottom.setVisibility(i);
        }
    }

    private static final class FoldAppearancePremium implements Function1<Integer, Unit> {
        private final HeaderItemViewHolder holder;

        FoldAppearancePremium(HeaderItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public Unit invoke(Integer foldState) {
            // The Integer is unboxed for this call, so a null fold state throws a
            // NullPointerException.
            holder.updateFoldAppearancePremium(foldState);
            return Unit.INSTANCE;
        }
    }

    private static final class FoldAppearanceBasic implements Function1<Integer, Unit> {
        private final HeaderItemViewHolder holder;

        FoldAppearanceBasic(HeaderItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public Unit invoke(Integer foldState) {
            holder.updateFoldAppearanceBasic(foldState);
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}
