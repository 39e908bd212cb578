/*
 * Builds a bottom sheet dialog that lists captures. It inflates the sheet layout and attaches a
 * CaptureListItemAdapter, which receives the activity, this dialog and the analytics instance. It
 * then gives the list a linear layout and divider lines between rows. All of this happens in the
 * constructor, so the sheet is ready to show once created.
 */
package app.capture;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weldera.cynedor.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureBottomSheet extends BottomSheetDialog {

    public CaptureBottomSheet(Activity activity, FirebaseAnalytics firebaseAnalytics) {
        super(activity);

        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");

        setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_capture, null));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_captures);
        recyclerView.setAdapter(new CaptureListItemAdapter(activity, this, firebaseAnalytics));

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        // The divider orientation comes from the layout manager, which is vertical by default, so
        // dividers run between stacked rows.
        DividerItemDecoration decor = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        Resources resources = recyclerView.getContext().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        Drawable drawable = CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.divider_line_popup, null, 2);
        // If the drawable lookup yields null, the decoration keeps its default divider.
        if (drawable != null) {
            decor.setDrawable(drawable);
        }

        recyclerView.addItemDecoration(decor);
        // The decoration is added before the layout manager is set; both are in place before the
        // first layout.
        recyclerView.setLayoutManager(layoutManager);
    }
}
