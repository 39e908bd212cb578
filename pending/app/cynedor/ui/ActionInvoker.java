/*
 * Forwards each invoke() to the callback field of its ListCallbackHolder, reading that field at
 * call time so a later reassignment is honoured.
 */
package app.cynedor.ui;

import x.m;
import x.r.b.a;
import x.r.c.k;

public final class ActionInvoker extends k implements a<m> {
    public final ListCallbackHolder source;

    public ActionInvoker(ListCallbackHolder listCallbackHolder) {
        super(0);
        this.source = listCallbackHolder;
    }

    @Override // x.r.b.a
    public m invoke() {
        this.source.callback.invoke();
        return m.a;
    }
}
