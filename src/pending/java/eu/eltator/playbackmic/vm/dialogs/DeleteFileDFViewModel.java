package eu.eltator.playbackmic.vm.dialogs;

import files.RecordingFilesManager;

import androidx.lifecycle.ViewModel;

import java.io.File;

public final class DeleteFileDFViewModel extends ViewModel {
    private final RecordingFilesManager recordingFilesManager;
    public DeleteFileDFViewModel(RecordingFilesManager recordingFilesManager) {
        this.recordingFilesManager = recordingFilesManager;
    }
    public final void deleteFile(File file) {
        recordingFilesManager.delete(file);
    }
}
