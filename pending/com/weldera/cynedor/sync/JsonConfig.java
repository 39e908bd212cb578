package com.weldera.cynedor.sync;

import t.b.m.d;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

// Builder settings for the JSON format used by SyncState.toJson
public final class JsonConfig extends k implements l {
    public static final JsonConfig INSTANCE = new JsonConfig();

    @Override
    public Object m(Object o) {
        d receiver = (d) o;
        j.f(receiver, "$receiver");
        // Only this one builder field changes; every other format setting keeps its default.
        receiver.a = true;
        return m.a;
    }

    public JsonConfig() {
        super(1);
    }
}
