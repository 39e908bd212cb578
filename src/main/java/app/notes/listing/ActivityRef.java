package app.notes.listing;

import com.weldera.cynedor.main.MainActivity;

/**
 * The main screen that a dialog action started from it works on, as the lambdas of the activity
 * hold it.
 */
public final class ActivityRef {
    public final MainActivity this$0;

    public ActivityRef(MainActivity activity) {
        this.this$0 = activity;
    }
}
