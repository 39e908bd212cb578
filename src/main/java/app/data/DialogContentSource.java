/*
 * Quick tool that can also supply the message and button labels for a dialog.
 */
package app.data;

public interface DialogContentSource extends QuickToolAction {

  DialogToolContent getContent();
}
