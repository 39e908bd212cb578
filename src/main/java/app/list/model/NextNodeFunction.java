/*
 * Step function for walks over outline nodes. PARENT (variant 0) returns the node's nextSibling,
 * and SIBLING (variant 1) returns its parent. collectSubtree hands these to collectInto as the
 * step, so each returned node is the next one tested for kind and collected, and a null result
 * ends that walk.
 */
package app.list.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NextNodeFunction extends Lambda<OutlineNode> implements Function1<OutlineNode, OutlineNode> {
    public static final NextNodeFunction PARENT = new NextNodeFunction(0);
    public static final NextNodeFunction SIBLING = new NextNodeFunction(1);
    public final int variant;

    public NextNodeFunction(int i) {
        super(1);
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public OutlineNode invoke(OutlineNode outlineNode) {
        int i = this.variant;
        if (i != 0) {
            if (i == 1) {
                OutlineNode outlineNode2 = outlineNode;
                Intrinsics.checkParameterIsNotNull(outlineNode2, "item");
                return outlineNode2.parent;
            }
            throw null;
        }
        OutlineNode outlineNode3 = outlineNode;
        Intrinsics.checkParameterIsNotNull(outlineNode3, "item");
        return outlineNode3.nextSibling;
    }
}
