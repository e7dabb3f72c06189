/*
 * Connects the audio settings dialog to AudioSettingsManager. Each settings value the manager
 * emits is mapped into an immutable AudioSettingsState, and the manager's AudioInputMode is
 * converted to the dialog's own AudioInput enum and back. User changes go through setters that
 * launch the matching manager call in viewModelScope and return at once. The dialog sees a change
 * only when the manager emits a new value on state.
 */
package eu.eltator.playbackmic.ui.features.recorder.dialogs

import android.media.AudioDeviceInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.AudioInputMode
import model.AudioSettings
import model.BufferSizeOptions
import manager.AudioSettingsManager

class AudioSettingsViewModel(
  private val audioSettingsManager: AudioSettingsManager,
) : ViewModel() {

  /**
   * One snapshot for the dialog to render; a null sampleRateState tells the dialog not to show the
   * sample rate picker.
   */
  data class AudioSettingsState(
    val preferredInputDevice: AudioDeviceInfo?,
    val callMode: Boolean,
    val bluetoothMic: Boolean,
    val outputToSpeaker: Boolean,
    val audioInput: AudioInput,
    val stereo: Boolean,
    val sampleRateState: SampleRatePickerState?,
    val nativeBufferSize: Boolean,
  )

  data class SampleRatePickerState(
    val shouldUseDeviceSampleRate: Boolean,
    val deviceSampleRate: Int,
    val defaultSampleRate: Int,
  )

  enum class AudioInput {
    DEFAULT,
    AUTOMATIC,
    MIC,
    VOICE_COMMUNICATION,
    UNPROCESSED,
    VOICE_PERFORMANCE,
  }

  /**
   * A one-to-one mapping; because the when is exhaustive, adding a value to AudioInputMode fails
   * to compile until a branch is added here and in the reverse mapping below.
   */
  private fun AudioInputMode.toUiAudioInput(): AudioInput = when (this) {
    AudioInputMode.DEFAULT -> AudioInput.DEFAULT
    AudioInputMode.AUTOMATIC -> AudioInput.AUTOMATIC
    AudioInputMode.MIC -> AudioInput.MIC
    AudioInputMode.VOICE_COMMUNICATION -> AudioInput.VOICE_COMMUNICATION
    AudioInputMode.UNPROCESSED -> AudioInput.UNPROCESSED
    AudioInputMode.VOICE_PERFORMANCE -> AudioInput.VOICE_PERFORMANCE
  }

  private fun AudioInput.toManagerAudioInput(): AudioInputMode = when (this) {
    AudioInput.DEFAULT -> AudioInputMode.DEFAULT
    AudioInput.AUTOMATIC -> AudioInputMode.AUTOMATIC
    AudioInput.MIC -> AudioInputMode.MIC
    AudioInput.VOICE_COMMUNICATION -> AudioInputMode.VOICE_COMMUNICATION
    AudioInput.UNPROCESSED -> AudioInputMode.UNPROCESSED
    AudioInput.VOICE_PERFORMANCE -> AudioInputMode.VOICE_PERFORMANCE
  }

  /**
   * Sample rates are asked of the manager again on every emitted settings value, not cached.
   * nativeBufferSize is true only for BufferSizeOptions.Size.NATIVE, and false for every other
   * size.
   */
  private fun AudioSettings.toUiState(): AudioSettingsState {
    return AudioSettingsState(
      preferredInputDevice = preferredInputDevice,
      callMode = callMode,
      bluetoothMic = bluetoothMic,
      outputToSpeaker = outputToSpeaker,
      audioInput = audioInput.toUiAudioInput(),
      stereo = stereo,
      // No sample rate picker when the manager hides it
      sampleRateState = if (audioSettingsManager.isSampleRateHidden()) null else SampleRatePickerState(
        shouldUseDeviceSampleRate = shouldUseDeviceSampleRate,
        deviceSampleRate = audioSettingsManager.sampleRate(true),
        defaultSampleRate = audioSettingsManager.sampleRate(false),
      ),
      nativeBufferSize = bufferSize == BufferSizeOptions.Size.NATIVE,
    )
  }

  /**
   * Each read builds a new mapped flow, so a collector should keep one reference rather than read
   * this property repeatedly.
   */
  val state: Flow<AudioSettingsState>
    get() = audioSettingsManager.observe().map { it.toUiState() }

  /**
   * Asked of the manager on every read, so it reflects devices present at that moment.
   */
  val inputDevices: List<AudioDeviceInfo>
    get() = audioSettingsManager.inputDevices()

  val inputModes: List<AudioInput>
    get() = audioSettingsManager.inputModes().map { it.toUiAudioInput() }

  /**
   * Like every setter below, this launches the write and returns without waiting; the job is
   * cancelled if the ViewModel is cleared first.
   */
  fun setInputMode(newMode: AudioInput) {
    viewModelScope.launch { audioSettingsManager.setInputMode(newMode.toManagerAudioInput()) }
  }

  fun setCallMode(enabled: Boolean) {
    viewModelScope.launch { audioSettingsManager.setCallMode(enabled) }
  }

  fun setBluetoothMic(enabled: Boolean) {
    viewModelScope.launch { audioSettingsManager.setBluetoothMic(enabled) }
  }

  fun setOutputToSpeaker(enabled: Boolean) {
    viewModelScope.launch { audioSettingsManager.setOutputToSpeaker(enabled) }
  }

  fun setSampleRate(sampleRate: Int?) {
    viewModelScope.launch { audioSettingsManager.setSampleRate(sampleRate) }
  }

  fun setStereo(enabled: Boolean) {
    viewModelScope.launch { audioSettingsManager.setStereo(enabled) }
  }

  fun setNativeBufferSize(enabled: Boolean) {
    viewModelScope.launch { audioSettingsManager.setNativeBufferSize(enabled) }
  }

  fun setAutoGainControl(enabled: Boolean) {
    viewModelScope.launch { audioSettingsManager.setAutoGainControl(enabled) }
  }
}
