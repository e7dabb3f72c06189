package ui.recorder;

/**
 * Injects the dependencies of a {@link RecorderFragment}.
 */
public interface RecorderCallback {

    /**
     * ViewBindingFragment.inject casts the generated component to this type and calls this at most
     * once per fragment.
     */
    void injectRecorder(RecorderFragment recorderFragment);
}
