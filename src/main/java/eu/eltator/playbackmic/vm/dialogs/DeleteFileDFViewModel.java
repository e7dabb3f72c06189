/*
 * ViewModel for a delete-file dialog. deleteFile passes the file straight to the injected
 * RecordingFileHelper's delete method.
 */
package eu.eltator.playbackmic.vm.dialogs;

import files.RecordingFileHelper;

import androidx.lifecycle.ViewModel;

import java.io.File;

public final class DeleteFileDFViewModel extends ViewModel {
    private final RecordingFileHelper recordingFilesManager;
    public DeleteFileDFViewModel(RecordingFileHelper recordingFilesManager) {
        this.recordingFilesManager = recordingFilesManager;
    }
    public final void deleteFile(File file) {
        recordingFilesManager.delete(file);
    }
}
