/*
 * Per-service component type that also injects the recorder service through its injector.
 */
package app.di;

import eu.eltator.playbackmic.service.RecorderServiceInjector;

public abstract class BaseService implements
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent,
        RecorderServiceInjector {
}
