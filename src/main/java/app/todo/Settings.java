/*
 * Holds one int state; bit 0 of the mask replaces the given priority with 2, so Settings(5, 1)
 * stores 2 and Settings(5, 0) stores 5.
 */
package app.todo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Settings {
    public static final SettingsCompanion Companion = new SettingsCompanion(null);
    public static final Integer[] defaults = { 2, 1, 3 };
    public int state;

    public Settings(int priority, int mask) {
        priority = (mask & 1) != 0 ? 2 : priority;
        this.state = priority;
    }

    public static final class SettingsCompanion {
        public SettingsCompanion(DefaultConstructorMarker marker) {}
    }
}
