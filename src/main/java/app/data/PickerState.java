package app.data;

import android.os.Binder;

import java.io.File;
import java.util.List;

import app.list.model.OrgDocument;
import app.list.model.OutlineNode;

/**
 * Picker selection holder; extends Binder so an instance can travel as a binder object.
 */
public final class PickerState extends Binder {
    public OrgDocument note;
    public int position;
    public List<? extends OutlineNode> items;
    public OrgDocument folder;
    public File file;

    // Default-argument constructor: only the position is taken over, and only when its bit is clear in the mask.
    public PickerState(OrgDocument note, int position, List items, OrgDocument folder, File file, int unused, int mask) {
        this.note = null;
        this.position = (mask & 2) != 0 ? -1 : position;
        this.items = null;
        this.folder = null;
        this.file = null;
    }

    /**
     * Mask 63 sets the position bit, so a fresh state has position -1 and every reference field
     * null.
     */
    public PickerState() {
        this(null, 0, null, null, null, 0, 63);
    }
}
