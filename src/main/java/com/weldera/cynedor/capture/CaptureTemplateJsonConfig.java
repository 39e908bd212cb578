/*
 * A one-argument Kotlin function object, shared through INSTANCE, that turns off default-value
 * encoding on the JsonBuilder it receives, so properties left at their defaults are omitted.
 */
package com.weldera.cynedor.capture;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Configures the JSON format used by {@link CaptureTemplate#toJson()}.
 */
public final class CaptureTemplateJsonConfig extends Lambda implements Function1 {
    public static final CaptureTemplateJsonConfig INSTANCE;

    public CaptureTemplateJsonConfig() {
        // Arity 1 matches the single JsonBuilder argument.
        super(1);
    }

    @Override
    public Object invoke(Object builder) {
        this.configure((JsonBuilder)builder);
        // Kotlin callers expect Unit from a Function1 used as a builder block.
        return Unit.INSTANCE;
    }

    public final void configure(JsonBuilder builder) {
        builder.setEncodeDefaults(false);
    }

    static {
        CaptureTemplateJsonConfig config = new CaptureTemplateJsonConfig();
        INSTANCE = config;
    }
}
