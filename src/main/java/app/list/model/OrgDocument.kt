/*
 * Turns an Org-style note into a chain of OutlineNode objects plus a map of "#+KEY: value"
 * settings, and writes it back out as text. Nodes form a doubly linked chain: head is the first
 * line of the note, each node's parent points to the node after it and its nextSibling to the node
 * before it, so tail is the last line. parseLine classifies one line at a time and appends through
 * insertItem, while removeItem, replaceItem, moveItem and moveItems relink nodes and keep head,
 * tail and size in step. formatNumbering keeps running per-depth counters across calls, which
 * toPlainText resets before each pass.
 */
package app.list.model

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.math.min

class OrgDocument() {
    /**
     * Settings from "#+" lines, kept in first-set order; serialize writes them in that order, and
     * setting an existing key again keeps its place.
     */
    private val keywords = LinkedHashMap<String, String>()
    /**
     * Running count per depth for formatNumbering: index k holds the count for depth k + 1, and
     * the list grows as deeper items are numbered.
     */
    @JvmField var counters: MutableList<Int> = mutableListOf(0)
    /**
     * First node in note order, null only while the chain is empty; walking parent from here
     * visits the note in order.
     */
    @JvmField var head: OutlineNode? = null
    /**
     * Last node in note order, whose parent is null; appends link after it.
     */
    @JvmField var tail: OutlineNode? = null
    /**
     * Node count, changed by insertItem, removeItem and moveItems; replaceItem leaves it
     * unchanged.
     */
    @JvmField var size = 0

    fun parseLine(string: String) {
        // An empty line falls to the else branch and becomes an empty plain-text node. A line
        // starting with "#" but not "#+" adds no node.
        when (if (string.isNotEmpty()) string[0].toString() else "") {
            "#" -> {
                if (string.length > 1 && string[1] == '+') {
                    parseInNoteSetting(string, true)
                }
            }

            "*" -> {
                val index = string.indexOf(" ")
                var depth = 0
                for (n in 0 until index) {
                    if (string[n].toString() != "*") {
                        depth = 0
                        break
                    }
                    depth++
                }
                var rem: String? = string
                if (depth != 0) {
                    rem = if (index == string.length) {
                        null
                    } else {
                        string.substring(index + 1)
                    }
                }
                var state = 0
                var todo: String? = null
                if (rem != null) {
                    val idx = rem.indexOf(" ")
                    if (idx != -1) {
                        val word = rem.substring(0, idx)
                        when (word) {
                            "TODO" -> {
                                state = 1
                                todo = word
                            }

                            "DONE" -> {
                                state = 2
                                todo = word
                            }
                        }
                    }
                    if (state != 0) {
                        rem = rem.substring(idx + 1)
                    }
                }
                if (depth != 0) {
                    val item = ListItem(rem ?: "", depth, state, todo)
                    insertItem(item, -1)
                } else {
                    // Lines such as "*bold*" have depth 0 and are kept unchanged as plain text.
                    appendLine(rem ?: "", -1)
                }
            }

            " ", "-" -> {
                // Depth starts at 1 and each two-character step before the first "-" that is two
                // spaces or " -" adds one: "- a" is depth 1, "  - a" and " - a" are depth 2. Any
                // other pair, no "-", or a "-" not followed by a space makes the line plain text.
                val index = string.indexOf("-")
                var depth = 1
                var n = 0
                while (n < index) {
                    val seg = string.substring(n, n + 2)
                    if (seg == "  " || seg == " -") {
                        depth++
                        n += 2
                    } else {
                        depth = 0
                        break
                    }
                }
                if (index == -1 || index + 1 == string.length) {
                    depth = 0
                } else if (string[index + 1] != ' ') {
                    depth = 0
                }
                var rem: String? = string
                if (depth != 0) {
                    rem = if (index == string.length) {
                        null
                    } else {
                        // Skips the "-" and the space after it.
                        string.substring(index + 2)
                    }
                }
                // Checkbox prefix maps to state: "[X]" 1, "[ ]" 2, "[-]" 3. It counts only as the
                // whole text or followed by a space: "[X] Call back" gives state 1 and text "Call
                // back", "[X]" alone gives empty text, "[X]x" stays text with state 0.
                var state = 0
                if (rem != null) {
                    if (rem.length >= 3) {
                        val status = rem.substring(0, 3)
                        if (status == "[ ]") {
                            if (rem.length == 3 || (rem.length == 4 && rem[3] == ' ')) {
                                state = 2
                                rem = null
                            } else if ((rem.length > 4) && (rem[3] == ' ')) {
                                state = 2
                                rem = rem.substring(4)
                            }
                        } else if (status == "[X]") {
                            if (rem.length == 3 || (rem.length == 4 && rem[3] == ' ')) {
                                state = 1
                                rem = null
                            } else if ((rem.length > 4) && (rem[3] == ' ')) {
                                state = 1
                                rem = rem.substring(4)
                            }
                        } else if (status == "[-]") {
                            if (rem.length == 3 || (rem.length == 4 && rem[3] == ' ')) {
                                state = 3
                                rem = null
                            } else if ((rem.length > 4) && (rem[3] == ' ')) {
                                state = 3
                                rem = rem.substring(4)
                            }
                        }
                    }
                }
                if (depth != 0) {
                    val item = OutlineItem(rem ?: "", depth, state)
                    insertItem(item, -1)
                } else {
                    // For a depth-0 line rem is still the whole line, so leading spaces or the
                    // dash are kept.
                    appendLine(rem ?: "", -1)
                }
            }

            else -> appendLine(string, -1)
        }
    }

    @JvmOverloads
    constructor(file: File?, firstSettingOnly: Int = 0) : this() {
        // Value 0 sends every line through parseLine; any other value reads only the leading "#+"
        // lines into settings and builds no nodes. A null file leaves the document empty.
        if (firstSettingOnly == 0) {
            file?.forEachLine(action = ::parseLine)
        } else {
            file?.let {
                val reader = InputStreamReader(FileInputStream(file)).buffered()
                // Only the leading "#+" setting lines are read
                for (line in reader.lineSequence()) {
                    // Stops at the first line not beginning with "#+", so settings after body text
                    // are not read; malformed setting lines are dropped because insert is false.
                    if (line.length < 2 || line.substring(0, 2) != "#+") {
                        break
                    }
                    parseInNoteSetting(line, false)
                }
                reader.close()
            }
        }
    }

    /**
     * Zero-based position reached by walking parent from head; a negative index, an empty chain or
     * an index at or past size gives null.
     */
    fun nodeAt(index: Int): OutlineNode? {
        var node = head ?: return null
        if (index < 0) {
            return null
        }
        var k = 0
        while (index != k) {
            node = node.parent ?: return null
            k++
        }
        return node
    }

    fun toList(): List<OutlineNode> {
        val list = mutableListOf<OutlineNode>()
        var node: OutlineNode? = head
        while (true) {
            if (node == null) {
                break
            }
            list.add(node)
            node = node.parent
        }
        return list
    }

    /**
     * Nodes are joined by "\n" with none after the last. Settings are written as "#+KEY: value"
     * lines only when save is set; otherwise they are left out.
     */
    fun serialize(save: Boolean): String {
        val doc = StringBuilder()
        val keywords = if (this.keywords.isNotEmpty() && save) {
            this.keywords
        } else {
            null
        }
        // Each setting line ends in "\n", so the first node follows directly after the settings
        // block.
        keywords?.forEach { key, value ->
            doc.append("#+$key: $value\n")
        }
        head?.let {
            var node: OutlineNode = it
            var str = node.render()
            while (true) {
                doc.append(str)
                str = node.parent?.let {
                    node = it
                    "\n" + node.render()
                } ?: break
            }
        }
        return doc.toString()
    }

    /**
     * Moves a contiguous run, given first to last in note order, out of oldDoc and into this
     * document just before the stopping node found after header, re-depthing kind-1 nodes under
     * header. Returns the steps from header to that stopping node, counting header.parent as 1.
     */
    fun moveItems(
        header: ListItem,
        items: List<OutlineNode>,
        oldDoc: OrgDocument?,
        maxNestLevel: Int
    ): Int {
        // Walk to the insertion point, counting the steps
        var indent = 1
        var prev = header.parent
        // For a kind-1 first item the walk stops at the first later kind-1 node no deeper than
        // header; otherwise at the next kind-1 node of any depth. It runs before the run is
        // unlinked.
        if (items.first().kind == 1) {
            // Find nearest sibling
            while (prev != null && ((prev.kind != 1) || (prev.depth > header.depth))) {
                prev = prev.parent
                indent++
            }
        } else {
            // Find nearest list item
            while (prev != null && (prev.kind != 1)) {
                prev = prev.parent
                indent++
            }
        }

        // Unlinking joins the node before the run (first.nextSibling) to the node after it
        // (last.parent); when either is missing, oldDoc's head or tail moves instead. With a null
        // oldDoc only the neighbours are relinked.
        val firstSibling = items.first().nextSibling
        if (firstSibling != null) {
            // First item that gets moved
            firstSibling.parent = items.last().parent
        } else {
            oldDoc?.head = items.last().parent
        }

        if (items.last().parent != null) {
            // Last item that gets moved
            items.last().parent?.nextSibling = items.first().nextSibling
        } else {
            oldDoc?.tail = items.first().nextSibling
        }

        if (oldDoc != null) {
            oldDoc.size = oldDoc.size - items.size
        }
        // The run goes after this node, the one just before the stopping node, or the current tail
        // when the walk ran off the end.
        val nextSibling = prev?.nextSibling ?: tail
        // Example: header depth 2 with maxNestLevel 5 gives topDepth 3, and kind-1 depths 1, 2, 1
        // become 3, 4, 3; with maxNestLevel 2 they become 2, 3, 2. The shift is measured from the
        // first item's depth whatever its kind.
        val topDepth = min(header.depth + 1, maxNestLevel)
        val originalTopDepth = items.first().depth
        items.forEach {
            if (it.kind == 1) {
                it.setDepth(it.depth - originalTopDepth + topDepth)
            }
        }

        // Splices the run between nextSibling and the stopping node; with nothing before it the
        // run's first node becomes head, and with no stopping node its last becomes tail.
        items.last().parent = nextSibling?.parent
        nextSibling?.parent?.nextSibling = items.last()

        nextSibling?.parent = items.first()
        items.first().nextSibling = nextSibling
        if (items.first().nextSibling == null) {
            head = items.first()
        }
        if (prev == null) {
            tail = items.last()
        }

        // When oldDoc is this document, this cancels the decrease above.
        size += items.size
        return indent
    }

    /**
     * An index of 0 or more places item before the node at that position, so it takes that
     * position: with A, B, C, inserting X at 1 gives A, X, B, C. An index at or past size, or -1,
     * appends after tail. Item's own links are overwritten, so it is expected to be unlinked, as
     * removeItem leaves it.
     */
    fun insertItem(item: OutlineNode, index: Int = -1) {
        val h = head
        if (h == null) {
            head = item
            tail = item
            size++
        } else {
            var k: OutlineNode? = h
            if (index >= 0) {
                var i = 0
                while (k != null) {
                    if (index == i) {
                        k.nextSibling?.parent = item
                        item.nextSibling = k.nextSibling
                        item.parent = k

                        k.nextSibling = item
                        // Only position 0 has no node before it, so head moves there.
                        if (index == 0) {
                            head = item
                        }
                        size++
                        return
                    }
                    k = k.parent
                    i++
                }
                // Walked past the tail, so the item is appended.
                insertItem(item, -1)
            } else {
                item.nextSibling = tail
                item.parent = null
                // tail is non-null here because head is, and both are set together.
                tail!!.parent = item
                tail = item
                size++
            }
        }
    }

    /**
     * Example: successive depths 1, 2, 2, 1, 2 give "1", "1.1", "1.2", "2", "2.1". Expects depth
     * of at least 1, since counters[depth - 1] is indexed.
     */
    fun formatNumbering(item: ListItem): String {
        val res = StringBuilder()

        // Grow or reset the counters to the item's depth
        val depth = item.depth
        // Missing deeper levels start at 0; when the list is longer, counters for levels deeper
        // than this item are zeroed so the next child restarts at 1.
        if (counters.size < depth) {
            for (k in counters.size until depth) {
                counters.add(k, 0)
            }
        } else if (counters.size > depth) {
            for (k in depth until counters.size) {
                counters[k] = 0
            }
        }
        counters[item.depth - 1] += 1


        res.append(counters[0])
        for (n in 1 until item.depth) {
            res.append(".")
            res.append(counters[n])
        }

        res.toString()
        return res.toString()
    }

    /**
     * Example: "#+TITLE:  My note" stores TITLE as "My note"; the key is the text between "#+" and
     * the first ":", and only leading whitespace is dropped from the value. Both callers pass
     * lines starting with "#+".
     */
    fun parseInNoteSetting(settingStr: String, insert: Boolean) {
        val startIndex = 2
        val end = settingStr.indexOf(":")

        // "#+SETTING_NAME: VALUE"

        if (end == -1 || end == settingStr.length) {
            // Without a colon this is no setting; with insert set it stays a plain-text node, so
            // serialize still writes it.
            if (insert) {
                appendLine(settingStr, -1)
            }
            return
        }

        val keyword = settingStr.subSequence(startIndex, end)

        val wsIndex = keyword.firstOrNull { ch ->
            ch == ' '
        }
        // Rejects keys holding a space, e.g. "#+MY KEY: x".
        if (wsIndex != null) {
            // Only settings without whitespaces are valid
            if (insert) {
                appendLine(settingStr, -1)
            }
            return
        }

        val settingValueStart = settingStr.subSequence(end + 1, settingStr.length)
        val settingName = keyword.toString()
        val settingVal = settingValueStart.toString().trimStart()
        // An empty key, as in "#+: x", is dropped and, unlike the cases above, not kept as a text
        // line.
        if (settingName.isNotEmpty()) {
            keywords[settingName] = settingVal
        }
    }

    fun appendLine(content: String, index: Int): PlainTextNode {
        val node = PlainTextNode(content)
        insertItem(node, index)
        return node
    }

    /**
     * Expects item to be linked in this document. Moving head to item.parent and tail to
     * item.nextSibling covers either end; a lone node leaves both null. Links are cleared so item
     * can be inserted again, as moveItem does.
     */
    fun removeItem(item: OutlineNode) {
        if (item === head) {
            head = item.parent
        }
        if (item === tail) {
            tail = item.nextSibling
        }

        val next = item.nextSibling
        next?.parent = item.parent
        item.parent?.nextSibling = next

        size--
        item.nextSibling = null
        item.parent = null
    }

    /**
     * newItem takes item's place and neighbours; item ends unlinked.
     */
    fun replaceItem(item: OutlineNode, newItem: OutlineNode) {
        newItem.nextSibling = item.nextSibling
        newItem.parent = item.parent

        item.nextSibling?.parent = newItem
        item.parent?.nextSibling = newItem

        if (item === head) {
            head = newItem
        }
        if (item === tail) {
            tail = newItem
        }

        item.nextSibling = null
        item.parent = null
    }

    fun convertItem(item: OutlineNode, to: Int, depth: Int): OutlineNode {
        val str = item.getBuffer().toString()
        val node = when (to) {
            1 -> {
                ListItem(str, depth, 0, null)
            }

            2 -> {
                OutlineItem(str, depth, 0)
            }

            else -> {
                PlainTextNode(str)
            }
        }
        replaceItem(item, node)
        return node
    }

    fun getProperty(key: String): String? {
        return keywords[key]
    }

    /**
     * ":work:home:" gives ["work", "home"]; with no FILETAGS setting the list is empty.
     */
    fun getFileTags(): List<String> {
        val prop = getProperty("FILETAGS") ?: return emptyList()

        val res = mutableListOf<String>()
        for (v in prop.split(":")) {
            if (v.isNotEmpty()) {
                res.add(v)
            }
        }
        return res
    }

    /**
     * index counts positions after removal: with A, B, C, moving A to 2 first leaves B, C, so
     * index 2 is past the end and A is appended.
     */
    fun moveItem(item: OutlineNode, index: Int) {
        removeItem(item)
        insertItem(item, index)
    }

    /**
     * Returns the previous value, or null when the key was new.
     */
    fun setProperty(key: String, value: String): String? {
        return keywords.put(key, value)
    }

    /** Drops the "#+" setting key; returns its value, or null when it was not set. */
    fun removeProperty(key: String): String? = keywords.remove(key)

    /**
     * The note as numbered plain text, one line per node and no keywords: headings numbered as in
     * formatNumbering ("1", "1.1", ...), numbering restarting at 1 on every call.
     */
    fun toPlainText(): String {
        counters = mutableListOf(0)
        return toList().joinToString("\n") {
            // Only ListItem nodes advance the counters; other nodes go through renderNumbered, so
            // a plain line between headings leaves the numbering running.
            if (it is ListItem) ListItem.renderNumberedItem(it, formatNumbering(it), false, 0) else it.renderNumbered()
        }
    }
}
