package app.sync;

import app.capture.CaptureUtilsKt;

import com.weldera.cynedor.R;

public final class FinishSyncStep extends x.r.c.k implements x.r.b.a {
    public final StartSyncFunction.SyncUploadLoop uploadLoop;
    /**
     * One countdown shared by every file of a single sync; it starts at the file count.
     */
    public final x.r.c.q counter;

    public final class FinishSyncCallback extends x.r.c.k implements x.r.b.a {
        public FinishSyncCallback() {
            super(0);
        }

        @Override // x.r.b.a
        public Object invoke() {
            StartSyncFunction starter = FinishSyncStep.this.uploadLoop.starter;
            x.r.b.l onStatus = starter.onStatus;
            // Reports the finishing status before startSync. onDone receives 0 only when startSync
            // invokes SyncDoneCallback.
            String string = starter.syncContext.context.getString(R.string.finishing);
            x.r.c.j.e(string, "context.getString(R.string.finishing)");
            onStatus.m(string);
            StartSyncFunction.SyncUploadLoop loop = FinishSyncStep.this.uploadLoop;
            CaptureUtilsKt.startSync(loop.stamp, loop.starter.excludes, new SyncDoneCallback());
            return x.m.a;
        }

        public final class SyncDoneCallback extends x.r.c.k implements x.r.b.a {
            public SyncDoneCallback() {
                super(0);
            }

            @Override // x.r.b.a
            public Object invoke() {
                FinishSyncStep.this.uploadLoop.starter.onDone.m(0);
                return x.m.a;
            }
        }
    }

    public FinishSyncStep(StartSyncFunction.SyncUploadLoop loop, x.r.c.q count) {
        super(0);
        this.uploadLoop = loop;
        this.counter = count;
    }

    @Override // x.r.b.a
    public Object invoke() {
        finishIfLast();
        return x.m.a;
    }

    /**
     * Each uploaded or excluded file calls this once. With 3 files the counter goes 3→2→1→0, and
     * only the third call runs FinishSyncCallback. With 0 files, one call takes it to -1 and still
     * runs it.
     */
    public final void finishIfLast() {
        x.r.b.a callback = new FinishSyncCallback();
        // Only the last pending file runs the finishing step
        if (!(--this.counter.f <= 0)) {
            callback = null;
        }

        if (callback != null) {
            callback.invoke();
        }
    }
}
