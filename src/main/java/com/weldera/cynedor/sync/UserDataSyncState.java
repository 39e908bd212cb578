/*
 * One per-file entry of a sync state, holding a content hash, a state string and an optional
 * location, with value equality over all three fields. SyncState.collectStates fills state with a
 * file stamp and location with the directory name. The nested $serializer always writes hash and
 * state, and writes location only when it differs from "lists" or defaults are encoded. Reading
 * fills a missing location with "lists" through the seen0 constructor, so both directions agree on
 * that default.
 */
package com.weldera.cynedor.sync;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;

@Serializable
public final class UserDataSyncState {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public final String hash;
    /**
     * May be null, and is "lists" when the JSON has no location key.
     */
    public final String location;
    public final String state;

    /**
     * Equal when it is the same object, or another UserDataSyncState whose hash, state and
     * location all match; Intrinsics.areEqual treats two null locations as equal.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof UserDataSyncState) {
                UserDataSyncState item = (UserDataSyncState) object;
                if (Intrinsics.areEqual(this.hash, item.hash) && Intrinsics.areEqual(this.state, item.state) && Intrinsics.areEqual(this.location, item.location)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Only hash and state are null-checked, so location may be null.
     */
    public UserDataSyncState(String hash, String state, String location) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        Intrinsics.checkNotNullParameter(state, "state");
        this.hash = hash;
        this.state = state;
        this.location = location;
    }

    /**
     * Combines the three fields as (h(hash) * 31 + h(state)) * 31 + h(location), with null
     * counting as 0. For example, field hashes 1, 2 and null give (31 + 2) * 31 = 1023, consistent
     * with equals.
     */
    public int hashCode() {
        String value = this.hash;
        int hash = (value != null ? value.hashCode() : 0) * 31;
        value = this.state;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.location;
        return hash + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The format is UserDataSyncState(hash=…, state=…, location=…), with a null location
        // printed as null.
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
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion() {
        }

        public final KSerializer<UserDataSyncState> serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Used by the serializer; seen0 has one bit for each field that was read
    public UserDataSyncState(int seen0, String hash, String state, String location) {
        // A missing hash or state throws MissingFieldException; a missing location becomes
        // "lists", while an explicit null is kept as null.
        if ((seen0 & 1) == 0) {
            throw new MissingFieldException("hash");
        }
        this.hash = hash;
        if ((seen0 & 2) == 0) {
            throw new MissingFieldException("state");
        }
        this.state = state;
        if ((seen0 & 4) == 0) {
            this.location = "lists";
        } else {
            this.location = location;
        }
    }

    public static final class $serializer implements GeneratedSerializer<UserDataSyncState> {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor $$serialDesc;

        public void serialize(Encoder encoder, UserDataSyncState value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $$serialDesc;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.hash);
            output.encodeStringElement(descriptor, 1, value.state);
            // The location is only written when it differs from the default
            if (!Intrinsics.areEqual(value.location, "lists") || output.shouldEncodeElementDefault(descriptor, 2)) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.location);
            }

            output.endStructure(descriptor);
        }

        private $serializer() {
        }

        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public KSerializer<?>[] childSerializers() {
            // The third serializer is nullable, matching the nullable encode and decode calls for
            // location.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        public UserDataSyncState deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $$serialDesc;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String hash;
            String state;
            String location;
            int seen;
            // In element-by-element mode seen gets 1 for hash, 2 for state and 4 for location. For
            // example, {"hash":"h","state":"s"} ends with seen 3 and location "lists".
            if (!input.decodeSequentially()) {
                hash = null;
                state = null;
                location = null;
                seen = 0;

                while (true) {
                    int index = input.decodeElementIndex(descriptor);
                    if (index == -1) {
                        break;
                    }
                    switch (index) {
                        case 0:
                            hash = input.decodeStringElement(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            state = input.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            location = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, location);
                            seen |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            } else {
                hash = input.decodeStringElement(descriptor, 0);
                state = input.decodeStringElement(descriptor, 1);
                location = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, null);
                // Sequential mode reads all three elements in order, so every bit is set.
                seen = Integer.MAX_VALUE;
            }

            input.endStructure(descriptor);
            return new UserDataSyncState(seen, hash, state, location);
        }

        public SerialDescriptor getDescriptor() {
            return $$serialDesc;
        }

        static {
            // Only location is optional, so hash and state must be present when decoding.
            PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.weldera.cynedor.sync.UserDataSyncState", INSTANCE, 3);
            descriptor.addElement("hash", false);
            descriptor.addElement("state", false);
            descriptor.addElement("location", true);
            $$serialDesc = descriptor;
        }
    }
}
