package app.dialogs;

/**
 * Injection entry point that FileDeleteDialogBase casts the generated component to.
 */
public interface FileDeleteDialogInjector {
    void inject(FileDeleteDialog fileDeleteDialog);
}
