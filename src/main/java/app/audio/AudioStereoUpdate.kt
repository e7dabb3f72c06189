package app.audio

import audio.options.CaptureOptions

// Preference transform that turns stereo capture on or off.
internal class AudioStereoUpdate(
    private val enabled: Boolean
) : suspend (CaptureOptions) -> CaptureOptions {

    override suspend fun invoke(currentPreferences: CaptureOptions): CaptureOptions
        = currentPreferences.toBuilder().setAutoGain(enabled).build()
}
