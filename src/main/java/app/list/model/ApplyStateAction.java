/*
 * Deferred action tied to a ResolveTwoAction, where the variant picks the header update on invoke.
 * Variant 0 sets the header to state 3, variant 1 sets it to state 1, and variant 2 sets state 1
 * and then calls propagateState(1) on the header. Mask 2 passed to setStateWithDefault$default
 * makes each change notify the header's listener.
 */
package app.list.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyStateAction extends Lambda<Unit> implements Function0<Unit> {
    public final int variant;
    /**
     * Must be a ResolveTwoAction, because every variant casts it to one.
     */
    public final Object action;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                OutlineItem.setStateWithDefault$default(((OutlineItem.ResolveTwoAction) this.action).header, 3, false, 2);
                return Unit.INSTANCE;
            case 1:
                OutlineItem.setStateWithDefault$default(((OutlineItem.ResolveTwoAction) this.action).header, 1, false, 2);
                return Unit.INSTANCE;
            case 2:
                OutlineItem.setStateWithDefault$default(((OutlineItem.ResolveTwoAction) this.action).header, 1, false, 2);
                ((OutlineItem.ResolveTwoAction) this.action).header.propagateState(1);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public ApplyStateAction(int i, Object obj) {
        super(0);
        this.variant = i;
        this.action = obj;
    }
}
