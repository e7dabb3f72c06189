/*
 * Reads and saves the recording delay for a dialog: reads block the caller, while writes run in
 * viewModelScope.
 */
package eu.eltator.playbackmic.vm.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.audio.RecordingPrefRepo

internal class DelaySetterDFViewModel(
    private val recordingPrefRepo: RecordingPrefRepo
) : ViewModel() {

    private var delayJob: Job? = null

    // Blocks the caller until the stored settings have been read.
    fun getDelayMs(): Long =
        runBlocking { recordingPrefRepo.getRecordingSettings().delayMs }

    /**
     * Any earlier write still running is cancelled first, so only the latest delay keeps being
     * written; the job also stops when viewModelScope is cancelled.
     */
    fun setDelay(delayMs: Long) {
        delayJob?.cancel()
        delayJob = viewModelScope.launch {
            recordingPrefRepo.setDelayMs(delayMs)
        }
    }
}
