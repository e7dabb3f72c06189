package app.dialogs;

/**
 * Injection entry point that ViewBindingHiltFragment casts the generated component to.
 */
public interface FragmentInjector {
    void inject(AudioSettingsDialog audioSettingsDialog);
}
