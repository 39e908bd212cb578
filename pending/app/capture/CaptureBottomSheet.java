package app.capture;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Bottom sheet listing captures vertically, with a divider drawn between rows.
 */
public final class CaptureBottomSheet extends h.c.b.c.h.d {

    public CaptureBottomSheet(Activity activity, FirebaseAnalytics firebaseAnalytics) {
        super(activity);

        x.r.c.j.f(activity, "activity");
        x.r.c.j.f(firebaseAnalytics, "firebaseAnalytics");

        // Inflated with no parent, so the root's own layout params are not applied.
        setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_capture, null));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_captures);
        recyclerView.setAdapter(new CaptureListItemAdapter(activity, this, firebaseAnalytics));

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        w.v.b.i decor = new w.v.b.i(recyclerView.getContext(), layoutManager.r);
        Resources resources = recyclerView.getContext().getResources();
        x.r.c.j.e(resources, "context.resources");
        Drawable drawable = CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.divider_line_popup, null, 2);
        // Only a resolved drawable replaces the divider's default one.
        if (drawable != null) {
            decor.g(drawable);
        }

        recyclerView.g(decor);
        recyclerView.setLayoutManager(layoutManager);
    }
}
