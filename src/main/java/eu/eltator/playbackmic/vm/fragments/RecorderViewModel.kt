/*
 * Builds the recorder screen's state and turns user actions into one-shot effects. The screenState
 * flow combines the recording settings (re-read on audio settings changes), the recorder state,
 * the latest recorded file, the recorder error and the Pro state, then maps them to Recording
 * while a recording is active and to Ready otherwise. The init block watches audio settings
 * changes and usage settings, requesting toasts or trial and rate prompts. The handledError field
 * is shared by onStateRendered and the screen state transform: rendering records the current
 * error, and later Ready states then omit it.
 */
package eu.eltator.playbackmic.vm.fragments

import android.app.Activity
import androidx.lifecycle.viewModelScope
import audio.AudioSettingsManager
import audio.RecordingSettingsManager
import app.encoding.EncoderType
import app.vm.base.ViewModelWithEventRequests
import files.AudioFilesManager
import files.RecordingFileHelper
import files.RecordingFilesStateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.audio.UsagePrefRepo
import purchase.PurchaseManager
import app.recorder.VoiceRecorder
import java.io.File
import model.UsageSettings
import recording.RecordingParams

class RecorderViewModel(
    private val mainScope: CoroutineScope,
    private val latestRecordedFilesManager: RecordingFilesStateHelper,
    private val recordingSettingsManager: RecordingSettingsManager,
    private val recordingFilesManager: RecordingFileHelper,
    private val audioSettingsManager: AudioSettingsManager,
    private val purchaseManager: PurchaseManager,
    private val filesManager: AudioFilesManager,
    private val voiceRecorder: VoiceRecorder,
    private val usagePrefRepo: UsagePrefRepo,
) : ViewModelWithEventRequests<RecorderViewModel.Effect>() {

    /**
     * Idle is only the stateIn initial value; once combine emits, every state is Recording or
     * Ready.
     */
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
     * The when is exhaustive, so a new RecorderError constant fails to compile until it gets a
     * mapping here.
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
        // combine waits until all five sources have emitted, so the screen stays Idle until then.
        // The onStart emit(Unit) lets the inner combine emit before any real settings change.
        // Because of the lazy block, eager collection starts when screenState is first read, not
        // at construction.
        combine(
            // a change of the audio settings redraws the ready state with the sample rate it reads
            recordingSettingsManager.observeOutput().combine(audioSettingsManager.getChangeFlow().onStart { emit(Unit) }) { params, _ -> params },
            voiceRecorder.state,
            latestRecordedFilesManager.latestFile,
            voiceRecorder.errors,
            purchaseManager.proState,
            transform = screenStateTransform()
        ).stateIn(
            scope        = viewModelScope,
            started      = SharingStarted.Eagerly,
            initialValue = ScreenState.Idle
        )
    }

    init {
        // Each audio settings change goes to changeCollector, which only acts while a recording is
        // active.
        viewModelScope.launch {
            audioSettingsManager.getChangeFlow().collect(changeCollector())
        }
        viewModelScope.launch {
            // Every new value from either source runs settingsCollector again, so a prompt can be
            // requested again while its conditions still hold.
            combine(
                usagePrefRepo.usageSettingsFlow,
                purchaseManager.proState,
                transform = settingsTransform()
            ).collect(settingsCollector())
        }
    }

    // ---------------------------------------------------------------------------
    // UI event intents
    // ---------------------------------------------------------------------------

    fun onRateAppLinkOpened() {
        // This runs in the injected mainScope rather than viewModelScope, so clearing this view
        // model does not cancel it through viewModelScope.
        mainScope.launch { usagePrefRepo.setAppRated() }
    }

    /**
     * These navigation effects use requestEventOnce, while the dialog and share effects use requestEvent.
     */
    fun onRecordingsListClicked()         { requestEventOnce(Effect.OpenRecordingsList) }
    fun onSettingsClicked()               { requestEventOnce(Effect.OpenSettings) }
    fun onStopClicked()                   { requestEventOnce(Effect.StopRecording) }
    fun onNavigateBack()                  { requestEventOnce(Effect.NavigateBack) }
    fun onPlayFileClicked()               {
        // The current file is read once; with no latest file, no dialog is requested.
        latestRecordedFilesManager.latestFile.value?.let { requestEvent(Effect.ShowFilePlayerDialog(it)) }
    }
    fun onAudioSettingsClicked()           { requestEventOnce(Effect.OpenAudioSettings) }
    fun onDeleteFileClicked()             {
        latestRecordedFilesManager.latestFile.value?.let { requestEvent(Effect.ShowDeleteFileDialog(it)) }
    }
    fun onTrialExpiredAcknowledged() {
        mainScope.launch { usagePrefRepo.setTrialExpiredAcknowledged() }
    }

    // Ignored while a recording is in progress.
    fun onRecordClicked() {
        // While a recording is active nothing is emitted, so a second tap during a recording has
        // no effect.
        if (!voiceRecorder.state.value.isActive) {
            requestEventOnce(Effect.StartRecording)
        }
    }
    fun onSmallPauseClicked()             { requestEventOnce(Effect.PauseRecording) }
    fun onSmallResumeClicked()            { requestEventOnce(Effect.ResumeRecording) }
    fun onVrPermissionClicked()           { requestEventOnce(Effect.ShowPermission) }
    /**
     * Restoring purchases only reconnects the purchase manager; any change reaches the screen
     * through proState.
     */
    fun onRestorePurchasesClicked()        { purchaseManager.connect() }

    /**
     * Both steps run on every resume, and the refreshed latest file reaches screenState through
     * the combine.
     */
    fun onResume() {
        purchaseManager.connect()
        latestRecordedFilesManager.refresh()
    }

    /** The error shown with the last rendered ready state is not shown again. */
    fun onStateRendered() {
        // Example: errors.value is ERROR_RECORDING_TOO_SHORT; after this runs, later Ready states
        // carry a null errorToHandle until a different error arrives or a recording starts and
        // resets handledError. Setting the field alone does not emit; the change shows at the next
        // source emission.
        handledError = voiceRecorder.errors.value
    }

    fun setDelay(delayMs: Long) {
        viewModelScope.launch { recordingSettingsManager.setDelayMs(delayMs) }
    }

    fun setOutputToFile(toFile: Boolean) {
        viewModelScope.launch {
            // Any result other than OK shows the generic recording error.
            val result = recordingSettingsManager.setOutputToFile(toFile)
            if (result != RecordingSettingsManager.SetOutputResult.OK) {
                showRecordingError()
            }
            // Turning file output off refreshes the latest file whether or not the setting
            // succeeded.
            if (!toFile) {
                latestRecordedFilesManager.refresh()
            }
        }
    }

    fun setOutputToSpeaker(toSpeaker: Boolean) {
        viewModelScope.launch {
            val result = recordingSettingsManager.setOutputToSpeaker(toSpeaker)
            // Here the refresh runs only on success, unlike setOutputToFile.
            if (result != RecordingSettingsManager.SetOutputResult.OK) showRecordingError() else latestRecordedFilesManager.refresh()
        }
    }

    fun deleteFile(file: File) {
        recordingFilesManager.delete(file)
    }

    fun purchase(activity: Activity) {
        purchaseManager.purchase(activity)
    }

    fun onFileNameOrEncoderNameClicked() {
        // During a recording the tap does nothing. Otherwise a latest file is shared, and with no
        // file the tap switches the encoder instead.
        if (!voiceRecorder.state.value.isActive) {
            val file = latestRecordedFilesManager.latestFile.value
            if (file != null) requestEvent(Effect.ShareRecordedFile(file))
            else viewModelScope.launch { recordingSettingsManager.switchEncoder() }
        }
    }

    fun showRecordingError() { requestEvent(Effect.ShowRecordingError) }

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
         * This is derived on each read, so it always matches activeRecordingFile.
         */
        val hasActiveRecordingFile: Boolean
            get() = activeRecordingFile != null
    }

    /**
     * freeSpaceOnDevice is the usable space of the recordings directory's parent, or 0 when there
     * is no parent. errorToHandle is null when there is no error or it was already handled.
     */
    data class ReadyState(
        val isPro: Boolean,
        val toSpeaker: Boolean,
        val toFile: Boolean,
        val delayMs: Long,
        val encoder: EncoderType,
        val freeSpaceOnDevice: Long,
        val justFinishedFile: File?,
        val errorToHandle: UiError?,
        val sampleRate: Int,
    )

    /**
     * This is the only message ShowToast carries, and changeCollector sends it.
     */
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
        object StartRecording : Effect()
        object StopRecording : Effect()
        object PauseRecording : Effect()
        object ResumeRecording : Effect()
    }

    /**
     * This is written by onStateRendered and read or reset by screenStateTransform.
     */
    private var handledError: VoiceRecorder.RecorderError? = null

    /**
     * The lambda's parameter order must match the order of the combine sources in screenState.
     */
    private fun screenStateTransform(): suspend (RecordingParams, VoiceRecorder.RecorderState, File?, VoiceRecorder.RecorderError?, Boolean?) -> ScreenState =
        { params, state, latestFile, error, isPro ->
            if (state.isActive) {
                // The reset lets an error after this recording be shown even if it equals the one
                // handled before.
                handledError = null
                ScreenState.Recording(RecordingState(isPro == true, state.isPaused, params.recordToSpeaker,
                    state.recordingTimeMs, state.recordingFile, params.delayMs, params.selectedEncoder))
            } else {
                // The audio prefs are loaded again on every emission while idle, so the sample
                // rate follows the current settings.
                val settings = audioSettingsManager.loadAudioPrefs()
                // isPro == true turns an unknown (null) Pro state into false.
                ScreenState.Ready(ReadyState(isPro == true, params.recordToSpeaker, params.recordToFile, params.delayMs,
                    params.selectedEncoder, filesManager.recordingsDir.parentFile?.usableSpace ?: 0L, latestFile,
                    error?.takeIf { it != handledError }?.toUiError(), audioSettingsManager.getSampleRate(settings.shouldUseDeviceSampleRate)))
            }
        }

    /** A change of the audio settings during a recording applies at the next one. */
    private fun changeCollector() = FlowCollector<Unit> {
        // The recorder state is read when the change arrives; changes made while idle request
        // nothing.
        if (voiceRecorder.state.value.isActive) {
            requestEvent(Effect.ShowToast(SettingsChange.CHANGES_APPLIED_AT_NEXT_RECORDING))
        }
    }

    /**
     * The two values are paired so one collector sees both together.
     */
    private fun settingsTransform(): suspend (UsageSettings, Boolean?) -> Pair<UsageSettings, Boolean?> = { usage, isPro -> usage to isPro }

    /**
     * Past the trial without Pro, the evaluation-expired dialog until it is acknowledged; after an
     * hour of use, the rate prompt until the app is rated.
     */
    private fun settingsCollector() = FlowCollector<Pair<UsageSettings, Boolean?>> { (usage, isPro) ->
        // while the Pro state is unknown, neither is requested
        if (isPro == null) return@FlowCollector
        // The trial check wins over the rate check. Example: 4 hours of use without Pro and not
        // acknowledged requests ShowTrialExpired. With Pro, the same usage falls through, and
        // since 4 h exceeds 1 h and the app is unrated, ShowRateApp is requested. At 30 minutes of
        // use, neither effect is requested.
        if (isPro == false && usage.totalUsageMillis > TRIAL_MS && !usage.trialExpiredAcknowledged) {
            requestEvent(Effect.ShowTrialExpired)
        } else if (usage.totalUsageMillis > RATE_PROMPT_MS && !usage.appRated) {
            requestEvent(Effect.ShowRateApp)
        }
    }

    private companion object {
        /**
         * 3 × 60 × 60 × 1000 = 10,800,000 ms for the trial, and 3,600,000 ms for the rate prompt.
         * The L suffix makes the products Long.
         */
        const val TRIAL_MS = 3 * 60 * 60 * 1000L
        const val RATE_PROMPT_MS = 60 * 60 * 1000L
    }
}
