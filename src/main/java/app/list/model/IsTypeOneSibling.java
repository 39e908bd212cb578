/*
 * Stateless predicate shared as INSTANCE that is true for nodes whose getKind() is 1.
 * findNextTopLevelSibling passes it as the match condition, so findFirst returns the first later
 * kind-1 node along nextSibling.
 */
package app.list.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsTypeOneSibling extends Lambda<Boolean> implements Function1<OutlineNode, Boolean> {
    public static final IsTypeOneSibling INSTANCE = new IsTypeOneSibling();

    public IsTypeOneSibling() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Boolean invoke(OutlineNode outlineNode) {
        OutlineNode outlineNode2 = outlineNode;
        Intrinsics.checkParameterIsNotNull(outlineNode2, "item");
        return outlineNode2.getKind() == 1;
    }
}
