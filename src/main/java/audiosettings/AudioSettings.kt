package audiosettings

import android.media.AudioDeviceInfo

/** The capture settings read from the audio store, as the recorder and the settings sheet use them. */
data class AudioSettings(
    val preferredInputDevice: AudioDeviceInfo?,
    val callMode: Boolean,
    val bluetoothMic: Boolean,
    val stereo: Boolean,
    val outputToSpeaker: Boolean,
    val audioInput: AudioInputMode,
    val shouldUseDeviceSampleRate: Boolean,
    val bufferSize: BufferSize,
)

enum class AudioInputMode { DEFAULT, AUTOMATIC, VOICE_COMMUNICATION, VOICE_PERFORMANCE, UNPROCESSED, MIC }

sealed class BufferSize {
    object Safe : BufferSize()
    object Native : BufferSize()
    data class Custom(val size: Int) : BufferSize()
}
