/*
 * Hilt entry point that injects members into a CorruptedFileDialog.
 */
package app.ui.dialogs;

public interface CorruptedFileDialogInjector {
    void inject(CorruptedFileDialog corruptedFileDialog);
}
