/*
 * On invoke(), hands its stored action to the m method of the ListOwner's action field, which is
 * read at call time rather than captured.
 */
package app.cynedor.ui;

import x.m;
import x.r.b.a;
import x.r.c.k;

public final class ActionRunner extends k implements a<m> {
    public final a action;
    public final ListOwner source;

    public ActionRunner(ListOwner listOwner, a lambda) {
        super(0);
        this.source = listOwner;
        this.action = lambda;
    }

    @Override // x.r.b.a
    public m invoke() {
        this.source.action.m(this.action);
        return m.a;
    }
}
