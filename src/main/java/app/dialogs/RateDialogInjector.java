/*
 * Target of RateDialogBase.inject, which passes in the attaching RateAppDialog once.
 */
package app.dialogs;

public interface RateDialogInjector {
    void inject(RateAppDialog rateAppDialog);
}
