package recordings.dialogs;

// we need that hilt insert variable in RecordingOptionsDialog
public interface FragmentInjector {
    void injectFragment(recordings.dialogs.RecordingOptionsDialog fragment);
}
