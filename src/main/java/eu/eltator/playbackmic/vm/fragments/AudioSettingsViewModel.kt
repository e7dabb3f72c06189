/*
 * Exposes the audio preferences held by AudioSettingsManager to the UI and sends edits back to it.
 * Reads go through audioSettingsFlow, which turns each library AudioSettings emission into an
 * AudioSettingsState via toUiState. Each setter launches a coroutine in viewModelScope that calls
 * the matching manager method, so it returns before the change is applied. Input modes are
 * converted both ways between this class's AudioInputMode and audiosettings.AudioInputMode.
 */
package eu.eltator.playbackmic.vm.fragments

import android.media.AudioDeviceInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audio.AudioSettingsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AudioSettingsViewModel(
    private val audioSettingsManager: AudioSettingsManager,
) : ViewModel() {

    /**
     * UI snapshot. sampleRateState is null when the manager reports that the device sample rate is
     * already used. nativeBufferSize is true only for BufferSize.Native.
     */
    data class AudioSettingsState(
        val preferredInputDevice: AudioDeviceInfo?,
        val callMode: Boolean,
        val bluetoothMic: Boolean,
        val outputToSpeaker: Boolean,
        val audioInput: AudioInputMode,
        val stereo: Boolean,
        val sampleRateState: SampleRatePickerState?,
        val nativeBufferSize: Boolean,
    )

    data class SampleRatePickerState(
        val shouldUseDeviceSampleRate: Boolean,
        val deviceSampleRate: Int,
        val defaultSampleRate: Int,
    )

    /**
     * Matches audiosettings.AudioInputMode constant for constant. Adding a constant to either enum
     * stops the when expressions below from compiling until both mappings cover it.
     */
    enum class AudioInputMode {
        DEFAULT,

        AUTOMATIC,

        MIC,

        VOICE_COMMUNICATION,

        UNPROCESSED,

        VOICE_PERFORMANCE,
    }

    /**
     * Because this is a getter, each access builds a new mapped Flow rather than sharing one.
     */
    val audioSettingsFlow: Flow<AudioSettingsState>
        get() = audioSettingsManager.getAudioPrefsFlow().map {
            toUiState(it)
        }

    /**
     * Also a getter, so the manager is queried on every read and the list can differ between
     * reads.
     */
    val inputDevices: List<AudioDeviceInfo>
        get() = audioSettingsManager.getAvailableAudioInputDevices()

    val audioInputModes: List<AudioInputMode>
        get() = audioSettingsManager.getAvailableModes().map { mode: audiosettings.AudioInputMode ->
            fromLibraryInputMode(mode)
        }

    /**
     * Every setter follows this fire-and-forget pattern. The call is cancelled if the ViewModel is
     * cleared first, and any failure never reaches the caller.
     */
    fun setAudioInputMode(newMode: AudioInputMode) {
        viewModelScope.launch {
            audioSettingsManager.setAudioInputMode(toLibraryInputMode(newMode))
        }
    }

    fun setBluetoothMic(enabled: Boolean) {
        viewModelScope.launch {
            audioSettingsManager.setBluetoothMic(enabled)
        }
    }

    fun setCallMode(enabled: Boolean) {
        viewModelScope.launch {
            audioSettingsManager.setCallMode(enabled)
        }
    }

    fun setOutputToSpeaker(enabled: Boolean) {
        viewModelScope.launch {
            audioSettingsManager.setOutputToSpeaker(enabled)
        }
    }

    fun setPreferredInputDeviceId(deviceId: Int?) {
        viewModelScope.launch {
            audioSettingsManager.setPreferredInputDeviceId(deviceId)
        }
    }

    fun setShouldUseDeviceSampleRate(enabled: Boolean) {
        viewModelScope.launch {
            audioSettingsManager.setShouldUseDeviceSampleRate(enabled)
        }
    }

    /**
     * Pairs with nativeBufferSize in toUiState, which reads back bufferSize == BufferSize.Native.
     */
    fun setShouldUseNativeBufferSize(enabled: Boolean) {
        viewModelScope.launch {
            audioSettingsManager.setShouldUseNativeByteBuffer(enabled)
        }
    }

    fun setStereo(enabled: Boolean) {
        viewModelScope.launch {
            audioSettingsManager.setStereo(enabled)
        }
    }

    /**
     * Runs on every emission and queries the manager again for isDeviceSampleRateUsed and both
     * sample rates instead of taking them from libState. When that check is false, the picker gets
     * libState's flag, getSampleRate(true) as deviceSampleRate and getSampleRate(false) as
     * defaultSampleRate.
     */
    private fun toUiState(libState: audiosettings.AudioSettings): AudioSettingsState {
        return AudioSettingsState(
            preferredInputDevice = libState.preferredInputDevice,
            callMode = libState.callMode,
            bluetoothMic = libState.bluetoothMic,
            outputToSpeaker = libState.outputToSpeaker,
            audioInput = fromLibraryInputMode(libState.audioInput),
            stereo = libState.stereo,
            sampleRateState = if (audioSettingsManager.isDeviceSampleRateUsed()) null else SampleRatePickerState(
                libState.shouldUseDeviceSampleRate,
                audioSettingsManager.getSampleRate(true),
                audioSettingsManager.getSampleRate(false)
            ),
            nativeBufferSize = libState.bufferSize == audiosettings.BufferSize.Native
        )
    }

    private fun toLibraryInputMode(mode: AudioInputMode): audiosettings.AudioInputMode {
        return when (mode) {
            AudioInputMode.DEFAULT -> audiosettings.AudioInputMode.DEFAULT
            AudioInputMode.AUTOMATIC -> audiosettings.AudioInputMode.AUTOMATIC
            AudioInputMode.MIC -> audiosettings.AudioInputMode.MIC
            AudioInputMode.VOICE_COMMUNICATION -> audiosettings.AudioInputMode.VOICE_COMMUNICATION
            AudioInputMode.UNPROCESSED -> audiosettings.AudioInputMode.UNPROCESSED
            AudioInputMode.VOICE_PERFORMANCE -> audiosettings.AudioInputMode.VOICE_PERFORMANCE
        }
    }

    private fun fromLibraryInputMode(mode: audiosettings.AudioInputMode): AudioInputMode {
        return when (mode) {
            audiosettings.AudioInputMode.DEFAULT -> AudioInputMode.DEFAULT
            audiosettings.AudioInputMode.AUTOMATIC -> AudioInputMode.AUTOMATIC
            audiosettings.AudioInputMode.MIC -> AudioInputMode.MIC
            audiosettings.AudioInputMode.VOICE_COMMUNICATION -> AudioInputMode.VOICE_COMMUNICATION
            audiosettings.AudioInputMode.UNPROCESSED -> AudioInputMode.UNPROCESSED
            audiosettings.AudioInputMode.VOICE_PERFORMANCE -> AudioInputMode.VOICE_PERFORMANCE
        }
    }

}
