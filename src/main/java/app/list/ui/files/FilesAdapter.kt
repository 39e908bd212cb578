/*
 * Lists a directory's files for a RecyclerView, keeping those whose names contain a
 * case-insensitive substring and whose note tags pass a tag filter, sorted by a function the
 * caller supplies and with pinned notes moved to the front. The constructor runs reload once. Each
 * reload replaces the files array and pinnedCount, and getItemCount, getItemViewType and
 * onBindViewHolder read both of them. Pinned rows get view type 1, and onCreateViewHolder passes
 * that to FileViewHolder as a flag.
 */
package app.list.ui.files

import android.app.Activity
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filetags.FileTagBinder.bindFileTags
import app.prefs.SettingsStore
import app.notes.store.NoteMaps
import app.files.view.FileViewHolder
import app.files.view.TodoItemView
import java.io.File
import java.io.FilenameFilter

class FilesAdapter(
		val directory: File,
		nameFilter: String,
		tagsFilter: List<String>,
		sortFunction: (List<File>) -> List<File>,
		val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private object NameMatcher : (String, String) -> Boolean {
		override fun invoke(name: String, match: String): Boolean =
				name.contains(match, ignoreCase = true)
	}

	private object AcceptAllFilter : (File) -> Boolean {
		override fun invoke(file: File): Boolean = true
	}

	/**
	 * Required tags are alternatives: a file passes with any one of them and fails with any
	 * excluded tag.
	 */
	private class TagFilter(
			private val requiredTags: List<String>,
			private val excludedTags: List<String>
	) : (File) -> Boolean {

		override fun invoke(file: File): Boolean {
			// A file with no entry in NoteMaps.getLists() is always rejected, even if it has no
			// tags.
			val fileTags = NoteMaps.getLists()[file.name]?.note?.getFileTags() ?: return false
			if (fileTags.isEmpty()) {
				// An untagged file passes only when no positive tags were asked for.
				return requiredTags.isEmpty()
			}
			// With only exclusions, such as "-work", any tag known to NoteMaps counts as required.
			// A file tagged "home" passes, and one tagged "home" and "work" fails.
			val requiredTagsSet = if (requiredTags.isNotEmpty()) requiredTags else NoteMaps.tags
			val excludedTagsSet = excludedTags

			return fileTags.any(requiredTagsSet::contains) && fileTags.none(excludedTagsSet::contains)
		}
	}

	/**
	 * Null only before the first reload finishes. After that it holds the sorted list with pinned
	 * files first.
	 */
	private var files: Array<File>? = null
	private var pinnedCount = 0

	init {
		reload(nameFilter, tagsFilter, sortFunction)
	}

	fun reload(name: String, tags: List<String>, sortFunction: (List<File>) -> List<File>) {
		// A tag starting with '-' is an exclusion with the dash removed. Every tag must be
		// non-empty, because its first character is read.
		val tagFilter: (File) -> Boolean = if (tags.isEmpty())
			AcceptAllFilter
		else
			TagFilter(
					tags.filter { t -> t[0] != '-' },
					tags.filter { t -> t[0] == '-' }.map { t -> t.substring(1) }
			)
		// Falls back to listing the whole directory when the name-filtered listing fails
		val listed = (if (name.isNotBlank())
			directory.listFiles(FilenameFilter { _, fileName ->
				NameMatcher(fileName, name)
			})?.filter { it.let(tagFilter) }
		else null)
				?:
				directory.listFiles()?.filter { it.let(tagFilter) }

		// If both listings return null, the error is logged and the adapter shows an empty list.
		val files: MutableList<File> =
				sortFunction(
						if (listed != null)
							listed
						else {
							Log.e(This, "Cannot list files!")
							listOf()
						}
				).toMutableList()
		this.pinnedCount = 0
		// Pinned names are taken in case-insensitive order and each is moved to index 0, so they
		// end up reversed. Pins "a" and "B" give [B, a, ...]. Names with no matching file are
		// skipped and not counted.
		SettingsStore.getPinnedNotes(activity)?.takeIf { it.isNotEmpty() }?.let {
			for (fileName in it.sortedWith(String.CASE_INSENSITIVE_ORDER)) {
				files.firstOrNull { it.name == fileName }?.let { file ->
					files.remove(file)
					files.add(0, file)
					pinnedCount += 1
				}
			}
		}
		this.files = files.toTypedArray()
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		holder as FileViewHolder
		// An index outside the array throws. Only a null array takes the fallback branch.
		val file = files?.get(position)
		if (file != null) {
			holder.fileName.text = file.name
			// Shows a relative time with day resolution, switching to an absolute date for files
			// older than a week.
			holder.lastModified.text = DateUtils.getRelativeDateTimeString(activity, file.lastModified(), DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0).toString()
			holder.lastModified.visibility = View.VISIBLE
			holder.syncOffIndicator.visibility =
					when {
						// The off indicator shows for files over 1 MiB (1048576 bytes) or with
						// names missing from NoteMaps.listNames().
						file.length() > 1048576 ||
								file.name !in NoteMaps.listNames() ->
							View.VISIBLE
						else -> View.GONE
					}
			bindFileTags(activity, file, holder.tag1, holder.tag2, holder.tag3, holder.tagMore)
		}
		else {
			holder.fileName.text = "(Can't fetch note)"
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
			TodoItemView(parent.context)
					.let { FileViewHolder(it, this, viewType == 1) }

	override fun getItemCount(): Int = files?.size ?: 0

	/**
	 * Pinned files fill positions 0 until pinnedCount, so only those positions get type 1.
	 */
	override fun getItemViewType(position: Int): Int =
			if (pinnedCount > 0 && position < pinnedCount) 1 else 0

	companion object {
		private const val This = "FilesAdapter"
	}
}
