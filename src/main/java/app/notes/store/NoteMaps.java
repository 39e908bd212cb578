/*
 * Keeps static in-memory indexes of user files in two maps, keyed first by location ("lists" or
 * "captures") and then by content hash (primaryIndex) or file name (secondaryIndex). parseNote
 * reads an OrgDocument and indexes it under both maps. indexCapture decodes a JSON
 * CaptureTemplate, and when it has no hash it assigns one and writes it back to the file.
 * DirsInitializer, wired in as initDirs, sets the directories and then runs loadIndex and
 * loadTags. The query methods read these maps to select entries by size, name or predicate, and
 * the shared tag list is either rebuilt or merged as notes are seen.
 */
package app.notes.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.weldera.cynedor.R;
import com.weldera.cynedor.capture.CaptureTemplate;

import app.capture.CaptureUtilsKt;
import app.list.model.OrgDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Charsets;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.StringFormat;
import kotlinx.serialization.json.Json;

// CONSIDER DEPENDENCY INJECTION PATTERN
@SuppressWarnings("TooManyFunctions")
public final class NoteMaps {

	/**
	 * One index entry: the file, its name, its hash and its location name. Note entries carry the
	 * parsed note with a null template, and capture entries carry the template with a null note.
	 */
	public static final class UserFile {
		public final String name;
		public final String hash;
		public final String dirName;
		public final File file;
		public final OrgDocument note;
		public final CaptureTemplate captureTemplate;

		public UserFile(String name, String hash, String dirName, File file, OrgDocument note, CaptureTemplate captureTemplate) {
			this.name = name;
			this.hash = hash;
			this.dirName = dirName;
			this.file = file;
			this.note = note;
			this.captureTemplate = captureTemplate;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof UserFile)) {
				return false;
			}
			UserFile other = (UserFile) o;
			return Objects.equals(name, other.name) && Objects.equals(hash, other.hash)
					&& Objects.equals(dirName, other.dirName) && Objects.equals(file, other.file)
					&& Objects.equals(note, other.note) && Objects.equals(captureTemplate, other.captureTemplate);
		}

		@Override
		public int hashCode() {
			// Folds each field's hash (0 for null) into a running total that is multiplied by 31
			// after each step, giving h1·31^5 + h2·31^4 + … + h6, with int overflow wrapping.
			int result = (name != null ? name.hashCode() : 0) * 31;
			result = (result + (hash != null ? hash.hashCode() : 0)) * 31;
			result = (result + (dirName != null ? dirName.hashCode() : 0)) * 31;
			result = (result + (file != null ? file.hashCode() : 0)) * 31;
			result = (result + (note != null ? note.hashCode() : 0)) * 31;
			return result + (captureTemplate != null ? captureTemplate.hashCode() : 0);
		}

		@Override
		public String toString() {
			return "UserFile(name=" + name + ", hash=" + hash + ", dirName=" + dirName
					+ ", file=" + file + ", note=" + note + ", captureTemplate=" + captureTemplate + ")";
		}
	}

	public static final NoteMaps INSTANCE = new NoteMaps();

	/**
	 * Location → content hash → entry; a file whose hash is null never appears here.
	 */
	public static final HashMap<String, HashMap<String, UserFile>> primaryIndex = new HashMap<>();
	/**
	 * Location → file name → entry, filled from the same files as primaryIndex.
	 */
	public static final HashMap<String, HashMap<String, UserFile>> secondaryIndex = new HashMap<>();
	/**
	 * Replaced as a whole, never mutated in place, by addTags and TagsLoader.
	 */
	public static List<String> tags = CollectionsKt.emptyList();
	public static File notesDir;
	public static File capturesDir;

	public static final Function0<Unit> loadIndex = IndexLoader.INSTANCE;

	public static final Function0<Unit> loadTags = TagsLoader.INSTANCE;

	public static final Function1<Context, Unit> initDirs = DirsInitializer.INSTANCE;

	private NoteMaps() {
	}

	/**
	 * Any location other than "captures" is parsed as a note, so "lists" and unknown names behave
	 * the same; a null localLocation throws NullPointerException from the String switch.
	 */
	public static void indexFile(File file, String localLocation) {
		switch (localLocation) {
			case "lists":
				parseNote(file);
				break;
			case "captures":
				indexCapture(file);
				break;
			default:
				parseNote(file);
				break;
		}
	}

	/**
	 * Returns the live name-keyed map, so caller changes alter the index; when absent, a fresh
	 * empty map is returned but not stored.
	 */
	public static HashMap<String, UserFile> getLists() {
		HashMap<String, UserFile> lists = secondaryIndex.get("lists");
		return lists == null ? new HashMap<>() : lists;
	}

	@SuppressLint("LogNotTimber")
	public static void indexCapture(File captureFile) {
		// A newly created map is registered only by the put after decoding, which runs even when
		// decoding fails.
		HashMap<String, UserFile> byHash = primaryIndex.get("captures");
		if (byHash == null) {
			byHash = new HashMap<>();
		}
		CaptureTemplate template;
		// An unreadable file or bad JSON is logged and yields a null template, so the file is left
		// out instead of aborting the scan.
		try {
			StringFormat json = Json.Default;
			String text = FilesKt.readText(captureFile, Charsets.UTF_8);
			template = (CaptureTemplate) json.decodeFromString(
					SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(CaptureTemplate.class)), text);
		} catch (Exception e) {
			Log.e("NoteMaps", "Cannot decode capture data " + e.getMessage());
			template = null;
		}
		// The generated hash is written back into the file, so later loads read the same hash
		// instead of generating another.
		if (template != null && template.hash == null) {
			template.hash = CaptureUtilsKt.generateFileHash(captureFile);
			FilesKt.writeText(captureFile, template.toJson(), Charsets.UTF_8);
		}
		if (template != null) {
			String hash = template.hash;
			if (hash != null) {
				byHash.put(hash, new UserFile(captureFile.getName(), template.hash, "captures", captureFile, null, template));
			}
		}
		primaryIndex.put("captures", byHash);

		// The file is read and decoded a second time for the name-keyed map, independently of the
		// first pass.
		HashMap<String, UserFile> byName = secondaryIndex.get("captures");
		if (byName == null) {
			byName = new HashMap<>();
		}
		CaptureTemplate nameTemplate;
		try {
			StringFormat json = Json.Default;
			String text = FilesKt.readText(captureFile, Charsets.UTF_8);
			nameTemplate = (CaptureTemplate) json.decodeFromString(
					SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(CaptureTemplate.class)), text);
		} catch (Exception e) {
			Log.e("NoteMaps", "Cannot decode capture data " + e.getMessage());
			nameTemplate = null;
		}
		if (nameTemplate != null && nameTemplate.hash == null) {
			nameTemplate.hash = CaptureUtilsKt.generateFileHash(captureFile);
			FilesKt.writeText(captureFile, nameTemplate.toJson(), Charsets.UTF_8);
		}
		if (nameTemplate != null) {
			// Unlike the hash map, this stores the entry even when its hash is null.
			byName.put(captureFile.getName(), new UserFile(captureFile.getName(), nameTemplate.hash, "captures", captureFile, null, nameTemplate));
		}
		secondaryIndex.put("captures", byName);
	}

	/**
	 * Returns hashes of captures whose files are larger than 20KB
	 */
	public final Set<String> smallCaptureNames() {
		HashMap<String, UserFile> captures = primaryIndex.get("captures");
		Iterable<String> hashes;
		if (captures != null) {
			List<String> list = new ArrayList<>();
			hashes = list;
			for (Map.Entry<String, UserFile> entry : captures.entrySet()) {
				UserFile value = entry.getValue();
				// Strictly greater than 20 * 1024 = 20480 bytes: a 20480-byte file is excluded and
				// a 20481-byte one included; a missing file reports length 0.
				if (value.file.length() > 20 * 1024 && value.hash != null) {
					list.add(value.hash);
				}
			}
		} else {
			hashes = CollectionsKt.emptyList();
		}
		return CollectionsKt.toSet(hashes);
	}

	/**
	 * Returns hashes of lists whose files are larger than 1MB
	 */
	public final Set<String> largeListNames() {
		HashMap<String, UserFile> lists = primaryIndex.get("lists");
		Iterable<String> hashes;
		if (lists != null) {
			List<String> list = new ArrayList<>();
			hashes = list;
			for (Map.Entry<String, UserFile> entry : lists.entrySet()) {
				UserFile value = entry.getValue();
				// Threshold is 1024 * 1024 = 1048576 bytes, strict; only notes that had a hash are
				// in this map.
				if (value.file.length() > 1024 * 1024 && value.hash != null) {
					list.add(value.hash);
				}
			}
		} else {
			hashes = CollectionsKt.emptyList();
		}
		return CollectionsKt.toSet(hashes);
	}

	/**
	 * Returns names of indexed lists
	 */
	public static List<String> listNames() {
		// Order follows HashMap iteration and is unspecified; only hashed notes contribute names.
		HashMap<String, UserFile> lists = primaryIndex.get("lists");
		if (lists == null) {
			return CollectionsKt.emptyList();
		}
		List<String> names = new ArrayList<>();
		for (Map.Entry<String, UserFile> entry : lists.entrySet()) {
			String name = entry.getValue().name;
			if (name != null) {
				names.add(name);
			}
		}
		return names;
	}

	/**
	 * Gets display name for filtering interface
	 */
	@SuppressWarnings("ComplexMethod")
	public final String getDisplayName(Context context, String localLocation) {
		// A null localLocation throws from the String switch.
		switch (localLocation) {
			case "lists":
				return context.getString(R.string.displayname_notes);
			case "captures":
				return context.getString(R.string.displayname_captures);
			default:
				return "";
		}
	}

	/**
	 * Adds tags to global cache
	 */
	public final void addTags(OrgDocument note) {
		// Concatenates, de-duplicates in first-seen order, then turns the result back into a list:
		// [a, b] plus [b, c] gives [a, b, c].
		tags = CollectionsKt.toList(CollectionsKt.toSet(CollectionsKt.plus(tags, note.getFileTags())));
	}

	/**
	 * Removes document by given hash from global index collections
	 */
	public static void removeEntry(String hash, String title, String localLocation) {
		if (hash != null) {
			HashMap<String, UserFile> byHash = primaryIndex.get(localLocation);
			if (byHash != null) {
				byHash.remove(hash);
			}
		}
		// The name-keyed map uses file names as keys, so title must equal the file name for
		// removal to find the entry; this runs even when hash is null.
		HashMap<String, UserFile> byName = secondaryIndex.get(localLocation);
		if (byName != null) {
			byName.remove(title);
		}
	}

	/**
	 * Scans a list of documents, returning filtered files.
	 * When bit 1 of defaults is set, the primary index is scanned instead of the given map.
	 */
	public static List<File> filterFiles$default(NoteMaps noteMaps, HashMap<String, HashMap<String, UserFile>> map,
			Function1<? super UserFile, Boolean> predicate, int defaults) {
		if ((defaults & 1) != 0) {
			map = primaryIndex;
		}
		// Flattens every location into one list: with lists {h1} and captures {h2} and a predicate
		// true only for h2, the result holds just h2's file.
		List<File> files = new ArrayList<>();
		for (HashMap<String, UserFile> pathEntry : map.values()) {
			List<File> matching = new ArrayList<>();
			for (Map.Entry<String, UserFile> entry : pathEntry.entrySet()) {
				File file = entry.getValue().file;
				if (!predicate.invoke(entry.getValue())) {
					file = null;
				}
				if (file != null) {
					matching.add(file);
				}
			}
			files.addAll(matching);
		}
		return files;
	}

	public static OrgDocument parseNote(File file) {
		// This file name is never parsed or indexed and yields null.
		if (file.getName().equals("Welcome to Cynedor!")) {
			return null;
		}
		OrgDocument note = new OrgDocument(file);
		String hash = note.getProperty("CYNEDOR_HASH");
		// A note without an CYNEDOR_HASH property is still parsed and returned, but it is not
		// indexed.
		if (hash != null) {
			HashMap<String, UserFile> byHash = primaryIndex.get("lists");
			if (byHash == null) {
				byHash = new HashMap<>();
			}
			// Re-parsing a file overwrites the entries under the same hash and name, and each map
			// gets its own equal UserFile.
			byHash.put(hash, new UserFile(file.getName(), hash, "lists", file, note, null));
			primaryIndex.put("lists", byHash);
			HashMap<String, UserFile> byName = secondaryIndex.get("lists");
			if (byName == null) {
				byName = new HashMap<>();
			}
			byName.put(file.getName(), new UserFile(file.getName(), hash, "lists", file, note, null));
			secondaryIndex.put("lists", byName);
		}
		return note;
	}

}
