/*
 * Deferred action tied to a ResolveOneAction, where the variant decides what happens to that
 * action's header on invoke. Variant 0 sets the header to state 3, variant 1 sets it to state 2,
 * and variant 2 sets state 2 and then runs propagateState(2) from the header. The mask 2 passed to
 * setStateWithDefault$default turns notification on, so the header's listener sees each change.
 */
package app.list.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyParentStateAction extends Lambda<Unit> implements Function0<Unit> {
    public final int variant;
    /**
     * Must be a ResolveOneAction, because every variant casts it to one.
     */
    public final Object action;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                OutlineItem.setStateWithDefault$default(((OutlineItem.ResolveOneAction) this.action).header, 3, false, 2);
                return Unit.INSTANCE;
            case 1:
                OutlineItem.setStateWithDefault$default(((OutlineItem.ResolveOneAction) this.action).header, 2, false, 2);
                return Unit.INSTANCE;
            case 2:
                OutlineItem.setStateWithDefault$default(((OutlineItem.ResolveOneAction) this.action).header, 2, false, 2);
                ((OutlineItem.ResolveOneAction) this.action).header.propagateState(2);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public ApplyParentStateAction(int i, Object obj) {
        super(0);
        this.variant = i;
        this.action = obj;
    }
}
