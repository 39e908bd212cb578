/*
 * Tests OrgDocument on real files in a temporary folder. Each test loads text, then checks the
 * nodes by kind, depth and state. They also edit the structure, collect subtrees and cycle
 * checkboxes, and compare each result through serialize or render.
 */
package app.list.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class OrgDocumentTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Every call writes to the same file name, so a later OrgDocument on that path reads this
     * text.
     */
    private fun load(text: String): OrgDocument =
        OrgDocument(File(tmp.root, "note").apply { writeText(text) })

    private val note = """
        #+TITLE: Groceries
        #+FILETAGS: :home:errands:
        #+CYNEDOR_HASH: 9c1d0e5b7a
        * TODO Weekly shop <2026-12-15 Tue 09:30 +1w>
        Remember the bags
        - [ ] milk
          - [X] oat milk
          - [ ] cow milk
        - [-] bread
        - plain note without checkbox
        ** DONE Pharmacy [2026-12-01 Tue]

        * Ideas
        #+BEGIN_QUOTE
          indented text stays as is
        #+END_QUOTE
    """.trimIndent()

    @Test
    fun noteFileLoadsAndSerializesBack() {
        val doc = load("$note\n")
        // The file's trailing newline is not written back.
        assertEquals(note, doc.serialize(true))
        assertEquals(listOf("home", "errands"), doc.getFileTags())
        assertEquals("9c1d0e5b7a", doc.getProperty("CYNEDOR_HASH"))
        val nodes = doc.toList()
        assertEquals(listOf(1, 3, 2, 2, 2, 2, 2, 1, 3, 1, 3, 3, 3), nodes.map { it.kind })
        val shop = nodes[0] as ListItem
        assertEquals(1, shop.labelState)
        assertEquals("Weekly shop <2026-12-15 Tue 09:30 +1w>", shop.buffer.toString())
        // The boxes "[ ]", "[X]", "[ ]", "[-]" and no box read as states 2, 1, 2, 3, 0. Indented
        // items get depth 2.
        assertEquals(listOf(2, 1, 2, 3, 0), nodes.subList(2, 7).map { (it as OutlineItem).state })
        assertEquals(listOf(1, 2, 2, 1, 1), nodes.subList(2, 7).map { it.depth })
        assertEquals(2, (nodes[7] as ListItem).labelState)
        assertEquals(2, nodes[7].depth)
        // without save the "#+" settings are left out
        assertEquals(note.substringAfter("9c1d0e5b7a\n"), doc.serialize(false))
    }

    @Test
    fun settingsMoveToTopAndOtherLinesNormalize() {
        val doc = load("* a\n# a comment\n#+X:y\n#+: gone\n - odd\n*bold*\n-x\n- [ ]\n- [x] lower")
        // Traced: the "#" comment and the keyless setting are dropped. "X:y" moves to the top and
        // gains a space. " - odd" becomes an indented item. "*bold*" and "-x" stay text, and an
        // empty box gains a trailing space.
        assertEquals("#+X: y\n* a\n  - odd\n*bold*\n-x\n- [ ] \n- [x] lower", doc.serialize(true))
        // only the leading settings are read in header mode
        val header = OrgDocument(File(tmp.root, "note"), 1)
        assertNull(header.getProperty("X"))
        // The only setting comes after a heading, so header mode finds neither it nor any node.
        assertEquals(0, header.toList().size)
    }

    @Test
    fun structureEditsKeepLinksAndText() {
        val doc = load("* h\n- a\n- b\ntext")
        val (h, a, b, text) = doc.toList()
        doc.insertItem(OutlineItem("new", 1, 2), 1)
        assertEquals("* h\n- [ ] new\n- a\n- b\ntext", doc.serialize(true))
        doc.removeItem(a)
        doc.moveItem(text, 0)
        assertEquals("text\n* h\n- [ ] new\n- b", doc.serialize(true))
        assertSame(text, doc.nodeAt(0))
        assertSame(b, doc.toList().last())
        val converted = doc.convertItem(b, 1, 2)
        assertEquals("** b", converted.render())
        converted.incrementDepth()
        (doc.nodeAt(2) as OutlineItem).incrementDepth()
        text.incrementDepth()
        // Plain text ignores incrementDepth. Items gain two spaces of indent and headings gain a
        // star.
        assertEquals("text\n* h\n  - [ ] new\n*** b", doc.serialize(true))
        converted.decrementDepth()
        converted.setDepth(0)
        h.decrementDepth()
        // A heading never drops below one star here: both setDepth(0) and decrementDepth on "* h"
        // still render one.
        assertEquals("* b", converted.render())
        assertEquals("* h", h.render())
        // Four nodes remain, so index 4 is past the end.
        assertNull(doc.nodeAt(4))
    }

    @Test
    fun subtreesAreCollectedAndMovedUnderAHeading() {
        val doc = load("* one\n- a\n  - b\n** two\n- c\n* three\ntail")
        val nodes = doc.toList()
        val one = SubtreeCollector.INSTANCE.collectSubtreeByLevel(nodes[0])
        assertEquals(listOf("one", "a", "b", "two", "c"), one.subtree.map { it.buffer.toString() })
        assertEquals(0, one.itemsBefore)
        // itemsBefore and itemsAfter count subtree members on each side of the given node. That is
        // 0 and 4 from "one", and 2 before "b".
        assertEquals(4, one.itemsAfter)
        // from an item: the heading above it comes first
        val fromB = SubtreeCollector.INSTANCE.collectSubtreeByLevel(nodes[2])
        assertEquals(listOf("one", "a", "b", "two", "c"), fromB.subtree.map { it.buffer.toString() })
        assertEquals(2, fromB.itemsBefore)
        val block = SubtreeCollector.INSTANCE.collectSubtree(nodes[2])
        // collectSubtree takes only the list block around the node, without its heading.
        assertEquals(listOf("a", "b"), block.subtree.map { it.buffer.toString() })
        assertEquals(1, block.itemsBefore)
        assertEquals(0, block.itemsAfter)

        // "** two" and its item go under "* three", one level deeper
        val steps = doc.moveItems(nodes[5] as ListItem, listOf(nodes[3], nodes[4]), doc, 9)
        assertEquals(2, steps)
        // The moved nodes land after the end of the "three" section with their stars unchanged.
        // The return value matches the two nodes moved.
        assertEquals("* one\n- a\n  - b\n* three\ntail\n** two\n- c", doc.serialize(true))
    }

    @Test
    fun checkingChildrenUpdatesTheirParents() {
        val doc = load("- [ ] top\n  - [ ] mid\n    - [ ] x\n    - [ ] y\n  - [X] other")
        val (top, mid, x, y) = doc.toList().map { it as OutlineItem }
        val changes = mutableListOf<Int>()
        top.listener = OutlineItem.StateListener { _, new -> changes.add(new) }

        // a parent cannot be checked while a child is open
        assertEquals(1, mid.cycleSiblings())
        assertEquals(2, mid.state)

        assertEquals(0, x.cycleSiblings())
        // Checking x leaves y open, so mid and top turn partial (3). Checking y then completes
        // both.
        assertEquals(listOf(1, 3, 3), listOf(x.state, mid.state, top.state))
        assertEquals(0, y.cycleSiblings())
        assertEquals(listOf(1, 1, 1), listOf(y.state, mid.state, top.state))
        // The listener on top saw exactly its two changes.
        assertEquals(listOf(3, 1), changes)

        // unchecking one leaf makes both parents partial again
        assertEquals(0, x.cycleSiblings())
        assertEquals(listOf(2, 3, 3), listOf(x.state, mid.state, top.state))
        assertEquals("- [-] top\n  - [-] mid\n    - [ ] x\n    - [X] y\n  - [X] other", doc.serialize(true))

        // a child losing its checkbox leaves the parent recomputed from the rest
        y.setState(0, true)
        y.propagateState(0)
        // Without a box, y no longer counts for mid, so mid follows x to 2. Top, with one checked
        // child, stays partial.
        assertEquals(listOf(2, 3), listOf(mid.state, top.state))
        x.setState(1, true)
        mid.recomputeState()
        // recomputeState passes its change upward, so top follows mid to checked.
        assertEquals(listOf(1, 1), listOf(mid.state, top.state))
        // no checkbox: nothing to cycle
        assertEquals(3, y.cycleSiblings())
    }
}
