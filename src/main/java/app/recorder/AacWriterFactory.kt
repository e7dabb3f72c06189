package app.recorder

import app.recording.AacFileWriter

/**
 * Function object that builds a new AacFileWriter on each call.
 */
internal object AacWriterFactory : () -> AacFileWriter {
    override operator fun invoke(): AacFileWriter = AacFileWriter()
}
