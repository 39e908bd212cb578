package app.widget;

import app.list.model.OrgDocument;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Passes each line it is given to the document's parseLine, one call per line.
 */
public final class AppendLineAction extends k implements l {
  public final OrgDocument document;

  public AppendLineAction(OrgDocument orgDocument) {
    super(1);
    this.document = orgDocument;
  }

  @Override
  public Object m(Object o) {
    String line = (String) o;
    j.f(line, "line");
    document.parseLine(line);
    return m.a;
  }
}
