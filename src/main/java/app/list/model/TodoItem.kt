package app.list.model

/**
 * One TODO heading of a note, as listed on the Overview tab: the note's file name, the heading,
 * its node index in the note ("SelectPosition" when the note is opened) and the note's FILETAGS.
 */
class TodoItem(
    @JvmField val title: String,
    @JvmField val item: ListItem,
    @JvmField val position: Int,
    @JvmField val tags: List<String>
) {
    /** The enclosing headings, outermost first (each one's nearest preceding shallower heading). */
    @JvmField val path: List<ListItem> =
        generateSequence(item.findNextTopLevelSibling() as? ListItem) { it.findNextTopLevelSibling() as? ListItem }
            .toList().reversed()
}
