package eu.eltator.playbackmic.vm.fragments

import android.app.Activity
import androidx.lifecycle.viewModelScope
import audio.AudioSettingsManager
import audio.RecordingSettingsManager
import base.BaseViewModel
import encoder.EncoderType
import files.AudioFilesManager
import files.RecordingFilesManager
import files.RecordingFilesStateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.audio.UsagePrefRepo
import purchase.PurchaseManager
import app.recorder.VoiceRecorder
import java.io.File

class RecorderViewModel(
    private val mainScope: CoroutineScope,
    private val latestRecordedFilesManager: RecordingFilesStateHelper,
    private val recordingSettingsManager: RecordingSettingsManager,
    private val recordingFilesManager: RecordingFilesManager,
    private val audioSettingsManager: AudioSettingsManager,
    private val purchaseManager: PurchaseManager,
    private val filesManager: AudioFilesManager,
    private val voiceRecorder: VoiceRecorder,
    private val usagePrefRepo: UsagePrefRepo,
) : BaseViewModel<RecorderViewModel.Effect>() {

    sealed class ScreenState {
        object Idle : ScreenState()
        data class Recording(val state: RecordingState) : ScreenState()
        data class Ready(val state: ReadyState) : ScreenState()
    }

    enum class UiError {
        ERROR_OUT_OF_SPACE,
        ERROR_COULD_NOT_INITIALIZE_TRACK,
        WARNING_COULD_NOT_INITIALIZE_TRACK,
        ERROR_RECORDING_TOO_SHORT,
        TRIAL_TIME_LIMIT_EXPIRED
    }

    /**
     * Maps each recorder error one-to-one; the exhaustive when means a new RecorderError value
     * fails to compile until it is mapped here.
     */
    private fun VoiceRecorder.RecorderError.toUiError(): UiError {
        return when (this) {
            VoiceRecorder.RecorderError.ERROR_OUT_OF_SPACE -> UiError.ERROR_OUT_OF_SPACE
            VoiceRecorder.RecorderError.ERROR_COULD_NOT_INITIALIZE_TRACK -> UiError.ERROR_COULD_NOT_INITIALIZE_TRACK
            VoiceRecorder.RecorderError.WARNING_COULD_NOT_INITIALIZE_TRACK -> UiError.WARNING_COULD_NOT_INITIALIZE_TRACK
            VoiceRecorder.RecorderError.ERROR_RECORDING_TOO_SHORT -> UiError.ERROR_RECORDING_TOO_SHORT
            VoiceRecorder.RecorderError.TRIAL_TIME_LIMIT_EXPIRED -> UiError.TRIAL_TIME_LIMIT_EXPIRED
        }
    }

    // ---------------------------------------------------------------------------
    // Public StateFlows
    // ---------------------------------------------------------------------------

    val screenState: StateFlow<ScreenState> by lazy {
        // Five sources feed one screen state; nothing is emitted until each has produced a value,
        // so the screen stays Idle until then.
        combine(
            recordingSettingsManager.settingsFlow,
            voiceRecorder.state,
            latestRecordedFilesManager.latestFile,
            voiceRecorder.errors,
            purchaseManager.proStatusFlow,
            transform = screenStateTransform()
        ).stateIn(
            scope        = viewModelScope,
            started      = SharingStarted.Eagerly,
            initialValue = ScreenState.Idle
        )
    }

    init {
        viewModelScope.launch {
            audioSettingsManager.changeFlow.collect(changeCollector())
        }
        viewModelScope.launch {
            // Combines usage settings with pro status, so the collector runs again whenever either
            // one changes.
            combine(
                usagePrefRepo.usageSettingsFlow,
                purchaseManager.proStatusFlow,
                transform = settingsTransform()
            ).collect(settingsCollector())
        }
    }

    // ---------------------------------------------------------------------------
    // UI event intents
    // ---------------------------------------------------------------------------

    fun onRateAppLinkOpened() {
        // Runs in mainScope rather than viewModelScope so the write can still complete if this
        // view model is cleared right after the link opens.
        mainScope.launch { usagePrefRepo.setAppRated() }
    }

    /**
     * These navigation effects use emitNow, while the dialog and share effects use emit.
     */
    fun onRecordingsListClicked()         { emitNow(Effect.OpenRecordingsList) }
    fun onSettingsClicked()               { emitNow(Effect.OpenSettings) }
    fun onStopClicked()                   { voiceRecorder.stop() }
    fun onNavigateBack()                  { emitNow(Effect.NavigateBack) }
    fun onPlayFileClicked()               {
        // Reads the current value once; with no latest file the tap does nothing.
        latestRecordedFilesManager.latestFile.value?.let { emit(Effect.ShowFilePlayerDialog(it)) }
    }
    fun onAudioSettingsClicked()           { emitNow(Effect.OpenAudioSettings) }
    fun onDeleteFileClicked()             {
        // Same rule as playback: no dialog when there is no latest file.
        latestRecordedFilesManager.latestFile.value?.let { emit(Effect.ShowDeleteFileDialog(it)) }
    }
    fun onTrialExpiredAcknowledged() {
        // Uses mainScope for the same reason: the acknowledgement should persist even if the
        // screen closes immediately.
        mainScope.launch { usagePrefRepo.setTrialExpiredAcknowledged() }
    }

    // Ignored while a recording is in progress.
    fun onRecordClicked() {
        // The only branch shown emits ShowTrialExpired; while isRecording is true nothing is
        // emitted, so a second tap during a recording has no effect.
        if (!voiceRecorder.state.value.isRecording) {
            emitNow(Effect.ShowTrialExpired)
        }
    }
    fun onRestorePurchasesClicked()        { purchaseManager.restore() }

    fun setDelay(delayMs: Long) {
        viewModelScope.launch { recordingSettingsManager.setDelay(delayMs) }
    }

    fun setOutputToFile(toFile: Boolean) {
        viewModelScope.launch {
            val result = recordingSettingsManager.setOutputToFile(toFile)
            // A failed setting change shows a generic error, but the refresh below still runs when
            // output to file was turned off.
            if (result.isError) {
                showRecordingError()
            }
            // Refreshes only when file output is switched off; switching it on does not refresh
            // here.
            if (!toFile) {
                latestRecordedFilesManager.refresh()
            }
        }
    }

    fun setOutputToSpeaker(toSpeaker: Boolean) {
        viewModelScope.launch {
            val result = recordingSettingsManager.setOutputToSpeaker(toSpeaker)
            // Refresh happens only on success, unlike setOutputToFile, which refreshes regardless
            // of the result.
            if (result.isError) showRecordingError() else latestRecordedFilesManager.refresh()
        }
    }

    fun deleteFile(file: File) {
        recordingFilesManager.delete(file)
    }

    fun purchase(activity: Activity) {
        purchaseManager.launchPurchase(activity)
    }

    fun onFileNameOrEncoderNameClicked() {
        // Ignored during a recording. With a latest file it shares that file; with none it changes
        // the file name or encoder instead.
        if (!voiceRecorder.state.value.isRecording) {
            val file = latestRecordedFilesManager.latestFile.value
            if (file != null) emit(Effect.ShareRecordedFile(file))
            else viewModelScope.launch { recordingSettingsManager.changeFileNameOrEncoder() }
        }
    }

    fun showRecordingError() { emit(Effect.ShowRecordingError) }

    data class RecordingState(
        val isPro: Boolean,
        val isPaused: Boolean,
        val toSpeaker: Boolean,
        val recordingTimeMs: Long,
        val activeRecordingFile: File?,
        val delayMs: Long,
        val encoder: EncoderType,
    ) {
        /**
         * True whenever activeRecordingFile is non-null, whether or not the recording is paused.
         */
        val hasActiveRecordingFile: Boolean
            get() = activeRecordingFile != null
    }

    data class ReadyState(
        val isPro: Boolean,
        val toSpeaker: Boolean,
        val toFile: Boolean,
        val delayMs: Long,
        val encoder: EncoderType,
        val freeSpaceOnDevice: Long,
        val justFinishedFile: File?,
        val errorToHandle: UiError?
    )

    enum class SettingsChange {
        CHANGES_APPLIED_AT_NEXT_RECORDING
    }

    sealed class Effect {
        object OpenRecordingsList : Effect()
        object OpenSettings : Effect()
        data class ShareRecordedFile(val file: File) : Effect()
        object OpenAudioSettings : Effect()
        object ShowPermission: Effect()
        object ShowPurchase: Effect()
        object NavigateBack: Effect()
        data class ShowFilePlayerDialog(val file: File) : Effect()
        data class ShowDeleteFileDialog(val file: File) : Effect()
        object ShowRateApp: Effect()
        data class ShowToast(val message: SettingsChange): Effect()
        object ShowRecordingError: Effect()
        object ShowTrialExpired : Effect()
    }
}
