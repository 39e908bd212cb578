/*
 * Shared, stateless callback that takes one argument: INSTANCE ignores whatever it is given and
 * returns the fixed value m.a on every call.
 */
package app.editor.callbacks;

import x.m;
import x.r.b.l;
import x.r.c.k;

public final class NoOpSelectCallback extends k implements l {

    public static final NoOpSelectCallback INSTANCE;

    static {
        INSTANCE = new NoOpSelectCallback();
    }

    public NoOpSelectCallback() {
        super(1);
    }

    @Override
    public Object m(Object obj) {
        return m.a;
    }

}
