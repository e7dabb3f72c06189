package app.dialogs;

/**
 * Injection entry point that HiltBaseFragmentA casts the generated component to.
 */
public interface FileDeleteDialogInjector {
    void inject(FileDeleteDialog fileDeleteDialog);
}
