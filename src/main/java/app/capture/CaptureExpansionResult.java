/*
 * Value pair returned by capture expansion: the expanded outline node and a cursor offset within
 * its text. Equality, hashing and the readable string all cover both fields.
 */
package app.capture;

import app.list.model.OutlineNode;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureExpansionResult {

    public final OutlineNode listItem;
    /**
     * Mutable so that expansion can record a %? position after construction; in
     * expandCaptureListItem, -1 remains when no %? is found.
     */
    public int cursorPosition;

    public CaptureExpansionResult(OutlineNode listItem, int cursorPosition, int mask) {
        Intrinsics.checkNotNullParameter(listItem, "listItem");
        // Bit 2 of mask discards the passed position and uses -1: for example (item, 0, 2) gives
        // -1 and (item, 7, 0) gives 7.
        int position = (mask & 2) != 0 ? -1 : cursorPosition;
        this.listItem = listItem;
        this.cursorPosition = position;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CaptureExpansionResult) {
                CaptureExpansionResult pair = (CaptureExpansionResult) obj;
                if (Intrinsics.areEqual(this.listItem, pair.listItem) && this.cursorPosition == pair.cursorPosition) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        OutlineNode listItem = this.listItem;
        // Computed as hash(listItem) * 31 + cursorPosition, matching equals over the same two
        // fields.
        return ((listItem != null ? listItem.hashCode() : 0) * 31) + this.cursorPosition;
    }

    public String toString() {
        return "CaptureExpansionResult(listItem=" + this.listItem + ", cursorPosition=" + this.cursorPosition + ")";
    }
}
