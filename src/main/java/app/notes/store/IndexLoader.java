/*
 * Walks each file in the notes directory and then in the captures directory, handing each to
 * NoteMaps for parsing or indexing. If the notes directory cannot be listed, it is skipped.
 */
package app.notes.store;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexLoader implements Function0<Unit> {
	public static final IndexLoader INSTANCE = new IndexLoader();

	/**
	 * Returns null when the captures directory cannot be listed
	 */
	@Override
	public Unit invoke() {
		// notesDir and capturesDir must already be set by DirsInitializer, since listFiles on a
		// null field throws.
		File[] notes = NoteMaps.notesDir.listFiles();
		if (notes != null) {
			for (File file : notes) {
				NoteMaps.INSTANCE.parseNote(file);
			}
		}
		File[] captures = NoteMaps.capturesDir.listFiles();
		if (captures == null) {
			return null;
		}
		for (File file : captures) {
			NoteMaps.INSTANCE.indexCapture(file);
		}
		return Unit.INSTANCE;
	}
}
