/*
 * Records the progress of a sync run as a begin stamp, an end stamp and a list of per-file
 * entries, and stores it as JSON. Companion.create builds a state for a sync phase and writes its
 * JSON to the last-sync file, while fromJson reads one back and gives null on any decoding
 * failure. updateStamp and isLocked share one convention: an empty end with a non-empty begin
 * marks a run that has started but not finished. collectStates builds the per-file entries by
 * walking NoteMaps.primaryIndex against a map of hashes to skip per directory, and the nested
 * $serializer defines the JSON layout.
 */
package com.weldera.cynedor.sync;

import android.util.Log;

import app.capture.CaptureUtilsKt;
import app.notes.store.NoteMaps;
import app.sync.SyncPhase;

import kotlinx.serialization.SerializersKt;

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

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.JsonKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.NoWhenBranchMatchedException;

@Serializable
public final class SyncState {
    public static final Companion Companion;
    /**
     * Stamp passed to the latest updateStamp or create call.
     */
    public String begin;
    /**
     * Empty while a run is in progress and equal to begin once it has ended; see isLocked.
     */
    public String end;
    /**
     * Per-file entries, which default to an empty list when absent from the JSON.
     */
    public final List<UserDataSyncState> states;

    // A sync has begun but has not been marked as ended
    public final boolean isLocked() {
        // For example, begin "5" with end "" is locked and begin "5" with end "5" is not. Two
        // empty stamps are not locked either, because begin must be non-empty.
        return !Intrinsics.areEqual(this.begin, this.end) && this.begin.length() > 0 && this.end.length() == 0;
    }

    public final String toJson() {
        // Uses a Json configured by JsonConfig, so the states list is written even when empty;
        // fromJson decodes with the plain Json.Default.
        Json format = JsonKt.Json(Json.Default, JsonConfig.INSTANCE);
        return format.encodeToString(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(SyncState.class)), this);
    }

    public final void updateStamp(String stamp, SyncPhase state) {
        Intrinsics.checkNotNullParameter(stamp, "stamp");
        Intrinsics.checkNotNullParameter(state, "state");
        this.begin = stamp;
        // The first SyncPhase constant opens a run by clearing end, and the second closes it by
        // copying the stamp into end. Any other constant throws NoWhenBranchMatchedException after
        // begin has already been overwritten.
        int ordinal = state.ordinal();
        if (ordinal == 0) {
            this.end = "";
        } else if (ordinal == 1) {
            this.end = stamp;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion() {
        }

        public final KSerializer<SyncState> serializer() {
            return $serializer.INSTANCE;
        }

        /**
         * Walks every inner map of NoteMaps.primaryIndex and emits one entry for each file whose
         * dirName has a set in excludedStates, whose hash is not in that set, and whose hash and
         * file are non-null. With an empty map nothing matches, so collectStates(emptyMap())
         * returns an empty list; the serializer and the seen0 constructor use that call as the
         * default for states.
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
                    if (set != null && !CollectionsKt.contains(set, hash) && hash != null && file != null) {
                        // The file's stamp becomes the entry's state and its dirName becomes the
                        // location, matching the (hash, state, location) constructor order.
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
            Intrinsics.checkNotNullParameter(file, "file");
            // Concatenates modification time and size with no separator: lastModified 1000 and
            // length 25 give "100025".
            return "" + file.lastModified() + file.length();
        }

        public final SyncState create(SyncPhase stampState,
                                      String stamp,
                                      Map<String, ? extends Set<String>> excludePaths,
                                      List<UserDataSyncState> dif) {
            Intrinsics.checkNotNullParameter(stampState, "stampState");
            Intrinsics.checkNotNullParameter(stamp, "stamp");
            Intrinsics.checkNotNullParameter(excludePaths, "minus");
            Intrinsics.checkNotNullParameter(dif, "states");
            SyncState state;
            // Follows the same phase convention as updateStamp: the first constant leaves end
            // empty, and the second sets end to stamp.
            int ordinal = stampState.ordinal();
            if (ordinal == 0) {
                state = new SyncState(stamp, "", dif);
            } else if (ordinal == 1) {
                state = new SyncState(stamp, stamp, dif);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // Persist the new state
            FilesKt.writeText(CaptureUtilsKt.getLastSyncFile(), state.toJson(), Charsets.UTF_8);
            return state;
        }

        /**
         * Any exception while decoding, such as malformed JSON or a missing begin or end key, is
         * logged and turned into a null result, so callers must handle null.
         */
        public static final SyncState fromJson(String json) {
            Intrinsics.checkNotNullParameter(json, "json");
            SyncState state;
            try {
                Json format = Json.Default;
                state = (SyncState) format.decodeFromString(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(SyncState.class)), json);
            } catch (Exception exception) {
                Log.e("SyncState", "Failed to read sync state");
                state = null;
            }
            return state;
        }
    }

    public static final class $serializer implements GeneratedSerializer<SyncState> {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor $$serialDesc;

        public void serialize(Encoder encoder, SyncState value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $$serialDesc;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.begin);
            output.encodeStringElement(descriptor, 1, value.end);
            // The states are only written when they differ from the default
            if (!Intrinsics.areEqual(value.states, Companion.collectStates(MapsKt.emptyMap())) || output.shouldEncodeElementDefault(descriptor, 2)) {
                output.encodeSerializableElement(descriptor, 2, new ArrayListSerializer<>(UserDataSyncState.$serializer.INSTANCE), value.states);
            }
            output.endStructure(descriptor);
        }

        private $serializer() {
        }

        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Element serializers in descriptor index order: begin, end, then a list of
         * UserDataSyncState.
         */
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, new ArrayListSerializer<>(UserDataSyncState.$serializer.INSTANCE)};
        }

        public SyncState deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $$serialDesc;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String begin;
            String end;
            List states;
            int seen;
            // In element-by-element mode the decoder reports each key's index until -1, and seen
            // records one bit per key read: 1 for begin, 2 for end, 4 for states. For
            // {"begin":"5","end":""} seen ends as 3, so states falls back to its default.
            if (!input.decodeSequentially()) {
                begin = null;
                end = null;
                states = null;
                seen = 0;

                while (true) {
                    int index = input.decodeElementIndex(descriptor);
                    if (index == -1) {
                        break;
                    }
                    switch (index) {
                        case 0:
                            begin = input.decodeStringElement(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            end = input.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            states = input.decodeSerializableElement(descriptor, 2, new ArrayListSerializer<>(UserDataSyncState.$serializer.INSTANCE), states);
                            seen |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            } else {
                begin = input.decodeStringElement(descriptor, 0);
                end = input.decodeStringElement(descriptor, 1);
                states = input.decodeSerializableElement(descriptor, 2, new ArrayListSerializer<>(UserDataSyncState.$serializer.INSTANCE), null);
                // Sequential mode reads all three elements in order, so every bit is set and no
                // default applies.
                seen = Integer.MAX_VALUE;
            }

            input.endStructure(descriptor);
            return new SyncState(seen, begin, end, states);
        }

        public SerialDescriptor getDescriptor() {
            return $$serialDesc;
        }

        static {
            // Element names are the JSON keys; only states is marked optional, which is why only
            // it gets a default in the seen0 constructor.
            PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.weldera.cynedor.sync.SyncState", INSTANCE, 3);
            descriptor.addElement("begin", false);
            descriptor.addElement("end", false);
            descriptor.addElement("states", true);
            $$serialDesc = descriptor;
        }
    }

    public SyncState(String begin, String end, List<UserDataSyncState> states) {
        Intrinsics.checkNotNullParameter(begin, "begin");
        Intrinsics.checkNotNullParameter(end, "end");
        Intrinsics.checkNotNullParameter(states, "states");
        this.begin = begin;
        this.end = end;
        this.states = states;
    }

    // Used by the serializer; seen0 has one bit for each field that was read
    public SyncState(int seen0, String begin, String end, List states) {
        // A missing begin or end throws MissingFieldException, which fromJson catches.
        if ((seen0 & 1) == 0) {
            throw new MissingFieldException("begin");
        }
        this.begin = begin;
        if ((seen0 & 2) == 0) {
            throw new MissingFieldException("end");
        }
        this.end = end;
        if ((seen0 & 4) == 0) {
            this.states = Companion.collectStates(MapsKt.emptyMap());
        } else {
            this.states = states;
        }
    }

    static {
        Companion = new Companion(null);
    }
}
