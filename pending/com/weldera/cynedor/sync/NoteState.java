/*
 * Holds a note's hash and state strings and carries a nested serializer that writes and reads both
 * fields by element index against one shared descriptor. Decoding gathers the fields into locals
 * and records which were seen in a bit mask. It then hands the mask and values to the
 * mask-checking constructor, which throws when either field is absent. Code building values
 * directly uses the two-string constructor, and Companion hands out the single serializer
 * instance.
 */
package com.weldera.cynedor.sync;

import i.b.b.a.a;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import t.b.b;
import t.b.e;
import t.b.l.c;
import t.b.m.g1;
import t.b.m.u0;
import t.b.m.v0;
import t.b.m.v_2;

import w.r.c.f;
import w.r.c.j;

@e
public final class NoteState {
    public final String hash;
    public final String state;

    public static final class $serializer implements v_2<NoteState> {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor serialDesc;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The element order registered here fixes the indices, 0 for hash and 1 for state,
            // that serialize and deserialize both rely on.
            u0 desc = new u0("com.weldera.cynedor.sync.NoteState", serializer, 2);
            desc.h("hash", false);
            desc.h("state", false);
            serialDesc = desc;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One entry per element, in the same order as the descriptor's elements.
            return new KSerializer[]{g1.b, g1.b};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return v0.a;
        }

        @Override
        public NoteState deserialize(Decoder decoder) {
            String hash;
            String state;
            int flags;
            j.f(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            t.b.l.b input = decoder.b(descriptor);

            // When p() is true, both fields are read in declared order and no index loop runs;
            // otherwise indices come from o() in whatever order the input gives.
            if (!input.p()) {
                hash = null;
                state = null;
                // Bit 1 marks hash as seen and bit 2 marks state.
                int flags2 = 0;
                while (true) {
                    int index = input.o(descriptor);
                    if (index == -1) {
                        flags = flags2;
                        break;
                    }
                    if (index == 0) {
                        hash = input.j(descriptor, 0);
                        flags2 |= 1;
                    } else if (index == 1) {
                        state = input.j(descriptor, 1);
                        flags2 |= 2;
                    } else {
                        // Any index other than 0, 1 or -1 throws here, so unknown elements are not
                        // skipped.
                        throw new t.b.j(index);
                    }
                }
            } else {
                hash = input.j(descriptor, 0);
                state = input.j(descriptor, 1);
                // All bits set, so both presence checks in the mask constructor pass on this
                // branch.
                flags = Integer.MAX_VALUE;
            }
            // Reached from both branches, once both fields have been handled.
            input.c(descriptor);
            return new NoteState(flags, hash, state);
        }

        @Override
        public void serialize(Encoder encoder, NoteState value) {
            j.f(encoder, "encoder");
            j.f(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            c output = encoder.b(descriptor);
            j.f(value, "self");
            j.f(output, "output");
            j.f(descriptor, "serialDesc");
            // Fields are written in index order, matching the descriptor.
            output.B(descriptor, 0, value.hash);
            output.B(descriptor, 1, value.state);
            output.c(descriptor);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return serialDesc;
        }

        private $serializer() {
        }
    }

    // seen1 holds one bit per field that was present in the decoded input
    public NoteState(int seen1, String hash2, String state2) {
        // Example: input holding only hash leaves the mask at 1, so 1 & 2 is 0 and the constructor
        // throws b("state"); a mask of 3 passes both checks.
        if ((seen1 & 1) == 0) {
            throw new b("hash");
        } else if ((seen1 & 2) == 0) {
            throw new b("state");
        } else {
            this.hash = hash2;
            this.state = state2;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(f marker) {
            this();
        }

        /**
         * Returns the shared singleton rather than building a serializer per call.
         */
        public final KSerializer<NoteState> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public NoteState(String hash2, String state2) {
        j.f(hash2, "hash");
        j.f(state2, "state");
        this.hash = hash2;
        this.state = state2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoteState)) {
            return false;
        }
        NoteState noteState = (NoteState) other;
        return j.b(this.hash, noteState.hash) && j.b(this.state, noteState.state);
    }

    public int hashCode() {
        // Equals 31 * hash.hashCode() + state.hashCode(), with a null field counting as 0,
        // consistent with equals comparing both fields.
        return (this.state != null ? this.state.hashCode() : 0) + ((this.hash != null ? this.hash.hashCode() : 0) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NoteState(hash=");
        sb.append(this.hash);
        sb.append(", state=");
        return a.p(sb, this.state, ")");
    }

    public static final Companion Companion = new Companion(null);
}
