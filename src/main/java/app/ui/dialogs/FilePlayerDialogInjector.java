/*
 * Hilt entry point that injects members into a FilePlayerDialog.
 */
package app.ui.dialogs;

public interface FilePlayerDialogInjector {
    void inject(FilePlayerDialog filePlayerDialog);
}
