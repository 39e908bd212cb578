package com.weldera.cynedor.sync;

import h.c.b.c.a;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import t.b.b;
import t.b.e;
import t.b.i;
import t.b.k.c;
import t.b.l.g1;
import t.b.l.u0;
import t.b.l.v0;
import t.b.l.v_2;

import x.r.c.f;
import x.r.c.j;

/**
 * One file's sync entry: its hash, its stamp in state and its directory in location. hash and
 * state are required; location may be null.
 */
@e
public final class UserDataSyncState {
    public static final Companion Companion = new Companion((f) null);
    public final String hash;
    public final String location;
    public final String state;

    /**
     * Compares all three fields; hashCode uses the same three, so a change to one must be made in
     * the other.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof UserDataSyncState) {
                UserDataSyncState item = (UserDataSyncState) object;
                if (j.b(this.hash, item.hash) && j.b(this.state, item.state) && j.b(this.location, item.location)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public UserDataSyncState(String hash, String state, String location) {
        j.f(hash, "hash");
        j.f(state, "state");
        this.hash = hash;
        this.state = state;
        this.location = location;
    }

    public int hashCode() {
        String value = this.hash;
        // Combines as (31 * h(hash) + h(state)) * 31 + h(location) over the field hash codes, with
        // 0 for a null field.
        int hash = (value != null ? value.hashCode() : 0) * 31;
        value = this.state;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.location;
        return hash + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserDataSyncState(hash=");
        builder.append(this.hash);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(", location=");
        builder.append(this.location);
        builder.append(")");
        return builder.toString();
    }

    public static final class Companion {
        public Companion(f marker) {
        }

        public Companion() {
        }

        public final KSerializer<UserDataSyncState> serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Used by the serializer; seen0 has one bit for each field that was read
    public UserDataSyncState(int seen0, String hash, String state, String location) {
        if ((seen0 & 1) == 0) {
            throw new b("hash");
        }
        this.hash = hash;
        if ((seen0 & 2) == 0) {
            throw new b("state");
        }
        this.state = state;
        // A missing location decodes as "lists", the value serialize leaves out, so such an entry
        // reads back equal to what was written.
        if ((seen0 & 4) == 0) {
            this.location = "lists";
        } else {
            this.location = location;
        }
    }

    public static final class $serializer implements v_2<UserDataSyncState> {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor $$serialDesc;

        public void serialize(Encoder encoder, UserDataSyncState value) {
            j.f(encoder, "encoder");
            j.f(value, "value");
            SerialDescriptor descriptor = $$serialDesc;
            c output = encoder.b(descriptor);
            output.C(descriptor, 0, value.hash);
            output.C(descriptor, 1, value.state);
            // The location is only written when it differs from the default
            if (!j.b(value.location, "lists") || output.o(descriptor, 2)) {
                output.l(descriptor, 2, g1.b, value.location);
            }

            output.c(descriptor);
        }

        private $serializer() {
        }

        public KSerializer<?>[] typeParametersSerializers() {
            return v0.a;
        }

        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{g1.b, g1.b, a.Z0(g1.b)};
        }

        public UserDataSyncState deserialize(Decoder decoder) {
            j.f(decoder, "decoder");
            SerialDescriptor descriptor = $$serialDesc;
            t.b.k.b input = decoder.b(descriptor);
            String hash;
            String state;
            String location;
            int seen;
            if (!input.q()) {
                hash = null;
                state = null;
                location = null;
                // seen gets bit 1 for hash, 2 for state and 4 for location; the four-argument
                // constructor checks them.
                seen = 0;

                while (true) {
                    int index = input.p(descriptor);
                    if (index == -1) {
                        break;
                    }
                    switch (index) {
                        case 0:
                            hash = input.j(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            state = input.j(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            location = input.l(descriptor, 2, g1.b, location);
                            seen |= 4;
                            break;
                        default:
                            // Any index outside 0 to 2 ends decoding with an exception.
                            throw new i(index);
                    }
                }
            } else {
                hash = input.j(descriptor, 0);
                state = input.j(descriptor, 1);
                location = input.x(descriptor, 2, g1.b);
                // Every bit is set, so all three fields count as read.
                seen = Integer.MAX_VALUE;
            }

            input.c(descriptor);
            return new UserDataSyncState(seen, hash, state, location);
        }

        public SerialDescriptor getDescriptor() {
            return $$serialDesc;
        }

        static {
            u0 descriptor = new u0("com.weldera.cynedor.sync.UserDataSyncState", INSTANCE, 3);
            descriptor.h("hash", false);
            descriptor.h("state", false);
            // Field order fixes the indices 0 to 2 used in serialize, deserialize and the seen
            // bits; only location may be absent from the input.
            descriptor.h("location", true);
            $$serialDesc = descriptor;
        }
    }
}
