/*
 * Contract through which the root component injects the application object.
 */
package app.di;

import eu.eltator.playbackmic.MyApplication;

public interface ApplicationInjector {
    void inject(MyApplication myApplication);
}
