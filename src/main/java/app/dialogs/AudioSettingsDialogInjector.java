/*
 * Target of ViewBindingHiltFragment.inject, which passes in the attaching AudioSettingsDialog
 * once.
 */
package app.dialogs;

public interface AudioSettingsDialogInjector {
    void inject(AudioSettingsDialog audioSettingsDialog);
}
