package com.weldera.cynedor.capture;

import t.b.m.d;

import x.m;
import x.r.b.l;
import x.r.c.k;

/**
 * Configures the JSON format used by {@link CaptureTemplate#toJson()}.
 */
public final class CaptureTemplateJsonConfig extends k implements l {
    public static final CaptureTemplateJsonConfig INSTANCE;

    public CaptureTemplateJsonConfig() {
        super(1);
    }

    @Override
    public Object m(Object builder) {
        // The single argument is cast to d, so any other type throws ClassCastException.
        this.configure((d)builder);
        return m.a;
    }

    public final void configure(d builder) {
        builder.a = false;
    }

    static {
        // One shared instance serves every toJson call.
        CaptureTemplateJsonConfig config = new CaptureTemplateJsonConfig();
        INSTANCE = config;
    }
}
