/*
 * Sets NoteMaps' notes and captures directories to the app-private "lists" and "captures"
 * directories from a Context, then loads the index and the tags in that order.
 */
package app.notes.store;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DirsInitializer implements Function1<Context, Unit> {
	public static final DirsInitializer INSTANCE = new DirsInitializer();

	@Override
	public Unit invoke(Context context) {
		NoteMaps.notesDir = context.getDir("lists", Context.MODE_PRIVATE);
		NoteMaps.capturesDir = context.getDir("captures", Context.MODE_PRIVATE);
		NoteMaps.loadIndex.invoke();
		NoteMaps.loadTags.invoke();
		return Unit.INSTANCE;
	}
}
