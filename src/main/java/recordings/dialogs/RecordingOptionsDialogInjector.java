package recordings.dialogs;

// we need that hilt insert variable in RecordingOptionsDialog
public interface RecordingOptionsDialogInjector {
    void injectFragment(recordings.dialogs.RecordingOptionsDialog fragment);
}
