/*
 * Holds one outline node and, when its one-argument method runs, raises that stored node's depth,
 * ignoring the argument it is passed.
 */
package app.list.holder;

import app.list.model.OutlineNode;

import x.m;
import x.r.b.l;
import x.r.c.k;

public final class IncrementDepthAction extends k implements l<OutlineNode, m> {
    @Override
    public m m(OutlineNode outlineNode) {
        this.item.incrementDepth();
        return m.a;
    }

    public IncrementDepthAction(OutlineNode outlineNode) {
        super(1);
        this.item = outlineNode;
    }

    public final OutlineNode item;
}
