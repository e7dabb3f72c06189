/*
 * Dialog ViewModel whose only action hands a file to the injected RecordingFileHelper's delete
 * method.
 */
package eu.eltator.playbackmic.vm.dialogs;

import files.RecordingFileHelper;

import androidx.lifecycle.ViewModel;

import java.io.File;

/**
 * ViewModel of the dialog shown for a selected recording file.
 */
public final class FileSelectedDFViewModel extends ViewModel {
    private final RecordingFileHelper recordingFilesManager;
    public FileSelectedDFViewModel(RecordingFileHelper recordingFilesManager) {
        this.recordingFilesManager = recordingFilesManager;
    }
    public final void deleteFile(File file) {
        recordingFilesManager.delete(file);
    }
}
