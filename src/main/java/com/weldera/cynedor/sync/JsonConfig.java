/*
 * A singleton Function1 applied to a JsonBuilder that only switches on encodeDefaults, so
 * properties equal to their declared defaults are still written out.
 */
package com.weldera.cynedor.sync;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Builder settings for the JSON format used by SyncState.toJson
public final class JsonConfig extends Lambda implements Function1 {
    public static final JsonConfig INSTANCE = new JsonConfig();

    @Override
    public Object invoke(Object o) {
        JsonBuilder receiver = (JsonBuilder) o;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setEncodeDefaults(true);
        return Unit.INSTANCE;
    }

    public JsonConfig() {
        // Arity 1 matches Function1.
        super(1);
    }
}
