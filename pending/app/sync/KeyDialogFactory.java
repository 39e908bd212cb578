package app.sync;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.weldera.cynedor.R;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog Factory class which asks the user to enter the sync key <br/>
 * The entered text resumes the continuation once the dialog is dismissed
 */
public final class KeyDialogFactory extends Lambda implements Function1<Context, Dialog> {
    /**
     * Resumed by KeyDialogDismissListener with the entered text.
     */
    public final Continuation<? super String> continuation;

    public KeyDialogFactory(Continuation<? super String> continuation) {
        super(1);
        this.continuation = continuation;
    }

    /**
     * The themed wrapper gives the EditText the password dialog style, with defStyleAttr 0, so no
     * extra default style attribute applies.
     */
    @Override
    public Dialog invoke(Context context) {
        // Create an EditText where the user can type the key content
        EditText input = new EditText(new ContextThemeWrapper(context, R.style.AppTheme_EditText_Password_Dialog), null, 0);
        // With no IME action, the keyboard offers no submit button, so input ends only through the
        // dialog.
        input.setImeOptions(EditorInfo.IME_ACTION_NONE);
        input.setHint(context.getText(R.string.enter_here));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_edittext_padding);
        // Margins on the FrameLayout params inset the field from the dialog edges by the same
        // dimension on both sides.
        params.setMarginStart(padding);
        params.setMarginEnd(padding);
        input.setLayoutParams(params);
        // Make a custom dialog appearance (with our own padding) by wrapping the EditText instance in a FrameLayout
        FrameLayout container = new FrameLayout(context);
        container.addView(input);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(container);
        // Customize Dialog messages
        builder.setTitle(R.string.setup_sync_key);
        builder.setMessage(R.string.label_sync_key_setup);
        // The no-op listener leaves the button only dismissing the dialog. The key is delivered by
        // the dismiss listener instead.
        builder.setPositiveButton(R.string.confirm_proceed, NoOpClickListener.INSTANCE);
        // Pass the entered key on upon dialog dismissal
        builder.setOnDismissListener(new KeyDialogDismissListener(this, input));
        // show() creates and displays the dialog, so the returned dialog is already visible.
        Dialog dialog = builder.show();
        return dialog;
    }
}
