/*
 * Forwards a click on any view to the configure item's label TextView, which it finds through the
 * item's cached lookup.
 */
package app.capture;

import android.view.View;
import android.widget.TextView;

import com.weldera.cynedor.R;

public final class LabelClickListener implements View.OnClickListener {

    public final CaptureConfigureItem item;

    public LabelClickListener(CaptureConfigureItem item) {
        super();
        this.item = item;
    }

    /**
     * callOnClick runs the label's own click listener, so both views act alike.
     */
    @Override
    public final void onClick(View view) {
        ((TextView) item.findCachedView(R.id.capture_configure_label)).callOnClick();
    }
}
