/*
 * Quick tool that supplies a sub-panel layout and wires the inflated view.
 */
package app.data;

import android.view.View;

public interface SubPanelAction extends QuickToolAction {

    int getSubPanelLayoutId();

    void attachSubPanel(View panelView, QuickTools.SubPanelHolder panelHolder);

}
