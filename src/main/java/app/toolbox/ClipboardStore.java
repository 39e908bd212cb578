/*
 * Holds the last copied or cut items in one static, insertion-ordered map keyed by each item's
 * adapter position, shared by copyItems and the paste listener.
 */
package app.toolbox;

import app.toolbox.ClipboardToolbox.ClipboardEntry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClipboardStore {

    public static final Map<Integer, ClipboardEntry> entries = new LinkedHashMap<>();

}
