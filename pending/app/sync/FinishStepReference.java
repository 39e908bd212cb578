package app.sync;

import app.notes.store.NoteMaps;

public final class FinishStepReference extends x.r.c.i implements x.r.b.a {
    public final FinishSyncStep step;

    public FinishStepReference(NoteMaps.UserFile userFile, StartSyncFunction.SyncUploadLoop loop, FinishSyncStep finishStep) {
        super(0, null, "unlockSyncStateWhenDone", "invoke()V", 0);
        this.step = finishStep;
    }

    @Override // x.r.b.a
    public Object invoke() {
        // Used as the per-file upload callback; each completed upload counts down the shared
        // FinishSyncStep.
        this.step.finishIfLast();
        return x.m.a;
    }
}
