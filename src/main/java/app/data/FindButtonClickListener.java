/*
 * Routes a click to FindQuickTool.findMatch, passing the stored id as the search direction
 * together with the tool's own adapter and no-match callback. The find panel builds one with id 0
 * for its previous button and one with id 1 for its next button.
 */
package app.data;

import android.view.View;

public final class FindButtonClickListener implements View.OnClickListener {
  public final int id;
  public final Object target;

  public FindButtonClickListener(int i, Object obj) {
    this.id = i;
    this.target = obj;
  }

  @Override
  public final void onClick(View view) {
    int i = this.id;
    if (i == 0) {
      FindQuickTool findQuickTool = (FindQuickTool) this.target;
      findQuickTool.findMatch(findQuickTool.listAdapter, 0, findQuickTool.noMatchCallback);
    } else if (i == 1) {
      FindQuickTool findQuickTool2 = (FindQuickTool) this.target;
      findQuickTool2.findMatch(findQuickTool2.listAdapter, 1, findQuickTool2.noMatchCallback);
    } else {
      // Any id other than 0 or 1 ends in a NullPointerException.
      throw null;
    }
  }
}
