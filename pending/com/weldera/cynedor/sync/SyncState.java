package com.weldera.cynedor.sync;

import android.util.Log;

import app.capture.CaptureUtilsKt;
import app.notes.store.NoteMaps;
import app.sync.SyncPhase;

import h.c.b.c.a;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import t.b.b;
import t.b.e;
import t.b.h_2;
import t.b.i;
import t.b.k.c;
import t.b.l.g1;
import t.b.l.u0;
import t.b.l.v0;
import t.b.l.v_2;

import x.n.k;
import x.r.c.f;
import x.r.c.j;
import x.r.c.s;

/**
 * Record of a sync run: begin and end stamps plus per-file entries. Equal stamps mean finished; a
 * non-empty begin with an empty end means in progress.
 */
@e
public final class SyncState {
    public static final Companion Companion;
    public String begin;
    public String end;
    public final List<UserDataSyncState> states;

    // A sync has begun but has not been marked as ended
    public final boolean hasPendingChange() {
        // For example, begin "5" with end "" is pending, "5" with "5" is not, and two empty stamps
        // are not.
        return !j.b(this.begin, this.end) && this.begin.length() > 0 && this.end.length() == 0;
    }

    public final String toJson() {
        h_2 format = a.e(null, JsonConfig.INSTANCE, 1);
        return format.c(a.W1(format.a(), s.b(SyncState.class)), this);
    }

    public final void updateStamp(String stamp, SyncPhase state) {
        j.f(stamp, "stamp");
        j.f(state, "state");
        this.begin = stamp;
        // Depends on the declaration order of SyncPhase: ordinal 0 marks a start by clearing end,
        // ordinal 1 marks completion with matching stamps, and any later constant throws.
        int ordinal = state.ordinal();
        if (ordinal == 0) {
            this.end = "";
        } else if (ordinal == 1) {
            this.end = stamp;
        } else {
            throw new x.e();
        }
    }

    public static final class Companion {
        public Companion(f marker) {
        }

        public Companion() {
        }

        public final KSerializer<SyncState> serializer() {
            return $serializer.INSTANCE;
        }

        /**
         * Walks every file in NoteMaps.primaryIndex. A file is kept only if its dirName is a key
         * of excludedStates, so with no keys the result is always empty.
         */
        public final List<UserDataSyncState> collectStates(Map<String, ? extends Set<String>> excludedStates) {
            List<UserDataSyncState> result = new ArrayList<>();
            for (Map.Entry<String, HashMap<String, NoteMaps.UserFile>> entry : NoteMaps.primaryIndex.entrySet()) {
                Map indexMap = entry.getValue();
                Collection found = new ArrayList();
                for (Map.Entry entry1 : (Set<Map.Entry>) indexMap.entrySet()) {
                    File file = ((NoteMaps.UserFile) entry1.getValue()).file;
                    String hash = ((NoteMaps.UserFile) entry1.getValue()).hash;
                    String dirName = ((NoteMaps.UserFile) entry1.getValue()).dirName;
                    Set set = excludedStates.get(dirName);
                    UserDataSyncState diff = null;
                    // Only directories present in the map are considered, and only hashes it does not list
                    if (set != null && !x.n.h_2.a(set, hash) && hash != null && file != null) {
                        // The file stamp goes into the state field and dirName into location.
                        diff = new UserDataSyncState(hash, SyncState.Companion.fileStamp(file), dirName);
                    }

                    if (diff != null) {
                        found.add(diff);
                    }
                }
                result.addAll(found);
            }
            return result;
        }

        public final String fileStamp(File file) {
            j.f(file, "file");
            // Concatenates lastModified and length with no separator, e.g. 1700 and 42 give
            // "170042"; a missing file gives "00".
            return "" + file.lastModified() + file.length();
        }

        /**
         * Uses the same start and finish rule as updateStamp, then writes the JSON to the sync
         * state file; if that write throws, nothing is returned.
         */
        public final SyncState create(SyncPhase stampState,
                                      String stamp,
                                      Map<String, ? extends Set<String>> excludePaths,
                                      List<UserDataSyncState> dif) {
            j.f(stampState, "stampState");
            j.f(stamp, "stamp");
            j.f(excludePaths, "minus");
            j.f(dif, "states");
            SyncState state;
            int ordinal = stampState.ordinal();
            if (ordinal == 0) {
                state = new SyncState(stamp, "", dif);
            } else if (ordinal == 1) {
                state = new SyncState(stamp, stamp, dif);
            } else {
                throw new x.e();
            }
            // Persist the new state
            x.q.e.g(CaptureUtilsKt.getSyncStateFile(), state.toJson(), null, 2);
            return state;
        }

        /**
         * Returns null on any read or parse failure, so callers must check for null; the exception
         * itself is not logged.
         */
        public final SyncState fromJson(String json) {
            j.f(json, "json");
            SyncState state;
            try {
                t.b.m.a format = t.b.m.a.a;
                state = (SyncState) format.b(a.W1(format.b.k, s.b(SyncState.class)), json);
            } catch (Exception exception) {
                j.f("SyncState", "tag");
                Log.e("SyncState", "Failed to read sync state");
                state = null;
            }
            return state;
        }
    }

    public static final class $serializer implements v_2<SyncState> {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor $$serialDesc;

        public void serialize(Encoder encoder, SyncState value) {
            j.f(encoder, "encoder");
            j.f(value, "value");
            SerialDescriptor descriptor = $$serialDesc;
            c output = encoder.b(descriptor);
            output.C(descriptor, 0, value.begin);
            output.C(descriptor, 1, value.end);
            // The states are only written when they differ from the default
            if (!j.b(value.states, Companion.collectStates(k.f)) || output.o(descriptor, 2)) {
                output.r(descriptor, 2, new t.b.l.e<>(UserDataSyncState.$serializer.INSTANCE), value.states);
            }
            output.c(descriptor);
        }

        private $serializer() {
        }

        public KSerializer<?>[] typeParametersSerializers() {
            return v0.a;
        }

        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{g1.b, g1.b, new t.b.l.e<>(UserDataSyncState.$serializer.INSTANCE)};
        }

        public SyncState deserialize(Decoder decoder) {
            j.f(decoder, "decoder");
            SerialDescriptor descriptor = $$serialDesc;
            t.b.k.b input = decoder.b(descriptor);
            String begin;
            String end;
            List states;
            int seen;
            if (!input.q()) {
                begin = null;
                end = null;
                states = null;
                // seen gets bit 1 for begin, 2 for end and 4 for states; the four-argument
                // constructor checks these bits.
                seen = 0;

                while (true) {
                    int index = input.p(descriptor);
                    if (index == -1) {
                        break;
                    }
                    switch (index) {
                        case 0:
                            begin = input.j(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            end = input.j(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            states = input.D(descriptor, 2, new t.b.l.e<>(UserDataSyncState.$serializer.INSTANCE), states);
                            seen |= 4;
                            break;
                        default:
                            throw new i(index);
                    }
                }
            } else {
                begin = input.j(descriptor, 0);
                end = input.j(descriptor, 1);
                states = input.B(descriptor, 2, new t.b.l.e<>(UserDataSyncState.$serializer.INSTANCE));
                // Every bit is set, so all three fields count as read.
                seen = Integer.MAX_VALUE;
            }

            input.c(descriptor);
            return new SyncState(seen, begin, end, states);
        }

        public SerialDescriptor getDescriptor() {
            return $$serialDesc;
        }

        static {
            // Field order here fixes the indices 0 to 2 used in serialize, deserialize and the
            // seen bits; begin and end are required, states is optional.
            u0 descriptor = new u0("com.weldera.cynedor.sync.SyncState", INSTANCE, 3);
            descriptor.h("begin", false);
            descriptor.h("end", false);
            descriptor.h("states", true);
            $$serialDesc = descriptor;
        }
    }

    public SyncState(String begin, String end, List<UserDataSyncState> states) {
        j.f(begin, "begin");
        j.f(end, "end");
        j.f(states, "states");
        this.begin = begin;
        this.end = end;
        this.states = states;
    }

    // Used by the serializer; seen0 has one bit for each field that was read
    public SyncState(int seen0, String begin, String end, List states) {
        if ((seen0 & 1) == 0) {
            throw new b("begin");
        }
        this.begin = begin;
        if ((seen0 & 2) == 0) {
            throw new b("end");
        }
        this.end = end;
        if ((seen0 & 4) == 0) {
            // A missing states field is rebuilt from the current index at decode time rather than
            // left empty.
            this.states = Companion.collectStates(k.f);
        } else {
            this.states = states;
        }
    }

    static {
        Companion = new Companion((f) null);
    }
}
