/*
 * Stateless predicate shared as INSTANCE that is true for nodes whose getKind() is 1.
 * findEnclosingHeader passes it as the stop condition, so the search along nextSibling ends at a
 * kind-1 node.
 */
package app.list.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsTypeOneAncestor extends Lambda<Boolean> implements Function1<OutlineNode, Boolean> {
    public static final IsTypeOneAncestor INSTANCE = new IsTypeOneAncestor();

    public IsTypeOneAncestor() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Boolean invoke(OutlineNode outlineNode) {
        OutlineNode outlineNode2 = outlineNode;
        Intrinsics.checkParameterIsNotNull(outlineNode2, "item");
        return outlineNode2.getKind() == 1;
    }
}
