package eu.eltator.playbackmic.vm.fragments;

import files.RecordingFilesManager;

import a8.h_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.io.File;
import java.util.List;

import k8.Function0;

import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import l8.Lambda;

import z7.Lazy;
import z7.LazyKt;

public final class RecordingsViewModel extends ViewModel {
    private final RecordingFilesManager recordingFilesManager;
    private final Lazy recordings;
    public RecordingsViewModel(RecordingFilesManager recordingFilesManager) {
        this.recordingFilesManager = recordingFilesManager;
        // Shares the recording files as a state flow in the view model scope, starting empty.
        final class RecordingsFlow extends Lambda implements Function0 {
            RecordingsFlow() { super(0); }
            @Override
            public StateFlow invoke() {
                return kotlinx.coroutines.flow.FlowKt.stateIn(
                        recordingFilesManager.getFilesFlow(),
                        ViewModelKt.getViewModelScope(RecordingsViewModel.this),
                        SharingStarted.Companion.b(),
                        h_2.d());
            }
        }
        recordings = LazyKt.lazy(new RecordingsFlow());
    }
    public final StateFlow<List<File>> getRecordings() {
        return (StateFlow) recordings.getValue();
    }
}
