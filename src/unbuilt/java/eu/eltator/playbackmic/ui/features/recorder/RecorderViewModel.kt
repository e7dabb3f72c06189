/*
 * Turns user events from the recorder screen into calls on the settings, recorder, file, usage and
 * purchase managers, and into one-off effects sent through the base view model. Screen state is
 * built by combining the recording settings, the recorder's state and progress, the latest
 * recorded file and the pro flag, which RecordingStateMapper folds into Idle, Ready or Recording.
 * Handlers never set state directly: a changed setting or a stopped recorder reaches the UI only
 * when those source flows emit again. Two collectors also start at construction, one on audio
 * setting updates and one on usage time paired with the pro flag.
 */
package eu.eltator.playbackmic.ui.features.recorder

import android.app.Activity
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import encoder.SessionMeta
import files.FilesManager
import files.LatestRecordedFileManager
import files.RecordingFilesManager
import purchase.PurchaseManager
import recorder.RecorderState
import settings.AudioSettingsManager
import settings.RecordingSettingsManager
import usage.UsagePrefRepo
import util.AppLog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * mainScope is used only by clearRecordings and resetUsage. The managers marked internal can be
 * reached by module code, such as the mapper and collectors that receive this instance.
 */
class RecorderViewModel(
    private val mainScope: CoroutineScope,
    internal val latestRecordedFileManager: LatestRecordedFileManager,
    internal val recordingSettingsManager: RecordingSettingsManager,
    private val recordingFilesManager: RecordingFilesManager,
    internal val audioSettingsManager: AudioSettingsManager,
    internal val purchaseManager: PurchaseManager,
    internal val filesManager: FilesManager,
    internal val voiceRecorder: RecorderState,
    internal val usagePrefRepo: UsagePrefRepo
) : BaseViewModel() {

    companion object {}

    /**
     * Idle is shown until the combined flow first emits. Ready carries the settings for the next
     * recording plus any just-finished file and pending error, and Recording carries live session
     * data.
     */
    sealed class State {
        object Idle : State()
        data class Ready(val state: ReadyState) : State()
        data class Recording(val state: RecordingState) : State()
    }

    data class ReadyState(
        val isPro: Boolean,
        val toSpeaker: Boolean,
        val toFile: Boolean,
        val delayMs: Long,
        val encoder: SessionMeta,
        val freeSpaceOnDevice: Long,

        val justFinishedFile: File?,
        val errorToHandle: RecordingError?,
    )

    data class RecordingState(
        val isPro: Boolean,
        val isPaused: Boolean,
        val toSpeaker: Boolean,
        val recordingTimeMs: Long,
        val activeRecordingFile: File?,
        val delayMs: Long,
        val encoder: SessionMeta
    ) {
        /**
         * This is derived from activeRecordingFile on every read, so the two can never disagree.
         */
        val hasActiveFile: Boolean get() = activeRecordingFile != null
    }

    /**
     * Each value matches one RecorderState.RecordingSession value through mapError. Warnings and
     * errors share this type, so ReadyState.errorToHandle can hold either.
     */
    enum class RecordingError {
        ERROR_OUT_OF_SPACE,
        ERROR_COULD_NOT_INITIALIZE_TRACK,
        WARNING_COULD_NOT_INITIALIZE_TRACK,
        ERROR_RECORDING_TOO_SHORT,
        TRIAL_TIME_LIMIT_EXPIRED,
        WARNING_COULD_DETERMINE_MIN_BUFFER_SIZE
    }

    /* ===================== Events ===================== */

    sealed interface Event {
        /**
         * Starts nothing by itself: it only asks the UI for permission, and only when no recording
         * is running.
         */
        object OnStartClicked : Event
        data class SetOutputToSpeaker(val enable: Boolean) : Event
        data class SetOutputToFile(val enable: Boolean) : Event
        data class SetDelay(val delayMs: Long) : Event
        object ShareLastRecording : Event
        data class DeleteRecording(val file: File) : Event
        data class OnBuyProClicked(val activity: Activity) : Event
        object OnBuyPro : Event
        object OnStopClicked : Event
        object ResetUsage : Event
        object OnCloseClicked : Event
        object ClearRecordings : Event
        object ShowOutput : Event
        object OpenSettings : Event
        object ShowPlayer : Event
        object ShowDelete : Event
        object ShareCurrent : Event
        object Cancel : Event
    }

    /* ===================== Effects ===================== */

    sealed interface Effect {
        /**
         * These are one-shot UI commands sent with sendEffect or postEffect instead of being
         * stored in uiState, so uiState never replays them.
         */
        data class ShowToast(val message: ToastMessage) : Effect
        object NavigateBack : Effect
        object OpenSettings : Effect
        object ShowPermissionDialog : Effect
        object NotifyRecordingFinished : Effect
        object StopPlayback : Effect
        data class ShareRecordedFile(val file: File) : Effect
        data class ShowDeleteFileDialog(val file: File) : Effect
        object CloseDialog : Effect
        data class ShowFilePlayerDialog(val file: File) : Effect
        object ToggleOutput : Effect
        object ShowToastDismissed : Effect
        object ShareCurrent : Effect
    }

    enum class ToastMessage {
        CHANGES_APPLIED_AT_NEXT_RECORDING
    }

    /* ===================== State ===================== */

    val uiState: StateFlow<State> by lazy {
        // Because the flow is lazy, collection starts on the first read of uiState. From then on
        // SharingStarted.Eagerly keeps it running in viewModelScope whether or not anything
        // subscribes. State.Idle stays until every source has emitted once, since combine waits
        // for a first value from each.
        combine(
            recordingSettingsManager.settingsFlow(),
            voiceRecorder.state,
            latestRecordedFileManager.latestFile(),
            voiceRecorder.progress(),
            purchaseManager.isProFlow(),
            RecordingStateMapper(this@RecorderViewModel)
        ).stateIn(viewModelScope, SharingStarted.Eagerly, State.Idle)
    }

    fun onEvent(event: Event) {
        // Every event is logged through toString, which for data-class events includes their
        // fields, such as a file path or the Activity.
        AppLog.log("RecorderViewModel", event.toString())
        // Follow the handler here, not the event name. ShareLastRecording goes to toggleRecording,
        // and DeleteRecording goes to renameFile, which deletes the file through
        // recordingFilesManager.
        when (event) {
            is Event.OnStartClicked -> requestPermission()
            is Event.SetOutputToSpeaker -> setOutputToSpeaker(event.enable)
            is Event.SetOutputToFile -> setOutputToFile(event.enable)
            is Event.SetDelay -> setDelay(event.delayMs)
            is Event.ShareLastRecording -> toggleRecording()
            is Event.DeleteRecording -> renameFile(event.file)
            is Event.OnBuyProClicked -> startActivityPurchase(event.activity)
            is Event.OnBuyPro -> buyPro()
            is Event.OnStopClicked -> stopRecordingFlow()
            is Event.ResetUsage -> resetUsage()
            is Event.OnCloseClicked -> notifyBack()
            is Event.ClearRecordings -> clearRecordings()
            is Event.ShowOutput -> toggleOutput()
            is Event.OpenSettings -> openSettings()
            is Event.ShowPlayer -> showFilePlayer()
            is Event.ShowDelete -> showFileDeleteDialog()
            is Event.ShareCurrent -> shareCurrent()
            is Event.Cancel -> closeDialog()
        }
    }

    /* ===================== Init ===================== */

    init {
        // Each collector needs its own coroutine because collect suspends while its flow is
        // active, so code after it in the same coroutine would not run.
        viewModelScope.launch {
            audioSettingsManager.updates().collect(StateCollector(this@RecorderViewModel))
        }
        viewModelScope.launch {
            // Usage time and the pro flag are paired by CombineWithFlag and handed to
            // DurationLimitCollector with this view model. A new value from either input produces
            // a new emission to the collector.
            combine(usagePrefRepo.usageTime(), purchaseManager.isProFlow(), CombineWithFlag())
                .collect(DurationLimitCollector(this@RecorderViewModel))
        }
    }

    /* ===================== Handlers ===================== */

    // Shares the last recorded file when idle; without one, the settings manager is asked to record.
    private fun toggleRecording() {
        // Reads the recorder state once; the whole handler does nothing while a recording is
        // running.
        if (!voiceRecorder.state.value.isRecording) {
            latestRecordedFileManager.latestFile().value?.let {
                sendEffect(Effect.ShareRecordedFile(it))
            } ?: run {
                // requestRecording is called from a coroutine, so it is cancelled with
                // viewModelScope if the view model is cleared first.
                viewModelScope.launch {
                    recordingSettingsManager.requestRecording()
                }
            }
        }
    }

    internal fun closeDialog() {
        sendEffect(Effect.CloseDialog)
    }

    private fun notifyBack() {
        postEffect(Effect.NavigateBack)
    }

    private fun clearRecordings() {
        // Launched in mainScope instead of viewModelScope, so clearing the view model does not
        // cancel it. resetUsage below does the same.
        mainScope.launch {
            usagePrefRepo.clearRecordings()
        }
    }

    private fun showFilePlayer() {
        // Does nothing when there is no latest file; showFileDeleteDialog behaves the same way.
        latestRecordedFileManager.latestFile().value?.let {
            sendEffect(Effect.ShowFilePlayerDialog(it))
        }
    }

    private fun openSettings() {
        postEffect(Effect.OpenSettings)
    }

    private fun stopRecordingFlow() {
        // Only stops the recorder. The UI moves out of Recording through voiceRecorder.state
        // feeding uiState, not through anything set here.
        voiceRecorder.stop()
    }

    private fun toggleOutput() {
        postEffect(Effect.ToggleOutput)
    }

    private fun showFileDeleteDialog() {
        latestRecordedFileManager.latestFile().value?.let {
            sendEffect(Effect.ShowDeleteFileDialog(it))
        }
    }

    private fun shareCurrent() {
        postEffect(Effect.ShareCurrent)
    }

    private fun resetUsage() {
        mainScope.launch {
            usagePrefRepo.resetUsage()
        }
    }

    private fun requestPermission() {
        if (!voiceRecorder.state.value.isRecording) {
            postEffect(Effect.ShowPermissionDialog)
        }
    }

    private fun buyPro() {
        // Only refreshes purchases. The pro flag in uiState changes only if isProFlow emits
        // afterwards.
        purchaseManager.refreshPurchases()
    }

    private fun setDelay(delayMs: Long) {
        viewModelScope.launch {
            recordingSettingsManager.setDelay(delayMs)
        }
    }

    private fun setOutputToSpeaker(enable: Boolean) {
        viewModelScope.launch {
            val result = recordingSettingsManager.setOutputToSpeaker(enable)
            // The two outcomes exclude each other: a changed result closes the dialog, and
            // otherwise the latest recorded file is cleared. For example, enable=true with an
            // unchanged result clears the file and leaves the dialog open.
            if (result.isChanged()) closeDialog()
            else latestRecordedFileManager.clear()
        }
    }

    private fun setOutputToFile(enable: Boolean) {
        viewModelScope.launch {
            val result = recordingSettingsManager.setOutputToFile(enable)
            // Unlike the speaker handler, these two checks are independent. Passing enable=false
            // clears the latest file whether or not the setting changed, and with a changed result
            // it also closes the dialog.
            if (result.isChanged()) closeDialog()
            if (!enable) latestRecordedFileManager.clear()
        }
    }

    // ======================================================
    // State mapping helpers
    // ======================================================

    internal fun mapError(session: RecorderState.RecordingSession): RecordingError =
        when (session) {
            // This when is an expression with no else branch, so every RecordingSession value
            // needs its own branch. Each session value maps to the RecordingError of the same
            // name.
            RecorderState.RecordingSession.ERROR_OUT_OF_SPACE -> RecordingError.ERROR_OUT_OF_SPACE
            RecorderState.RecordingSession.ERROR_COULD_NOT_INITIALIZE_TRACK ->
                RecordingError.ERROR_COULD_NOT_INITIALIZE_TRACK
            RecorderState.RecordingSession.WARNING_COULD_NOT_INITIALIZE_TRACK ->
                RecordingError.WARNING_COULD_NOT_INITIALIZE_TRACK
            RecorderState.RecordingSession.ERROR_RECORDING_TOO_SHORT ->
                RecordingError.ERROR_RECORDING_TOO_SHORT
            RecorderState.RecordingSession.TRIAL_TIME_LIMIT_EXPIRED ->
                RecordingError.TRIAL_TIME_LIMIT_EXPIRED
            RecorderState.RecordingSession.WARNING_COULD_DETERMINE_MIN_BUFFER_SIZE ->
                RecordingError.WARNING_COULD_DETERMINE_MIN_BUFFER_SIZE
        }

    // ======================================================
    // Business operations
    // ======================================================

    private fun renameFile(file: File) {
        // Only the file is removed here; latestRecordedFileManager is not told about it.
        recordingFilesManager.deleteFile(file)
    }

    private fun startActivityPurchase(activity: Activity) {
        // The Activity from the event is passed straight to launchPurchase, and this view model
        // keeps no reference to it.
        purchaseManager.launchPurchase(activity)
    }
}
