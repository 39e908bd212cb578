/*
 * Runnable that applies a map of Button to Boolean visibility: a true entry makes its button
 * VISIBLE (0), a false entry makes it GONE (8).
 */
package app.data;

import android.widget.Button;

import java.util.Iterator;
import java.util.Map;

public final class ButtonVisibilityTask implements Runnable {
    public final Map buttonVisibility;

    public ButtonVisibilityTask(Map buttonVisibility) {
        this.buttonVisibility = buttonVisibility;
    }

    @Override
    public final void run() {
        Iterator iterator = ((Iterable) this.buttonVisibility.entrySet()).iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // A null value throws when unboxed, and a key that is not a Button throws on the cast.
            Object key = entry.getKey();
            ((Button) key).setVisibility((Boolean) entry.getValue() ? 0 : 8);
        }

    }
}
