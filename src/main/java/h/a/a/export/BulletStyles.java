/*
 * Holds an activity and five bullet glyphs for export, plus a depth clamp for outline nodes.
 */
package h.a.a.export;

import android.app.Activity;

import app.list.model.OutlineNode;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BulletStyles {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public final Activity activity;
    public final String[] bullets = {"▪", "◦", "▸", "⋅", "‥"};

    public BulletStyles(Activity activity) {
        this.activity = activity;
    }

    /**
     * Caps depth at 10 with no lower bound: depth 12 gives 10, while depth 3 stays 3.
     */
    public final int clampLevel(OutlineNode node) {
        return Math.min(node.depth, 10);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
