package app.ui.dialogs;

/**
 * Hilt entry point used to inject FilePlayerDialog members.
 */
public interface RecorderFragmentInjector {
    void inject(FilePlayerDialog filePlayerDialog);
}
