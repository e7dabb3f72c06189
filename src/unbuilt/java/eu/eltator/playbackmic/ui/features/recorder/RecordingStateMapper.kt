/*
 * Builds the view model's State from the recording config, recorder UI state, completed file,
 * session and dialog flag. The result is Ready when the recorder state is RecorderUiState.Ready
 * and Recording otherwise. Both results take stereo, duration and session meta from the config.
 * Ready adds low latency, free storage, the completed file and an error taken from the session.
 * Recording instead takes its activity, elapsed time and output file from the recorder state.
 */
package eu.eltator.playbackmic.ui.features.recorder

import java.io.File
import recorder.RecorderState.RecorderUiState
import recorder.RecorderState.RecordingSession
import recording.RecordingConfig

internal class RecordingStateMapper(
    private val viewModel: RecorderViewModel
) : suspend (RecordingConfig, RecorderUiState,
    File?, RecordingSession?, Boolean?) -> RecorderViewModel.State {
    override suspend fun invoke(
        config: RecordingConfig,
        recordingState: RecorderUiState,
        file: File?,
        session: RecordingSession?,
        dialogShown: Boolean?
    ): RecorderViewModel.State = if (recordingState is RecorderUiState.Ready) {
        RecorderViewModel.State.Ready(
            viewModel.run {
                RecorderViewModel.ReadyState(
                    dialogShown = dialogShown == true,
                    stereo = config.isStereo(),
                    lowLatency = config.isLowLatency(),
                    recordingDvrDuration = config.durationMs(),
                    sessionMeta = config.sessionMeta(),
                    storageFreeSpace = uiState.storageInfo().freeSpace,
                    completedFile = file,
                    errorState = session?.toRecorderError(),
                )
            }
        )
    } else {
        // Every state other than Ready lands here. isRecording comes from isActive, so a state
        // that isn't active still uses this layout.
        RecorderViewModel.State.Recording(
            RecorderViewModel.RecordingState(
                dialogShown = dialogShown == true,
                isRecording = recordingState.isActive(),
                stereo = config.isStereo(),
                elapsedMs = recordingState.elapsedMs(),
                outputFile = recordingState.outputFile(),
                recordingDvrDuration = config.durationMs(),
                sessionMeta = config.sessionMeta(),
            )
        )
    }
}
