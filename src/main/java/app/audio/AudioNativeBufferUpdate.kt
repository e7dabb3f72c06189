package app.audio

import audio.options.CaptureOptions

// Preference transform that picks the native or the safe processing mode.
internal class AudioNativeBufferUpdate(
    private val useNative: Boolean
) : suspend (CaptureOptions) -> CaptureOptions {

    override suspend fun invoke(currentPreferences: CaptureOptions): CaptureOptions {
        val updatedOptions = currentPreferences.toBuilder()
            .setMode(if (useNative) CaptureOptions.ProcessingMode.NATIVE else CaptureOptions.ProcessingMode.SAFE)
            .build()
        return updatedOptions
    }
}
