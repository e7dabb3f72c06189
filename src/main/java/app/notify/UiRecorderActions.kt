/*
 * Turns UI recording commands into calls on the voice recorder, each launched in the service
 * scope. Every command first passes one shared 200 ms debounce gate. Start also requires an idle
 * recorder, a selected output and permission, and reports the first failed check as a
 * CommandResult. Start mutes before launching and unmutes once the recorder is idle again, while
 * stop unmutes directly. Trial expiry is worked out before each start or restart.
 */
package app.notify

import android.app.Activity
import app.audio.UsagePrefRepo
import purchase.PurchaseManager
import state.AppStateChecker
import app.recorder.VoiceRecorder
import audio.RecordingSettingsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class UiRecorderActions(
    private val serviceScope: CoroutineScope,
    private val voiceRecorder: VoiceRecorder,
    private val uiMuteNotificationsManager: AudioMuteController,
    private val recordingPermissionHelper: AppStateChecker,
    private val purchaseManager: PurchaseManager,
    private val recordingSettingsManager: RecordingSettingsManager,
    private val usagePrefRepo: UsagePrefRepo,
) {
    companion object {
    }

    /**
     * Shared by all commands, so a pause sent within 200 ms of an accepted start is dropped.
     */
    private var lastActionMillis: Long = 0

    private fun isAnyOutputSelected(): Boolean {
        return runBlocking {
            // Blocks the caller until the settings are read; the file setting is read only when
            // speaker output is off.
            recordingSettingsManager.getOutputToSpeaker() || recordingSettingsManager.getOutputToFile()
        }
    }

    private fun isDebounced(): Boolean {
        //debounce time
        val currentTime = System.currentTimeMillis()
        // Example: last accepted at 1000, call at 1150 gives 1200 > 1150, so it is dropped and the
        // window still counts from 1000; a call at 1200 is accepted and becomes the new reference.
        if (lastActionMillis + 200 > currentTime) {
            return true
        } else {
            lastActionMillis = currentTime
            return false
        }
    }

    private suspend fun isTrialExpired(): Boolean {
        // Only an explicit false triggers the usage check; any other value counts as not expired.
        return if (purchaseManager.proState.value == false) {
            val usageSettings = usagePrefRepo.getUsageSettings()
            // 3 * 60 * 60 * 1000 = 10,800,000 ms (3 hours), still within Int range; reaching
            // exactly that amount is not yet expired.
            val isExpired = usageSettings.totalUsageMillis > 3 * 60 * 60 * 1000
            isExpired
        } else {
            false
        }
    }

    fun stopRecording() {
        if (isDebounced()) {
            return
        }
        else {
            uiMuteNotificationsManager.unmute()
            serviceScope.launch {
                voiceRecorder.stop()
            }
        }
    }

    fun startRecording(activity: Activity): CommandResult {
        // The debounce stamp is taken even if a later check fails, so a refused start still blocks
        // commands for 200 ms.
        if (isDebounced()) {
            return CommandResult.COMMAND_TO_FAST
        }

        if (voiceRecorder.state.value !is VoiceRecorder.RecorderState.IdleState) {
            return CommandResult.REC_IN_PROGRESS
        }

        if (!isAnyOutputSelected()) {
            return CommandResult.NO_OUTPUT_SELECTED
        }

        if (!recordingPermissionHelper.hasPermission()) {
            return CommandResult.NO_PERMISSION
        }

        // OK only means the start was queued; the recorder may still refuse it, which the idle
        // wait below covers.
        uiMuteNotificationsManager.mute()
        serviceScope.launch {
            val isTrialExpired = isTrialExpired()
            voiceRecorder.start(activity, serviceScope, isTrialExpired)
            // the volume comes back once no recording runs: refused at its start, ended by the
            // recorder itself (trial cut, error) or by the stop command
            voiceRecorder.state.first { it is VoiceRecorder.RecorderState.IdleState }
            uiMuteNotificationsManager.unmute()
        }

        return CommandResult.OK
    }

    fun resumeRecording() {
        if (isDebounced()) {
            return
        }
        else {
            serviceScope.launch {
                voiceRecorder.resume()
            }
        }
    }

    fun restartRecording(activity: Activity) {
        if (isDebounced()) {
            return
        }
        else {
            serviceScope.launch {
                // Stop runs before the expiry check and start in the same coroutine, so they
                // happen in that order; no mute or idle checks apply here.
                voiceRecorder.stop(true)
                val isTrialExpired = isTrialExpired()
                voiceRecorder.start(activity, serviceScope, isTrialExpired)
            }
        }
    }

    fun pauseRecording() {
        if (isDebounced()) {
            return
        }
        else {
            serviceScope.launch {
                voiceRecorder.pause()
            }
        }
    }

    /**
     * Values follow the order in which startRecording checks its conditions.
     */
    enum class CommandResult {
        OK,
        REC_IN_PROGRESS,
        NO_OUTPUT_SELECTED,
        NO_PERMISSION,
        COMMAND_TO_FAST
    }
}
