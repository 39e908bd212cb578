/*
 * Calls invoke() on the block given to the constructor each time it is itself invoked, adding no
 * other effect.
 */
package app.cynedor.ui;

import x.m;
import x.r.b.a;
import x.r.c.k;

public final class BlockInvoker extends k implements a<m> {
    public final a block;

    public BlockInvoker(BlockOwner blockOwner, a lambda) {
        super(0);
        this.block = lambda;
    }

    @Override // x.r.b.a
    public m invoke() {
        this.block.invoke();
        return m.a;
    }
}
