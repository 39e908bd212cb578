/*
 * A bottom-sheet dialog whose only content is the text-only sheet layout, inflated once in the
 * constructor, kept in a public field and labelled for accessibility with the changelog
 * description.
 */
package app.files.view;

import android.content.Context;
import android.view.View;

import com.weldera.cynedor.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ChangelogBottomSheet extends BottomSheetDialog {
    public final View changelogView;

    public ChangelogBottomSheet(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        // Inflate the bottom sheet layout
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_textonly, null);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026tom_sheet_textonly, null)");

        this.changelogView = view;

        view.setContentDescription(context.getString(R.string.a11y_changelog_sheet));

        // The view was inflated with a null parent, so the dialog supplies the container it sits
        // in.
        setContentView(this.changelogView);
    }
}
