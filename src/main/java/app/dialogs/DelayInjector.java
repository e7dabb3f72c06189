/*
 * Declares a callback that receives a DelaySetterDialog to set it up.
 */
package app.dialogs;

public interface DelayInjector {
    void inject(DelaySetterDialog delaySetterDialog);
}
