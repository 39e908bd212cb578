/*
 * Models one list item in an outline, held as separate indent, bullet, optional checkbox mark,
 * space and content builders that render joins. State 0 has no checkbox, state 1 renders " [X]", 2
 * renders " [ ]" and 3 renders " [-]". setState can notify an optional StateListener.
 * propagateState, recomputeState and cycleSiblings walk parent, nextSibling and findSibling links
 * to keep enclosing headers consistent with their items, and they use ResolveOneAction,
 * ResolveTwoAction and findSiblingOrElse to choose which state to apply. The indent holds two
 * spaces for each level beyond depth 1.
 */
package app.list.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.android.tools.r8.GeneratedOutlineSupport;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.SkipPredicate;

public final class OutlineItem extends OutlineNode {

    /**
     * Optional. setState calls it with the old and new state only when its notify flag is true.
     */
    public StateListener listener;
    /**
     * Fixed at 2 by the constructor and reported by getKind, so the HigherKindTwoFilter and
     * findSibling checks see items as kind 2.
     */
    public final int type;
    public final StringBuilder bullet;
    /**
     * Holds depth minus one pairs of spaces. The constructor, incrementDepth, decrementDepth and
     * setDepth keep it in step with depth.
     */
    public final StringBuilder indent;
    public final StringBuilder space;
    public final StringBuilder content;
    /**
     * Null in state 0, otherwise one of the three marks that setState assigns.
     */
    public StringBuilder checkboxMark;
    public int state;

    public interface StateListener {
        void onStateChanged(int oldState, int newState);
    }

    /**
     * Default-argument bridge: mask bit 2 replaces the depth with 1 and bit 4 replaces the state
     * with 0. For example, mask 6 gives depth 1 and state 0 whatever i and i2 are.
     */
    public OutlineItem(String str, int i, int i2, int i3) {
        this(str, (i3 & 2) != 0 ? 1 : i, (i3 & 4) != 0 ? 0 : i2);
    }

    public OutlineItem(String str, int i, int i2) {
        Intrinsics.checkParameterIsNotNull(str, "_content");
        this.type = 2;
        this.bullet = new StringBuilder("-");
        // The argument only sets capacity. The loop below fills the spaces.
        this.indent = new StringBuilder(i * 2);
        this.space = new StringBuilder(" ");
        this.content = new StringBuilder(str.length());
        this.state = i2;
        // Depths below 1 become 1. For depth 3 the loop runs for levels 2 and 3 and appends two
        // pairs, giving a four-space indent.
        Integer num2 = i > 0 ? Integer.valueOf(i) : null;
        this.depth = num2 != null ? num2.intValue() : 1;
        if (2 <= this.depth) {
            int i3 = 2;
            while (true) {
                this.indent.append("  ");
                if (i3 == this.depth) {
                    break;
                }
                i3++;
            }
        }
        StringBuilder sb = this.content;
        sb.append(str);
        // Normalises states outside 0–3 to 0 and sets the mark. The listener field is still null
        // here, so no callback fires.
        setState(i2, true);
    }

    /**
     * True for state 2 (" [ ]") as well, because only state 0 counts as false.
     */
    public final boolean isChecked() {
        return this.state != 0;
    }

    /**
     * Captures the old state before changing it so the listener sees the transition. Any value
     * other than 1, 2 or 3 clears the mark and stores 0, and the callback fires even when the
     * state is unchanged.
     */
    public final void setState(int i, boolean z) {
        int i2 = this.state;
        if (i == 0) {
            this.checkboxMark = null;
            this.state = 0;
        } else if (i == 1) {
            this.checkboxMark = new StringBuilder(" [X]");
            this.state = 1;
        } else if (i == 2) {
            this.checkboxMark = new StringBuilder(" [ ]");
            this.state = 2;
        } else if (i != 3) {
            this.checkboxMark = null;
            this.state = 0;
        } else {
            this.checkboxMark = new StringBuilder(" [-]");
            this.state = 3;
        }
        if (z) {
            StateListener stateListener = this.listener;
            if (stateListener != null) {
                stateListener.onStateChanged(i2, this.state);
            }
        }
    }

    /**
     * Mask bit 2 forces notification on. Every caller in this code passes 2.
     */
    public static void setStateWithDefault$default(OutlineItem outlineItem, int i, boolean z, int i2) {
        outlineItem.setState(i, (i2 & 2) != 0 ? true : z);
    }

    @Override // app.list.model.OutlineNode
    public StringBuilder getBuffer() {
        return this.content;
    }

    @Override // app.list.model.OutlineNode
    public int getKind() {
        return this.type;
    }

    @Override // app.list.model.OutlineNode
    public void incrementDepth() {
        // Adds the spaces before the superclass bumps depth, so indent and depth stay paired.
        this.indent.append("  ");
        super.incrementDepth();
    }

    @Override // app.list.model.OutlineNode
    public void decrementDepth() {
        // Depth 1 is the floor. At depth 1 nothing changes, which keeps delete(0, 2) from running
        // on an empty indent.
        if (this.depth > 1) {
            this.indent.delete(0, 2);
            super.decrementDepth();
        }
    }

    @Override // app.list.model.OutlineNode
    public void setDepth(int i) {
        // Rebuilds the indent from scratch. A value of 1 or less leaves it empty with depth 1, and
        // 3 gives four spaces.
        this.indent.setLength(0);
        if (i > 1) {
            this.indent.append(StringsKt.repeat("  ", i - 1));
            this.depth = i;
            return;
        }
        this.depth = 1;
    }

    @Override // app.list.model.OutlineNode
    public void setContent(String str) {
        Intrinsics.checkParameterIsNotNull(str, "string");
        this.content.setLength(0);
        this.content.append(str);
    }

    /**
     * Matches a kind-2 node that is shallower than this item.
     */
    private final class HigherKindTwoFilter extends Lambda<Boolean> implements Function1<OutlineNode, Boolean> {
        public HigherKindTwoFilter() {
            super(1);
        }

        @Override
        public Boolean invoke(OutlineNode outlineNode) {
            Intrinsics.checkParameterIsNotNull(outlineNode, "item");
            return outlineNode.getKind() == 2 && OutlineItem.this.depth > outlineNode.depth;
        }
    }

    // Walks nextSibling links from this node until match holds; stop ends the walk without a result.
    public final OutlineNode findFirst(Function1<? super OutlineNode, Boolean> match, Function1<? super OutlineNode, Boolean> stop) {
        OutlineNode outlineNode = this;
        while (outlineNode != null && !match.invoke(outlineNode).booleanValue()) {
            outlineNode = stop.invoke(outlineNode).booleanValue() ? null : outlineNode.nextSibling;
        }
        // A start node that already satisfies match yields null, so the search never returns its
        // starting point. A node that satisfies both match and stop is returned, because stop is
        // only checked after match fails.
        if (Intrinsics.areEqual(outlineNode, this)) {
            return null;
        }
        return outlineNode;
    }

    /**
     * Yields the parent only when it is an OutlineItem, otherwise null.
     */
    public final OutlineItem getParent() {
        OutlineNode outlineNode = this.parent;
        if (!(outlineNode instanceof OutlineItem)) {
            outlineNode = null;
        }
        if (outlineNode != null) {
            return (OutlineItem) outlineNode;
        }
        return null;
    }

    /**
     * Finds the first node along nextSibling that is kind 2 and shallower than this item, giving
     * up at a kind-1 node or the end of the chain.
     */
    public final OutlineItem findEnclosingHeader() {
        return (OutlineItem) findFirst(new HigherKindTwoFilter(), IsTypeOneAncestor.INSTANCE);
    }

    @Override // app.list.model.OutlineNode
    public OutlineNode findNextTopLevelSibling() {
        return findFirst(IsTypeOneSibling.INSTANCE, AlwaysFalse.INSTANCE);
    }

    /**
     * Pushes this item's new state i up to its enclosing header. State 1 runs ResolveTwoAction and
     * state 2 runs ResolveOneAction. State 3 marks the header " [-]" and recurses from it unless
     * the header is missing or has no checkbox. State 0 recounts the header's children.
     */
    public final void propagateState(int i) {
        OutlineItem findEnclosingHeader = findEnclosingHeader();
        StateFilter stateFilter = StateFilter.TYPE_TWO_OR_THREE;
        StateFilter stateFilter2 = StateFilter.TYPE_ONE_OR_THREE;
        ResolveTwoAction resolveTwoAction = new ResolveTwoAction(findEnclosingHeader, stateFilter);
        ResolveOneAction resolveOneAction = new ResolveOneAction(findEnclosingHeader, stateFilter2);
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    resolveOneAction.resolve();
                } else if (i == 3) {
                    if (!(findEnclosingHeader != null && findEnclosingHeader.state == 0)) {
                        if (findEnclosingHeader != null) {
                            findEnclosingHeader.setState(3, true);
                        }
                        if (findEnclosingHeader != null) {
                            findEnclosingHeader.propagateState(3);
                            return;
                        }
                        return;
                    }
                    return;
                }
            } else {
                resolveTwoAction.resolve();
            }
        } else if (!(findEnclosingHeader == null || findEnclosingHeader.state == 0)) {
            // The slots tally states: slot 1 counts state 1, slot 0 counts state 2, slot 2 counts
            // state 3, and slot 3 counts all three. The walk starts at the header's parent and
            // follows findSibling, and state-0 items are not counted.
            Integer[] numArr = {0, 0, 0, 0};
            OutlineItem header = findEnclosingHeader();
            OutlineItem parent = header != null ? header.getParent() : null;
            while (parent != null) {
                int i2 = parent.state;
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 == 3) {
                            numArr[2] = GeneratedOutlineSupport.add(numArr[2], 1);
                            numArr[2].intValue();
                            numArr[3] = GeneratedOutlineSupport.add(numArr[3], 1);
                            numArr[3].intValue();
                        }
                    } else {
                        numArr[0] = GeneratedOutlineSupport.add(numArr[0], 1);
                        numArr[0].intValue();
                        numArr[3] = GeneratedOutlineSupport.add(numArr[3], 1);
                        numArr[3].intValue();
                    }
                } else {
                    numArr[1] = GeneratedOutlineSupport.add(numArr[1], 1);
                    numArr[1].intValue();
                    numArr[3] = GeneratedOutlineSupport.add(numArr[3], 1);
                    numArr[3].intValue();
                }
                parent = parent.findSibling();
                if (parent == null) {
                    break;
                }
            }
            // All counted items checked gives 1 and all unchecked gives 2, otherwise the result is
            // 3. For states 1,1,2 the slots are 1→2, 0→1 and 3→3, so the header becomes 3. With
            // nothing counted, slots 1 and 3 are both 0 and the header becomes 1. The recursion
            // with 0 then carries the change further up.
            if (numArr[1].intValue() == numArr[3].intValue()) {
                findEnclosingHeader.setState(1, true);
            } else if (numArr[0].intValue() == numArr[3].intValue()) {
                findEnclosingHeader.setState(2, true);
            } else {
                findEnclosingHeader.setState(3, true);
            }
            findEnclosingHeader.propagateState(0);
        }
    }

    /**
     * Derives this item's state from items exactly one level deeper, reached along getParent while
     * their depth stays at least depth+1. Deeper items are skipped without ending the walk.
     */
    public final void recomputeState() {
        Integer[] numArr = {0, 0, 0, 0};
        int i = this.depth + 1;
        OutlineItem parent = getParent();
        while (parent != null && parent.depth >= i) {
            if (parent.depth == i) {
                int i2 = parent.state;
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 == 3) {
                            numArr[2] = GeneratedOutlineSupport.add(numArr[2], 1);
                            numArr[2].intValue();
                            numArr[3] = GeneratedOutlineSupport.add(numArr[3], 1);
                            numArr[3].intValue();
                        }
                    } else {
                        numArr[0] = GeneratedOutlineSupport.add(numArr[0], 1);
                        numArr[0].intValue();
                        numArr[3] = GeneratedOutlineSupport.add(numArr[3], 1);
                        numArr[3].intValue();
                    }
                } else {
                    numArr[1] = GeneratedOutlineSupport.add(numArr[1], 1);
                    numArr[1].intValue();
                    numArr[3] = GeneratedOutlineSupport.add(numArr[3], 1);
                    numArr[3].intValue();
                }
            }
            parent = parent.getParent();
            if (parent == null) {
                break;
            }
        }
        // When nothing is counted, or every counted item is state 2, the method falls through to
        // state 2. When all are state 1 it picks 1, and any mix or all-3 picks 3. For depth 1 with
        // children in states 1 and 2, slot 1 is 1, slot 0 is 1 and slot 3 is 2, so 1 < 2 selects
        // 3.
        if (numArr[3].intValue() != 0) {
            if (numArr[1].intValue() == numArr[3].intValue()) {
                setState(1, true);
                propagateState(1);
                return;
            } else if (numArr[0].intValue() != numArr[3].intValue() && (numArr[2].intValue() == numArr[3].intValue() || (numArr[1].intValue() != 0 && numArr[1].intValue() < numArr[3].intValue()) || ((numArr[0].intValue() != 0 && numArr[0].intValue() < numArr[3].intValue()) || (numArr[2].intValue() != 0 && numArr[2].intValue() < numArr[3].intValue())))) {
                setState(3, true);
                propagateState(3);
                return;
            }
        }
        setState(2, true);
        propagateState(2);
    }

    /**
     * Returns 3 for an item with no checkbox and 4 for an unknown state, changing nothing in
     * either case. Otherwise it asks resolveLaterSibling for a matching next-level item. When
     * there is none (0), the item flips (1 to 2, or 2/3 to 1) and propagates. When there is one,
     * it returns the found code and keeps its state.
     */
    public final int cycleSiblings() {
        OutlineItem outlineItem;
        OutlineItem outlineItem2;
        int i = this.state;
        if (i == 0) {
            return 3;
        }
        if (i != 1) {
            if (i == 2 || i == 3) {
                int resolveLaterSibling = resolveLaterSibling(KindTwoOrThree.INSTANCE, 1, 0);
                if (resolveLaterSibling == 0) {
                    setState(1, true);
                }
                if (!(resolveLaterSibling == 0)) {
                    outlineItem2 = null;
                } else {
                    outlineItem2 = this;
                }
                if (outlineItem2 != null) {
                    outlineItem2.propagateState(1);
                }
                return resolveLaterSibling;
            }
            return 4;
        }
        int resolveLaterSibling2 = resolveLaterSibling(KindOneOrThree.INSTANCE, 2, 0);
        if (resolveLaterSibling2 == 0) {
            setState(2, true);
        }
        if (!(resolveLaterSibling2 == 0)) {
            outlineItem = null;
        } else {
            outlineItem = this;
        }
        if (outlineItem != null) {
            outlineItem.propagateState(2);
        }
        return resolveLaterSibling2;
    }

    // Returns found if an item one level deeper matches the predicate before the depth drops back, else notFound.
    public final int resolveLaterSibling(Function1<? super OutlineItem, Boolean> predicate, int found, int notFound) {
        // Stops at the first item shallower than depth+1 and skips deeper ones. For depth 1 with
        // the getParent chain at depths 3, 2, 1, it tests the depth-2 item and returns notFound on
        // reaching depth 1.
        int i3 = this.depth + 1;
        OutlineItem parent = getParent();
        while (parent != null) {
            int i4 = parent.depth;
            if (i4 < i3) {
                return notFound;
            }
            if (i4 == i3 && predicate.invoke(parent).booleanValue()) {
                return found;
            }
            parent = parent.getParent();
            if (parent == null) {
                return notFound;
            }
        }
        return notFound;
    }

    // Updates the enclosing header after this item was checked.
    final class ResolveTwoAction extends Lambda<Unit> implements Function0<Unit> {
        final OutlineItem header;

        ResolveTwoAction(OutlineItem header, Function1<? super OutlineItem, Boolean> filter) {
            super(0);
            this.header = header;
        }

        @Override
        public Unit invoke() {
            resolve();
            return Unit.INSTANCE;
        }

        /**
         * With the header in state 2, it sets the header to 3 if any item in the chain after the
         * header has state 2 or 3, otherwise to 1, and then always propagates 1 from the header.
         * With the header in state 3, it leaves the header alone on a match, and otherwise sets it
         * to 1 and propagates. A null header or any other state does nothing.
         */
        public void resolve() {
            OutlineItem item = this.header;
            Integer headerState = item != null ? Integer.valueOf(item.state) : null;
            if (headerState != null && headerState.intValue() == 2) {
                OutlineItem.findSiblingOrElse(OutlineItem.this, StateFilter.TYPE_TWO_OR_THREE, new ApplyStateAction(0, this), new ApplyStateAction(1, this));
                this.header.propagateState(1);
            } else if (headerState != null && headerState.intValue() == 3) {
                OutlineItem.findSiblingOrElse(OutlineItem.this, StateFilter.TYPE_TWO_OR_THREE, NoOpAction.INSTANCE, new ApplyStateAction(2, this));
            }
        }
    }

    // Updates the enclosing header after this item was unchecked.
    final class ResolveOneAction extends Lambda<Unit> implements Function0<Unit> {
        final OutlineItem header;

        ResolveOneAction(OutlineItem header, Function1<? super OutlineItem, Boolean> filter) {
            super(0);
            this.header = header;
        }

        @Override
        public Unit invoke() {
            resolve();
            return Unit.INSTANCE;
        }

        /**
         * With the header in state 1, it sets the header to 3 if any item in the chain has state 1
         * or 3, otherwise to 2, and then always propagates 2 from the header. With the header in
         * state 3, it leaves the header alone on a match, and otherwise sets it to 2 and
         * propagates. A null header or any other state does nothing.
         */
        public void resolve() {
            OutlineItem item = this.header;
            Integer headerState = item != null ? Integer.valueOf(item.state) : null;
            if (headerState != null && headerState.intValue() == 1) {
                OutlineItem.findSiblingOrElse(OutlineItem.this, StateFilter.TYPE_ONE_OR_THREE, new ApplyParentStateAction(0, this), new ApplyParentStateAction(1, this));
                this.header.propagateState(2);
            } else if (headerState != null && headerState.intValue() == 3) {
                OutlineItem.findSiblingOrElse(OutlineItem.this, StateFilter.TYPE_ONE_OR_THREE, NoOpBlock.INSTANCE, new ApplyParentStateAction(2, this));
            }
        }
    }

    /**
     * Climbs parent links while the chosen SkipPredicate accepts the node and that node still has
     * a parent. The node reached is returned only if it is an OutlineItem at this item's own
     * depth, otherwise null.
     */
    public final OutlineItem findSibling() {
        SkipPredicate filter = new SkipPredicate(0, this);
        SkipPredicate filter2 = new SkipPredicate(1, this);
        if (this.type == 1) {
            filter = filter2;
        }
        OutlineNode outlineNode = this.parent;
        while (outlineNode != null && ((Boolean) filter.invoke(outlineNode)).booleanValue() && outlineNode.parent != null) {
            outlineNode = outlineNode.parent;
        }
        if (!(outlineNode != null && outlineNode.depth == this.depth)) {
            outlineNode = null;
        }
        if (!(outlineNode instanceof OutlineItem)) {
            outlineNode = null;
        }
        if (outlineNode != null) {
            return (OutlineItem) outlineNode;
        }
        return null;
    }

    /**
     * Scans the chain that starts at the enclosing header's parent and continues by findSibling.
     * Exactly one callback runs: onFound for the first item that satisfies the predicate, or
     * otherwise when the header is missing, the chain is empty or nothing matches.
     */
    public static final void findSiblingOrElse(OutlineItem outlineItem, Function1<? super OutlineItem, Boolean> predicate, Function0<Unit> onFound, Function0<Unit> otherwise) {
        OutlineItem outlineItem2;
        OutlineItem findEnclosingHeader = outlineItem.findEnclosingHeader();
        if (findEnclosingHeader != null) {
            outlineItem2 = findEnclosingHeader.getParent();
        } else {
            outlineItem2 = null;
        }
        while (outlineItem2 != null) {
            if (predicate.invoke(outlineItem2).booleanValue()) {
                onFound.invoke();
                return;
            }
            outlineItem2 = outlineItem2.findSibling();
            if (outlineItem2 == null) {
                break;
            }
        }
        otherwise.invoke();
    }

    @Override // app.list.model.OutlineNode
    public String renderNumbered() {
        StringBuilder sb = new StringBuilder();
        // Indents four spaces per level, level 1 included, instead of using the stored indent.
        // Depth 2, state 1 and content "x" give eight spaces then "- [X] x".
        sb.append(StringsKt.repeat("    ", this.depth));
        sb.append(this.bullet);
        Object obj = this.checkboxMark;
        if (obj == null) {
            obj = "";
        }
        sb.append(obj);
        sb.append(this.space);
        sb.append(this.content);
        String sb2 = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb2, "java.lang.StringBuilder(…              .toString()");
        return sb2;
    }

    @Override // app.list.model.OutlineNode
    public String render() {
        StringBuilder sb = new StringBuilder();
        // Uses the stored indent. Depth 2, state 2 and content "x" give "  - [ ] x", and state 0
        // drops the mark: "  - x".
        sb.append(this.indent);
        sb.append(this.bullet);
        Object obj = this.checkboxMark;
        if (obj == null) {
            obj = "";
        }
        sb.append(obj);
        sb.append(this.space);
        sb.append(this.content);
        String sb2 = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb2, "StringBuilder()\n        …              .toString()");
        return sb2;
    }
}
