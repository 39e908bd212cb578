/*
 * Node predicate with two shared instances. HAS_NEXT (variant 0) answers hasNextSibling(), and
 * HAS_PARENT (variant 1) answers whether parent is non-null. SubtreeCollector.collectSubtree
 * passes them to collectInto as loop conditions: HAS_NEXT goes with NextNodeFunction.PARENT and
 * HAS_PARENT with NextNodeFunction.SIBLING.
 */
package app.list.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HasNextFunction extends Lambda<Boolean> implements Function1<OutlineNode, Boolean> {
    public static final HasNextFunction HAS_NEXT = new HasNextFunction(0);
    public static final HasNextFunction HAS_PARENT = new HasNextFunction(1);
    public final int variant;

    public HasNextFunction(int i) {
        super(1);
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public Boolean invoke(OutlineNode outlineNode) {
        // Variant 0 skips this block and reaches the hasNextSibling check at the end.
        int i = this.variant;
        boolean z = false;
        if (i != 0) {
            if (i == 1) {
                OutlineNode outlineNode2 = outlineNode;
                Intrinsics.checkParameterIsNotNull(outlineNode2, "item");
                if (outlineNode2.parent != null) {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
            throw null;
        }
        OutlineNode outlineNode3 = outlineNode;
        Intrinsics.checkParameterIsNotNull(outlineNode3, "item");
        return Boolean.valueOf(outlineNode3.hasNextSibling());
    }
}
