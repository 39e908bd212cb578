/*
 * Turns sync lifecycle callbacks into changes to MainActivity's sync dialog, status icon and note
 * lists. onStart stores the shown dialog in the static syncDialog, which onStamp writes progress
 * text into while it is showing and onStep code 1 dismisses. onStep maps result codes to activity
 * callbacks and icons, and onFinish and onCancel reset the icon to ic_cloud_sync.
 */
package app.notes.listing;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;
import com.weldera.cynedor.SignInActivity;
import com.weldera.cynedor.main.MainActivity;

import app.sync.SyncStateCallback;

import t.a.o0;
import t.a.t1;
import t.a.x_2;

public final class SyncStatusListener implements SyncStateCallback {
    public final MainActivity $activity;

    @Override
    public void onStamp(String str) {
        x.r.c.j.f(str, "msg");
        Dialog dialog = MainActivity.syncDialog;
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog = null;
            }
            if (dialog != null) {
                // Each message gets a new t1 and a SubtextUpdater holding the dialog and the text,
                // passed to h.c.b.c.a.v1 with a context built from that t1 and t.a.a.m.b.
                t1 job = new t1(null);
                x_2 dispatcher = o0.a;
                x.o.f coroutineContext = x.o.f.a.a_2.d(job, t.a.a.m.b);
                h.c.b.c.a.v1(new t.a.a.e(coroutineContext), null, 0, new SubtextUpdater(dialog, null, str), 3, null);
            }
        }
    }

    @Override
    public void onStart() {
        MainActivity.syncDialog = this.$activity.showSyncDialog.invoke();
    }

    @Override
    public void onFinish() {
        this.$activity.onSyncFinished.invoke();
        this.$activity.setSyncIcon.m(R.drawable.ic_cloud_sync);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onCancel() {
        // Reloads the notes and the note list, then redraws the tag filter list if it has an
        // adapter.
        MainActivity.refreshNotes$default(this.$activity, null, null, null, 7);
        MainActivity.loadNoteList$default(this.$activity, null, null, 3);
        RecyclerView recyclerView = (RecyclerView) this.$activity.findViewCached(R.id.list_tag_filter);
        x.r.c.j.e(recyclerView, "list_tag_filter");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.$activity.setSyncIcon.m(R.drawable.ic_cloud_sync);
    }

    @Override
    public void onStep(int i) {
        // ic_cloud_error is the default: codes 0 and 2 keep it after running onSyncError or
        // onSyncAborted, code 3 switches to ic_cloud_new, code 1 returns before any icon change,
        // and other codes do nothing.
        int icon = R.drawable.ic_cloud_error;
        x.r.b.l<Integer, x.m> setIcon;
        if (i != 0) {
            if (i == 1) {
                Dialog dialog = MainActivity.syncDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The message and the in-progress flag are cleared before SignInActivity opens
                // with request code 3, so no sync is marked as running during sign-in.
                MainActivity.syncMessage = null;
                MainActivity.syncInProgress = false;
                this.$activity.startActivityForResult(new Intent($activity, SignInActivity.class), 3);
                return;
            }
            if (i != 2) {
                if (i != 3) {
                    return;
                }
                this.$activity.onSyncNewData.invoke();
                setIcon = this.$activity.setSyncIcon;
                icon = R.drawable.ic_cloud_new;
            } else {
                this.$activity.onSyncAborted.invoke();
                setIcon = this.$activity.setSyncIcon;
            }
        } else {
            this.$activity.onSyncError.invoke();
            setIcon = this.$activity.setSyncIcon;
        }
        setIcon.m(icon);
    }

    public SyncStatusListener(MainActivity mainActivity) {
        this.$activity = mainActivity;
    }
}
