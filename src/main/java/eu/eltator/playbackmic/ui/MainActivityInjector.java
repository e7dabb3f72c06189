/*
 * Contract that the generated component is cast to for injecting MainActivity.
 */
package eu.eltator.playbackmic.ui;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}
