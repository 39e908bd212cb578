/*
 * Adapts a one-argument Kotlin function to line-by-line parsing: each string passed to invoke goes
 * to the held OrgDocument's parseLine, and Unit is returned.
 */
package app.list.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LineConsumer extends Lambda implements Function1<String, Unit> {
    /**
     * Receives every line handed to invoke, in call order.
     */
    public final OrgDocument listener;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(String str) {
        String str2 = str;
        x.r.c.j.g(str2, "line");
        this.listener.parseLine(str2);
        return Unit.INSTANCE;
    }

    public LineConsumer(OrgDocument orgDocument) {
        super(1);
        this.listener = orgDocument;
    }
}
