package app.di;

import eu.eltator.playbackmic.service.RecorderServiceInjector;

/**
 * Service component contract, which adds injection for RecorderService.
 */
public abstract class BaseService implements
        d6.d_2,
        k6.a_2,
        RecorderServiceInjector {
}
