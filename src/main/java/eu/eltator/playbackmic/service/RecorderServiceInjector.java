package eu.eltator.playbackmic.service;

/**
 * Injection entry point that RecorderService casts the service component to.
 */
public interface RecorderServiceInjector {
    void inject(RecorderService recorderService);
}
