/*
 * ViewModel that exposes the list of recording files as a StateFlow for a fragment. It wraps the
 * file helper's flow with stateIn in the ViewModel's scope. The wrapping happens inside a lazy
 * value, so nothing is built until getRecordings is first called. After that, callers share one
 * StateFlow instance.
 */
package eu.eltator.playbackmic.vm.fragments;

import files.RecordingFileHelper;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RecordingsViewModel extends ViewModel {
    private final RecordingFileHelper recordingFilesManager;
    /**
     * Holds the StateFlow built on the first getValue, and later reads return that same instance.
     */
    private final Lazy recordings;
    public RecordingsViewModel(RecordingFileHelper recordingFilesManager) {
        this.recordingFilesManager = recordingFilesManager;
        // Shares the recording files as a state flow in the view model scope, starting empty.
        final class RecordingsFlow extends Lambda implements Function0 {
            RecordingsFlow() { super(0); }
            @Override
            public StateFlow invoke() {
                // Lazily starts collecting the source flow on its first subscriber and keeps
                // collecting until the viewModelScope is cancelled when the ViewModel is cleared.
                return kotlinx.coroutines.flow.FlowKt.stateIn(
                        recordingFilesManager.getFilesFlow(),
                        ViewModelKt.getViewModelScope(RecordingsViewModel.this),
                        SharingStarted.Companion.getLazily(),
                        CollectionsKt.emptyList());
            }
        }
        recordings = LazyKt.lazy(new RecordingsFlow());
    }
    public final StateFlow<List<File>> getRecordings() {
        // Unchecked cast, because the Lazy field is raw-typed while invoke returns a StateFlow of
        // file lists.
        return (StateFlow) recordings.getValue();
    }
}
