/*
 * Click handler for one quick tool button that picks one of three paths by the tool's type. A
 * DialogContentSource tool asks for confirmation and runs only on the positive button. A
 * SubPanelAction tool opens its sub-panel and then runs. Any other tool runs at once on the
 * focused holder. Every click is then logged with the tool's name, on every path and before any
 * dialog answer.
 */
package app.data;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.QuickToolLogger;
import app.editor.callbacks.ItemListAdapter;
import app.capture.CaptureUtilsKt;
import app.sync.FirebaseHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToolClickHandler implements Function1<View, Unit> {
    public final QuickToolAction tool;
    public final QuickTools quickTools;
    public final ItemListAdapter listAdapter;

    public ToolClickHandler(QuickTools quickTools, QuickToolAction tool, ItemListAdapter listAdapter) {
        this.quickTools = quickTools;
        this.tool = tool;
        this.listAdapter = listAdapter;
    }

    @Override
    public Unit invoke(View clickedView) {
        QuickToolAction currentTool = this.tool;
        // The dialog's message and button labels come from the tool; ConfirmDialogListener later
        // applies the tool to the holder that is focused at that moment.
        if (currentTool instanceof DialogContentSource) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.quickTools.activity);
            DialogToolContent content = ((DialogContentSource) this.tool).getContent();
            ConfirmDialogListener confirmListener = new ConfirmDialogListener(this);
            NoOpDialogListener cancelListener = NoOpDialogListener.INSTANCE;
            builder
              .setMessage(content.message)
              .setPositiveButton(content.positiveButtonLabel, new DialogClickAdapter(confirmListener))
              .setNegativeButton(content.negativeButtonLabel, new DialogClickAdapter(cancelListener))
              .show();
        } else {
            if (currentTool instanceof SubPanelAction) {
                QuickTools.SubPanelHolder holder = this.quickTools.subPanelHolder;
                int layoutId = ((SubPanelAction) this.tool).getSubPanelLayoutId();
                SubPanelAction subPanelTool = (SubPanelAction) this.tool;
                View subPanelView = null;
                // A layout id of -1 means no view is inflated; holder.view then becomes null and
                // the main panel is still hidden.
                if (layoutId != -1) {
                    subPanelView = this.quickTools.activity.getLayoutInflater().inflate(layoutId, (ViewGroup) null);
                    subPanelView.getId();
                    // Starts GONE; updateMainPanel(false) below makes it VISIBLE once holder.view
                    // points to it. AddViewAction adds it to quickToolsPanel at full width through
                    // postDelayed2.
                    subPanelView.setVisibility(8);
                    CaptureUtilsKt.postDelayed2(16L, new AddViewAction(subPanelView, holder));
                }

                holder.tool = subPanelTool;
                holder.view = subPanelView;
                QuickTools.updateMainPanel(this.quickTools, false);
                // attachSubPanel receives the freshly inflated view before apply runs, so the tool
                // can wire it first.
                if (subPanelView != null) {
                    ((SubPanelAction) this.tool).attachSubPanel(subPanelView, this.quickTools.subPanelHolder);
                }

                currentTool = this.tool;
            }

            currentTool.apply(this.listAdapter.focusedHolder);
        }

        String toolName = this.tool.getName();
        FirebaseAnalytics analytics = this.quickTools.analytics;
        FirebaseHelper.withCurrentUser(new QuickToolLogger(analytics, toolName));
        return Unit.INSTANCE;
    }
}
