package app.recorder

import android.os.Bundle
import audio.AudioSettings
import audio.RecordingParams

/**
 * Snapshot of audio routing, device and output choices taken when recording starts.
 */
internal class RecordingStartLogger(
    private val settings: AudioSettings,
    private val recorder: VoiceRecorderImpl,
    private val params: RecordingParams,
    private val durationMs: Long
) : (Bundle) -> Unit {

    override operator fun invoke(bundle: Bundle) {
        bundle.putBoolean("recording_audio_call_mode", settings.isCallMode)
        bundle.putBoolean("recording_audio_bt", settings.isBluetooth)
        bundle.putBoolean("recording_audio_speaker", settings.isSpeaker)
        bundle.putBoolean("recording_stereo", settings.isStereo)
        // The audio manager's mode is read at call time, not taken from the settings.
        bundle.putInt("recording_mic_mode", recorder.audioManager.mode)
        // Logs the rate resolved by settingsManager rather than the raw setting.
        bundle.putInt("recording_sample_rate", recorder.settingsManager.sampleRateFor(settings.sampleRate))
        // -1 is logged when no specific input device is set.
        bundle.putInt("recording_mic_device", settings.audioDevice?.id ?: -1)
        bundle.putBoolean("recording_to_speaker", params.isToSpeaker)
        bundle.putBoolean("recording_to_file", params.isToFile)
        bundle.putString("recording_file_format", params.format.toString())
        bundle.putLong("recording_duration", durationMs)
    }
}
