/*
 * A Kotlin function object of arity one. It compares a node's depth with the owner's and, for
 * variant 0, also checks the node's kind.
 */
package unnamed;

import app.list.model.OutlineItem;
import app.list.model.OutlineNode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The step test of OutlineItem.findSibling: true for a node that lies below the owner item, so the
 * walk passes over it. Variant 0 passes over deeper list items only; variant 1 over any deeper node.
 */
public final class SkipPredicate extends Lambda<Boolean> implements Function1<OutlineNode, Boolean> {
    public final int variant;
    public final OutlineItem owner;

    public SkipPredicate(int variant, OutlineItem owner) {
        super(1);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public Boolean invoke(OutlineNode node) {
        boolean deeper = node.depth > this.owner.depth;
        // The depth test is strict, so a node at the owner's own depth is never passed over. A
        // deeper node of any kind other than 2 is passed over only by variant 1.
        return this.variant == 0 ? deeper && node.getKind() == 2 : deeper;
    }
}
