/*
 * Gathers the nodes around a start node into one list and reports how many sit before and after
 * it. collectSubtreeByLevel builds its list by hand from kinds and depths. collectSubtree runs
 * collectInto twice: the first pass prepends nodes along nextSibling, and the second appends nodes
 * along parent, so the start node sits between the two runs. Result carries both counts, the start
 * node and the list, and its toString renders each listed node.
 */
package app.list.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.android.tools.r8.GeneratedOutlineSupport;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class SubtreeCollector {
    public static final SubtreeCollector INSTANCE = new SubtreeCollector();

    public static final class Result {
        public final int itemsAfter;
        public final int itemsBefore;
        public final OutlineNode startItem;
        public final List<OutlineNode> subtree;

        /**
         * The first int is the count before the start node, and the second is the count after it.
         */
        public Result(int i, int i2, OutlineNode outlineNode, List<? extends OutlineNode> list) {
            Intrinsics.checkParameterIsNotNull(outlineNode, "startItem");
            Intrinsics.checkParameterIsNotNull(list, "subtree");
            this.itemsBefore = i;
            this.itemsAfter = i2;
            this.startItem = outlineNode;
            this.subtree = (List<OutlineNode>) list;
        }

        @Override
        public String toString() {
            StringBuilder builder = GeneratedOutlineSupport.builderOf("itemsBefore=");
            builder.append(this.itemsBefore);
            builder.append("\nitemsAfter=");
            builder.append(this.itemsAfter);
            builder.append("\nstartItem=");
            builder.append((Object) this.startItem.getBuffer());
            builder.append('\n');
            builder.append("subtree:\n");
            StringBuilder sb = new StringBuilder();
            Iterator<OutlineNode> it = this.subtree.iterator();
            while (it.hasNext()) {
                sb.append(it.next().render() + "\n");
            }
            builder.append((Object) sb);
            return builder.toString();
        }
    }

    public final Result collectSubtreeByLevel(OutlineNode outlineNode) {
        int i;
        Intrinsics.checkParameterIsNotNull(outlineNode, "listItem");
        // Starts as a list holding only the start node. Its position in the list is what the
        // before and after counts are measured from.
        List subtree = CollectionsKt.mutableListOf(outlineNode);
        int i2 = 0;
        if (outlineNode.getKind() != 1) {
            Intrinsics.checkParameterIsNotNull(outlineNode, "listItem");
            Intrinsics.checkParameterIsNotNull(subtree, "subtree");
            List kinds = CollectionsKt.listOf(2, 3, 0);
            OutlineNode current;
            OutlineNode sibling;
            // Collect the preceding items of kinds 2, 3 or 0 up to the first item of kind 1.
            for (current = outlineNode; current.hasNextSibling(); current = sibling) {
                sibling = current.nextSibling;
                if (sibling == null) {
                    break;
                }
                List list = kinds.contains(sibling.getKind()) ? subtree : null;
                if (list == null) {
                    current = sibling;
                    break;
                }
                list.add(0, sibling);
            }
            // If the walk ended on a node that is not kind 1, including when the chain simply ran
            // out, the list is emptied and both counts stay 0.
            if (current.getKind() != 1) {
                current = null;
            }
            if (current == null) {
                subtree.clear();
            }
            if (current != null) {
                // Example: start S (kind 2) with nextSibling A (kind 0) then H (kind 1) gives [H,
                // A, S], so the size is 3 and itemsBefore becomes 2.
                subtree.add(0, current);
                i2 = subtree.size();
                OutlineNode outlineNode4 = outlineNode;
                while (true) {
                    outlineNode4 = outlineNode4.parent;
                    if (outlineNode4 == null) {
                        break;
                    }
                    // Appends parent-chain nodes and stops at the first kind-1 node whose depth is
                    // at most current's. Because current is kind 1 here, the kind-1 test decides
                    // the stop.
                    List list2 = !(outlineNode4.depth <= current.depth && (outlineNode4.getKind() == 1 || current.getKind() != 1)) ? subtree : null;
                    if (list2 == null) {
                        break;
                    }
                    list2.add(outlineNode4);
                }
                i = subtree.size() - i2;
                i2--;
            } else {
                i = 0;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(outlineNode, "listItem");
            Intrinsics.checkParameterIsNotNull(subtree, "subtree");
            OutlineNode outlineNode5 = outlineNode;
            while (true) {
                outlineNode5 = outlineNode5.parent;
                if (outlineNode5 != null) {
                    // Same climb for a kind-1 start node. Here itemsBefore stays 0 and itemsAfter
                    // is every appended ancestor.
                    List list3 = !(outlineNode5.depth <= outlineNode.depth && (outlineNode5.getKind() == 1 || outlineNode.getKind() != 1)) ? subtree : null;
                    if (list3 != null) {
                        list3.add(outlineNode5);
                        continue;
                    }
                }
                i = subtree.size() - 1;
                break;
            }
        }
        return new Result(i2, i, outlineNode, subtree);
    }

    /**
     * Tests condition on the current node before each step. The step's result is collected while
     * its kind is in the kinds list, and the walk ends at a null step or at the first node of
     * another kind, which is not added. When z is true nodes are appended, otherwise they are
     * prepended.
     */
    public final void collectInto(OutlineNode outlineNode, List<Integer> list, List<OutlineNode> list2, Function1<? super OutlineNode, Boolean> condition, Function1<? super OutlineNode, ? extends OutlineNode> step, boolean z) {
        OutlineNode outlineNode2 = outlineNode;
        while (condition.invoke(outlineNode2).booleanValue()) {
            outlineNode2 = step.invoke(outlineNode2);
            if (outlineNode2 == null) {
                break;
            }
            List<OutlineNode> list3;
            if (list.contains(outlineNode2.getKind())) {
                list3 = list2;
            } else {
                list3 = null;
            }
            if (list3 == null) {
                break;
            }
            if (z) {
                list3.add(outlineNode2);
                continue;
            }
            list3.add(0, outlineNode2);
        }
    }

    public final Result collectSubtree(OutlineNode outlineNode) {
        Intrinsics.checkParameterIsNotNull(outlineNode, "listItem");
        List subtree = CollectionsKt.mutableListOf(outlineNode);
        collectInto(outlineNode, CollectionsKt.listOf(2, 3, 0), subtree, HasNextFunction.HAS_NEXT, NextNodeFunction.PARENT, false);
        // Size minus one is the number of nodes the first walk prepended, which makes it
        // itemsBefore. The growth during the second walk is itemsAfter.
        int size = subtree.size();
        collectInto(outlineNode, CollectionsKt.listOf(2, 3, 0), subtree, HasNextFunction.HAS_PARENT, NextNodeFunction.SIBLING, true);
        return new Result(size - 1, subtree.size() - size, outlineNode, subtree);
    }
}
