package app.sync;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** Dispatches sync stages to a {@link SyncPhase} and holds the {@link SyncHelper} of a sync. */
public final class Syncer {
    public static final SyncerCompanion Companion = new SyncerCompanion(null);
    public SyncHelper syncHelper;

    /**
     * Arguments passed along with a sync stage.
     * @param result the result code
     * @param progressString a progress indicator intended for the user
     */
    public static final class SyncArgs {
        public final int result;
        public final String progressString;

        /**
         * mask bit 1 forces result to 0. progressString is "" when bit 2 is set and as given
         * otherwise.
         */
        public SyncArgs(int result, String progressString, int mask) {
            if ((mask & 1) != 0) {
                result = 0;
            }

            String value;
            if ((mask & 2) != 0) {
                value = "";
            } else {
                value = progressString;
            }

            this.result = result;
            this.progressString = value;
        }

        /**
         * Mask 3 gives result 0 and progressString "".
         */
        public SyncArgs() {
            this(0, null, 3);
        }

        @Override
        public int hashCode() {
            // For example, result 2 with a null progressString hashes to 62.
            int result = this.result * 31;
            String progressString = this.progressString;
            return result + (progressString != null ? progressString.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SyncArgs) {
                    SyncArgs it = (SyncArgs) other;
                    if (this.result == it.result && Intrinsics.areEqual(this.progressString, it.progressString)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("SyncArgs(result=");
            builder.append(this.result);
            builder.append(", progressString=");
            builder.append(this.progressString);
            builder.append(")");
            return builder.toString();
        }
    }

    public final static class SyncerCompanion {
        public SyncerCompanion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Throws when syncHelper was never assigned, so callers need not null-check the result.
     */
    public static final SyncHelper getSyncHelper(Syncer syncer) {
        SyncHelper syncHelper = syncer.syncHelper;
        if (syncHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("syncHelper");
            throw null;
        }

        return syncHelper;
    }

    /** Dispatch [args] to the given phase. */
    public final void dispatch(int stage,
                    SyncPhase stages, SyncArgs args) {
        // Only stages 4 and 6 read args, so args must be non-null for them. Any other stage
        // accepts null.
        switch (stage) {
            case 1:
                stages.onStart();
                break;
            case 2:
                stages.onWait();
                break;
            case 3:
                stages.onStop();
                break;
            case 4:
                stages.onResult(args.result);
                break;
            case 5:
                stages.onComplete();
                break;
            case 6:
                stages.onProgress(args.progressString);
                break;
            default:
                // other stages are ignored
                break;
        }

    }

    /** Calls dispatch with a default [SyncArgs] when bit 4 of [mask] is set, else with null. */
    public static void dispatchWithDefault(
            Syncer syncer, int stage, SyncPhase stages, SyncArgs args, int mask) {
        // Without bit 4, args is null, which stages 4 and 6 cannot take. With it, they get result
        // 0 and "".
        syncer.dispatch(stage, stages, (mask & 4) != 0 ? new SyncArgs() : null);
    }
}
