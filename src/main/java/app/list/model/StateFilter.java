/*
 * Checkbox-state predicate with two shared instances. TYPE_ONE_OR_THREE (variant 0) accepts states
 * 1 and 3, and TYPE_TWO_OR_THREE (variant 1) accepts states 2 and 3. ResolveOneAction and
 * ResolveTwoAction give them to findSiblingOrElse to ask whether any item in the chain is
 * checked-or-partial or unchecked-or-partial.
 */
package app.list.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StateFilter extends Lambda<Boolean> implements Function1<OutlineItem, Boolean> {
    public static final StateFilter TYPE_ONE_OR_THREE = new StateFilter(0);
    public static final StateFilter TYPE_TWO_OR_THREE = new StateFilter(1);
    public final int variant;

    public StateFilter(int i) {
        super(1);
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public Boolean invoke(OutlineItem outlineItem) {
        // Variant 0 skips this block and reaches the state 1-or-3 check at the end.
        int i = this.variant;
        boolean z = true;
        if (i != 0) {
            if (i == 1) {
                OutlineItem outlineItem2 = outlineItem;
                Intrinsics.checkParameterIsNotNull(outlineItem2, "item");
                int i2 = outlineItem2.state;
                if (i2 != 2 && i2 != 3) {
                    z = false;
                }
                return Boolean.valueOf(z);
            }
            throw null;
        }
        OutlineItem outlineItem3 = outlineItem;
        Intrinsics.checkParameterIsNotNull(outlineItem3, "item");
        int i3 = outlineItem3.state;
        if (i3 != 1 && i3 != 3) {
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
