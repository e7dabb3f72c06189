/*
 * Reads the stored recording delay synchronously and writes new delay values without blocking.
 */
package eu.eltator.playbackmic.ui.features.recorder.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.RecordingPrefRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DelaySetterViewModel(private val recordingPrefRepo: RecordingPrefRepository) : ViewModel() {

  /**
   * The write still in progress, kept so a newer updateDelay can cancel it; during rapid changes
   * this reduces earlier writes, leaving the latest value as the one intended to persist.
   */
  private var delayJob: Job? = null

  // Blocks the caller until the stored delay has been read
  val delay: Long
    get() = runBlocking {
      recordingPrefRepo.loadRecordingConfig().delay
    }

  fun updateDelay(delay: Long) {
    delayJob?.cancel()
    delayJob = viewModelScope.launch {
      recordingPrefRepo.setDelay(delay)
    }
  }
}
