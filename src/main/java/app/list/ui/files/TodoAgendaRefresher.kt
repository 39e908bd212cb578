package app.list.ui.files

import app.list.model.ListItem
import app.list.model.OrgDocument
import app.list.model.OutlineNode
import app.list.model.TodoItem
import app.notes.store.NoteMaps
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FilenameFilter

internal class TodoAgendaRefresher(
        private val nameFilter: ((File, String) -> Boolean)?,
        private val fileFilter: (File) -> Boolean
) {
    suspend fun refresh() {
        ArrayList<TodoItem>()
                .let {
                    // If the directory can't be listed, listFiles gives null, and the null falls
                    // through to an empty list stored as the entries.
                    NoteMaps.notesDir
                            .listFiles(nameFilter?.let { filter -> FilenameFilter(filter) })
                            ?.filter(fileFilter)
                            ?.fold(it) { todoList, file ->
                                todoList.apply {
                                    // Each file is parsed in full before its items are added. The
                                    // items are appended in file listing order to the one list the
                                    // fold carries.
                                    OrgDocument(file)
                                            .let { doc ->
                                                file.name
                                                        .let { fileName ->
                                                            doc to fileName
                                                        }
                                            }
                                            .let { (doc, fileName) ->
                                                doc.getFileTags()
                                                        .let { fileTags ->
                                                            // Walks the node chain; the index counts every node
                                                            ArrayList<TodoItem>().apply {
                                                                // Starts at doc.head and follows parent links until
                                                                // null.
                                                                var node: OutlineNode? = doc.head
                                                                // The index counts every node in the chain, not only
                                                                // list items. A labelled item at head, a plain node,
                                                                // then another labelled item give indices 0 and 2.
                                                                var index = 0
                                                                while (node != null) {
                                                                    (node as? ListItem)
                                                                            ?.takeIf { it.hasLabel() }
                                                                            ?.let {
                                                                                add(
                                                                                        TodoItem(
                                                                                                fileName,
                                                                                                it,
                                                                                                index,
                                                                                                fileTags
                                                                                        )
                                                                                )
                                                                            }
                                                                    index++
                                                                    node = node.parent
                                                                }
                                                            }
                                                        }
                                                        .filter { it.item.labelState == 1 }
                                                        .let {
                                                            addAll(it)
                                                        }
                                            }
                                }
                            }
                            .let { it ?: listOf() }
                            .toList()
                            .let {
                                // Replaces the whole entries list. Items from an earlier refresh
                                // are not kept.
                                ListRegistry.entries = it
                            }
            }
        // Each listener is called once with the new entries, and then the list is cleared. A
        // listener therefore hears about only one refresh and must register again.
        withContext(Dispatchers.Main) {
            ListRegistry.listeners
                    .onEach { l ->
                        l(ListRegistry.entries ?: listOf())
                    }
                    .apply { clear() }
        }
        // Cleared only after the listeners have run, back on the caller's dispatcher.
        ListRegistry.changed = false
    }
}
