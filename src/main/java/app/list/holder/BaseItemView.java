/*
 * Builds an editable outline row: a subclass inflates a layout into this view and then calls
 * bindViews, which looks up the text field, row layout and level indicator and wires their
 * listeners. Edits to the text field pass through the watcher into ContentChangeNotifier, which
 * forwards the text, or a multi-line entry split into lines, to whatever OnItemChangeListener is
 * set at that moment. Taps on the indicator and row layout become taps on the text field, and
 * focus changes reach the listener and drop the selected look when focus is lost. setLevelIndent,
 * updateMarkedBackground and setAsSelected adjust padding, background and elevation.
 */
package app.list.holder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cynedor.ui.FontUtilsKt;
import com.weldera.cynedor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public class BaseItemView extends ConstraintLayout {
    /**
     * Created lazily by findCachedViewById; maps boxed view ids to the views found for them.
     */
    public HashMap viewCache;

    public EditText itemText;
    public ConstraintLayout itemNormalLayout;
    public TextView itemLevelIndicator;
    public final ContentChangeNotifier contentNotifier;
    public OnItemChangeListener onItemChangeListener;

    public final void setMarked(boolean z) {
        this.marked = z;
    }

    public boolean marked;

    public BaseItemView(Context context) {
        super(context);
        this.contentNotifier = new ContentChangeNotifier();
        // A row spans the list's width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Checks the cache first and falls back to findViewById, storing what it finds. A null result
     * is stored too, but a null read counts as a miss, so the lookup repeats on every later call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View viewById = (View) viewCache.get(i);
        if (viewById == null) {
            viewById = findViewById(i);
            this.viewCache.put(i, viewById);
        }
        return viewById;
    }

    /**
     * Must run after the subclass has inflated its layout into this view, because the listener
     * setup below dereferences the views found here.
     */
    public final void bindViews() {
        View findViewById = findViewById(R.id.item_text);
        this.itemText = (EditText) findViewById;
        View findViewById2 = findViewById(R.id.view_item_normal_layout);
        this.itemNormalLayout = (ConstraintLayout) findViewById2;
        View findViewById3 = findViewById(R.id.item_level_indicator);
        this.itemLevelIndicator = (TextView) findViewById3;
        FontUtilsKt.setScaledTextSize((TextView) itemLevelIndicator, (int) R.dimen.textsize_xlarge);
        itemText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only text containing a newline is split; anything else reaches the last line of
                // this method and is forwarded whole.
                if (editable != null && StringsKt.contains(editable, "\n", false)) {
                    CharSequence content = editable;
                    if (content != null) {
                        // For example "ab\ncd\nef" gives lines [ab, cd, ef] and str = ab.
                        List<String> lines = StringsKt.split(content, new String[]{"\n"}, false, 0);
                        String str = CollectionsKt.first(lines);
                        CharSequence superText = null;
                        if (editable != null) {
                            // Cut the text down to its first line
                            superText = editable.replace(StringsKt.indexOf(editable, "\n", 0, false), editable.length(), "");
                        }
                        // Editable.replace edits the buffer in place and returns the same
                        // Editable, so firstLine is the field's own text, now ab; the in-place
                        // change re-enters this watcher, which finds no newline and takes the
                        // plain path.
                        CharSequence firstLine = superText;
                        // Normally both sides equal the first line and the else branch runs; the
                        // other branch rewrites the field with the split-off first line.
                        if (!Objects.equals(String.valueOf(firstLine), str)) {
                            contentNotifier.notifyContent(str);
                            itemText.getText().clear();
                            itemText.append(str);
                        } else {
                            contentNotifier.notifyContent(String.valueOf(firstLine));
                            itemText.setText(firstLine);
                        }

                        // MORE THAN 1 LINE
                        {
                            // Every line after the first is handed on in reverse order: for the
                            // example the listener gets [ef, cd].
                            List<String> rest = new ArrayList<>(lines.subList(1, lines.size()));
                            List<String> reversed = CollectionsKt.asReversed(rest);
                            Boolean flag = null;
                            // The flag is true when at most one further line follows, so "ab\n"
                            // leaves [""] and gives true, and false for two or more, as in the
                            // example.
                            if (reversed.size() > 1) {
                                flag = false;
                            }
                            if (flag == null) {
                                flag = true;
                            }
                            contentNotifier.notifyLines(reversed, flag); // notifier for lines
                        }
                        return;
                    }
                }
                contentNotifier.notifyContent(String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        itemText.setOnClickListener(new ItemClickListener(0, this));
        itemText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean z) {
                // The listener hears of the focus change before the row is deselected on focus
                // loss.
                OnItemChangeListener listener = getOnItemChangeListener();
                if (listener != null) {
                    listener.onFocusChanged(BaseItemView.this, z);
                }
                if (!z) {
                    BaseItemView.this.setAsSelected(false);
                }
            }
        });
        itemText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Editor action ids 5 and 6 are consumed and reported as one empty line with flag
                // true; any other action returns false so default handling continues.
                if (java.util.Arrays.asList(new Integer[]{Integer.valueOf(5), Integer.valueOf(6)}).contains(Integer.valueOf(i))) {
                    if(onItemChangeListener!=null){
                        onItemChangeListener.onLinesChanged(CollectionsKt.listOf(""),true);
                    }
                    return true;
                }
                return false;
            }
        });
        itemLevelIndicator.setOnClickListener(new ItemClickListener(1, this));
        itemNormalLayout.setOnClickListener(new ItemClickListener(2, this));
    }

    /**
     * Indents the level indicator by i steps: the shift dimension and the base dimension resource
     * i2 are each rounded to pixels, then padding = shift * i + base, e.g. 16px, i = 3, 8px gives
     * 56px. With layout direction 0 this goes into the left padding, otherwise into the right; the
     * other paddings are kept.
     */
    public final void setLevelIndent(int i, int i2) {
        Context context = getContext();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.getLayoutDirection() == 0) {
            TextView textView = itemLevelIndicator;
            int shift = MathKt.roundToInt(getResources().getDimension(R.dimen.view_item_level_shift)) * i;
            int padding = shift + MathKt.roundToInt(getResources().getDimension(i2));
            int paddingTop = textView.getPaddingTop();
            int paddingRight = itemLevelIndicator.getPaddingRight();
            int paddingBottom = itemLevelIndicator.getPaddingBottom();
            textView.setPadding(padding, paddingTop, paddingRight, paddingBottom);

        } else {
            itemLevelIndicator.setPadding(
                    itemLevelIndicator.getPaddingLeft(), itemLevelIndicator.getPaddingTop(),
                    MathKt.roundToInt(getResources().getDimension(R.dimen.view_item_level_shift)) * i +
                            MathKt.roundToInt(getResources().getDimension(i2)),
                    itemLevelIndicator.getPaddingBottom());
        }
    }

    /**
     * Records the marked flag and paints the row layout with the marked or the normal item
     * background; setMarked only records the flag.
     */
    public final void updateMarkedBackground(boolean z) {
        this.marked = z;
        if (z) {
            itemNormalLayout.setBackgroundColor(getResources().getColor(R.color.markedItemBackground, null));
        } else {
            itemNormalLayout.setBackgroundColor(getResources().getColor(R.color.itemBackground, null));
        }
    }

    /**
     * A selected row becomes focusable in touch mode and long-clickable and takes focus; elevation
     * changes only in light mode. Deselecting restores the plain item background whether or not
     * the row is marked.
     */
    public final void setAsSelected(boolean z) {
        itemText.setFocusableInTouchMode(z);
        itemText.setLongClickable(z);
        if (z) {
            itemText.requestFocus();
            if (FontUtilsKt.isLightMode(getResources())) {
                setElevation(5.0f);
            }
            itemNormalLayout.setBackgroundColor(getResources().getColor(R.color.itemSelectedBackground, null));
            return;
        }
        if (FontUtilsKt.isLightMode(getResources())) {
            setElevation(0.0f);
        }
        itemNormalLayout.setBackgroundColor(getResources().getColor(R.color.itemBackground, null));
    }

    /**
     * Reads the listener at each call, so one set after binding still gets events, and drops the
     * event when none is set.
     */
    public final class ContentChangeNotifier {
        public final void notifyContent(String str) {
            OnItemChangeListener listener = getOnItemChangeListener();
            if (listener != null) {
                listener.onContentChanged(str);
            }
        }
        public void notifyLines(List<String> lines, boolean z) {
            OnItemChangeListener listener = getOnItemChangeListener();
            if (listener != null) {
                listener.onLinesChanged(lines, z);
            }
        }
    }

    public final OnItemChangeListener getOnItemChangeListener() {
        return onItemChangeListener;
    }

    public final void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public interface OnItemChangeListener {
        void onContentChanged(String str);

        void onItemClicked(BaseItemView baseItemView);

        void onLinesChanged(List<String> list, boolean z);

        void onFocusChanged(BaseItemView baseItemView, boolean hasFocus);
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
