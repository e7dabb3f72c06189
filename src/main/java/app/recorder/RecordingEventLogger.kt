/*
 * Fills an analytics Bundle with the recording's output choices, encoder name, stereo flag, target
 * buffer size and sample rate, all fixed when the object is built.
 */
package app.recorder

import android.os.Bundle
import audiosettings.AudioSettings
import recording.RecordingParams

internal class RecordingEventLogger(
    private val params: RecordingParams,
    private val settings: AudioSettings,
    private val targetBufferSize: Int,
    private val sampleRate: Int
) : (Bundle) -> Unit {

    override operator fun invoke(bundle: Bundle) {
        bundle.putBoolean("recording_to_speaker", params.recordToSpeaker)
        bundle.putBoolean("recording_to_file", params.recordToFile)
        bundle.putString("recording_file_format", params.selectedEncoder.toString())
        bundle.putBoolean("recording_stereo", settings.stereo)
        bundle.putInt("recording_target_buffer_size", targetBufferSize)
        bundle.putInt("recording_sample_rate", sampleRate)
        // The delay key is written only when recording to the speaker, so without speaker output
        // the Bundle has no delay entry at all.
        if (params.recordToSpeaker) {
            bundle.putLong("recording_delay_ms", params.delayMs)
        }
    }
}
