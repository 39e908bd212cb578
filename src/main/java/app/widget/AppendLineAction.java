/*
 * Feeds each string it is invoked with to the document's parseLine and returns Unit; the argument
 * must be a non-null String, or the cast or the check throws.
 */
package app.widget;

import app.list.model.OrgDocument;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppendLineAction extends Lambda implements Function1 {
  public final OrgDocument document;

  public AppendLineAction(OrgDocument orgDocument) {
    super(1);
    this.document = orgDocument;
  }

  @Override
  public Object invoke(Object o) {
    String line = (String) o;
    Intrinsics.checkNotNullParameter(line, "line");
    document.parseLine(line);
    return Unit.INSTANCE;
  }
}
