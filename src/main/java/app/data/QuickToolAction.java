/*
 * Contract for quick tools, which act on and reset a list item holder.
 */
package app.data;

import app.list.holder.ListItemHolder;

public interface QuickToolAction {

    String getName();

    boolean isApplicable(ListItemHolder targetHolder);

    void apply(ListItemHolder holder);

    void resetState(ListItemHolder targetHolder);

}
