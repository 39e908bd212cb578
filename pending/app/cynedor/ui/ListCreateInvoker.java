/*
 * Calls the action held by a ListCreateActivity$DeferredAction each time invoke() runs, reading it
 * from the DeferredAction at that moment rather than at construction.
 */
package app.cynedor.ui;

import com.weldera.cynedor.ListCreateActivity$DeferredAction;

import x.m;
import x.r.b.a;
import x.r.c.k;

public final class ListCreateInvoker extends k implements a<m> {
    public final ListCreateActivity$DeferredAction source;

    public ListCreateInvoker(ListCreateActivity$DeferredAction deferredAction) {
        super(0);
        this.source = deferredAction;
    }

    @Override // x.r.b.a
    public m invoke() {
        this.source.action.invoke();
        return m.a;
    }
}
