/*
 * Rebuilds the global tag list from scratch out of the file tags of every note in the hash-keyed
 * lists index, dropping duplicates. It is meant to run after the index is loaded.
 */
package app.notes.store;

import app.list.model.OrgDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class TagsLoader implements Function0<Unit> {
	public static final TagsLoader INSTANCE = new TagsLoader();

	@Override
	public Unit invoke() {
		HashMap<String, NoteMaps.UserFile> lists = NoteMaps.primaryIndex.get("lists");
		Iterable<NoteMaps.UserFile> files = (lists == null ? new HashMap<String, NoteMaps.UserFile>() : lists).values();
		List<String> allTags = new ArrayList<>();
		for (NoteMaps.UserFile userFile : files) {
			OrgDocument note = userFile.note;
			// A null note adds nothing, so entries without a parsed note contribute no tags.
			allTags.addAll(note != null ? note.getFileTags() : CollectionsKt.<String>emptyList());
		}
		NoteMaps.tags = CollectionsKt.toList(CollectionsKt.toSet(allTags));
		return Unit.INSTANCE;
	}
}
