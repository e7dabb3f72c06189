/*
 * Fills an analytics Bundle that describes a finished recording. Routing flags and stereo come
 * from the settings, output and encoder choices come from the params, and the duration is passed
 * in. Two values are read live from the recorder instead of from fields.
 */
package app.recorder

import android.os.Bundle
import audiosettings.AudioSettings
import recording.RecordingParams

/**
 * Snapshot of audio routing, device and output choices taken when recording finishes.
 */
internal class RecordingFinishedLogger(
    private val settings: AudioSettings,
    private val recorder: VoiceRecorderImpl,
    private val params: RecordingParams,
    private val durationMs: Long
) : (Bundle) -> Unit {

    override operator fun invoke(bundle: Bundle) {
        bundle.putBoolean("recording_audio_call_mode", settings.callMode)
        bundle.putBoolean("recording_audio_bt", settings.bluetoothMic)
        bundle.putBoolean("recording_audio_speaker", settings.outputToSpeaker)
        bundle.putBoolean("recording_stereo", settings.stereo)
        // Mode and sample rate are read from the recorder's managers when invoke runs, so they
        // show the state at that moment, not at construction.
        bundle.putInt("recording_mic_mode", recorder.audioManager.mode)
        bundle.putInt("recording_sample_rate", recorder.settingsManager.getSampleRate(settings.shouldUseDeviceSampleRate))
        // When no preferred input device is set, the logged device id is -1.
        bundle.putInt("recording_mic_device", settings.preferredInputDevice?.id ?: -1)
        bundle.putBoolean("recording_to_speaker", params.recordToSpeaker)
        bundle.putBoolean("recording_to_file", params.recordToFile)
        bundle.putString("recording_file_format", params.selectedEncoder.toString())
        bundle.putLong("recording_duration", durationMs)
    }
}
