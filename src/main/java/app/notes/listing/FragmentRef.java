package app.notes.listing;

/**
 * The notes list fragment that a dialog action started from it works on, as the Kotlin lambdas of
 * the fragment hold it.
 */
public final class FragmentRef {
    public final NoteListingFragment this$0;

    public FragmentRef(NoteListingFragment fragment) {
        this.this$0 = fragment;
    }
}
