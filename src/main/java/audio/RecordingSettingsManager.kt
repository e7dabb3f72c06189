/*
 * Reads, observes and changes recording preferences for output, encoder and delay. The two output
 * toggles first check the permission checker, then the recorder's current state, and write the
 * preference repository only if both checks pass. They return a result value instead of throwing.
 * Reads and the delay and encoder setters go straight to the repository.
 */
package audio

import app.audio.RecordingPrefRepo
import app.recorder.VoiceRecorder
import state.AppStateChecker
import kotlinx.coroutines.flow.Flow
import app.encoding.EncoderType
import recording.RecordingParams

class RecordingSettingsManager(
    private val voiceRecorder: VoiceRecorder,
    private val recordingPermissionHelper: AppStateChecker,
    private val recordingPrefRepo: RecordingPrefRepo,
) {

    enum class SetOutputResult {

        OK, FAILED_REC_IN_PROGRESS, FAILED_MISSING_PERMISSION;

        /**
         * Lets callers tell the permission failure apart from the in-progress failure without
         * comparing constants.
         */
        val isMissingPermission: Boolean
            get() = this == FAILED_MISSING_PERMISSION
    }

    suspend fun getOutputToFile(): Boolean =
        recordingPrefRepo.getRecordingSettings().recordToFile

    suspend fun getOutputToSpeaker(): Boolean =
        recordingPrefRepo.getRecordingSettings().recordToSpeaker


    fun observeOutput(): Flow<RecordingParams> = recordingPrefRepo.getRecordingSettingsFlow()

    suspend fun setDelayMs(delayMs: Long) {
        recordingPrefRepo.setDelayMs(delayMs)
    }

    suspend fun setOutputToFile(outputToFile: Boolean): SetOutputResult {
        // Permission is checked first, so a caller without permission gets
        // FAILED_MISSING_PERMISSION even while a recording runs.
        if (!recordingPermissionHelper.hasPermission()) {
            return SetOutputResult.FAILED_MISSING_PERMISSION
        }
        // Output settings may only change while the recorder is idle
        if (voiceRecorder.state.value !is VoiceRecorder.RecorderState.IdleState) {
            return SetOutputResult.FAILED_REC_IN_PROGRESS
        }
        recordingPrefRepo.setRecordToFile(outputToFile)
        return SetOutputResult.OK
    }

    suspend fun setOutputToSpeaker(outputToSpeaker: Boolean): SetOutputResult {
        if (!recordingPermissionHelper.hasPermission()) {
            return SetOutputResult.FAILED_MISSING_PERMISSION
        }
        // Same idle check as for file output; nothing is written unless both checks pass.
        if (voiceRecorder.state.value !is VoiceRecorder.RecorderState.IdleState) {
            return SetOutputResult.FAILED_REC_IN_PROGRESS
        }
        recordingPrefRepo.setRecordToSpeaker(outputToSpeaker)
        return SetOutputResult.OK
    }

    suspend fun switchEncoder() {
        val currentEncoder = recordingPrefRepo.getRecordingSettings().selectedEncoder
        // Toggles between the two encoders: ACC becomes WAV and WAV becomes ACC.
        val newEncoder = when (currentEncoder) {
            EncoderType.ACC -> EncoderType.WAV
            EncoderType.WAV -> EncoderType.ACC
        }
        recordingPrefRepo.setSelectedEncoder(newEncoder)
    }

}
