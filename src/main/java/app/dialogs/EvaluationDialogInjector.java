/*
 * Target of EvaluationDialogBase.inject, which passes in the attaching EvaluationExpiredDialog
 * once.
 */
package app.dialogs;

public interface EvaluationDialogInjector {
    void inject(EvaluationExpiredDialog evaluationExpiredDialog);
}
