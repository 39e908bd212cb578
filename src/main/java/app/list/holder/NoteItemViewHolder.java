/*
 * Holder for a note row: hands the note view, adapter and document to ListItemHolder with the flag
 * set to true and adds nothing else.
 */
package app.list.holder;

import app.editor.callbacks.ItemListAdapter;
import app.list.model.OrgDocument;

public final class NoteItemViewHolder extends ListItemHolder {
    public NoteItemViewHolder(NoteItemView noteItemView, ItemListAdapter itemListAdapter, OrgDocument orgDocument) {
        super(noteItemView, itemListAdapter, orgDocument, true);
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
