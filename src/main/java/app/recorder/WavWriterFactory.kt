package app.recorder

import app.recording.WavFileWriterFactory

/**
 * Function object that builds a new WavFileWriterFactory on each call.
 */
internal object WavWriterFactory : () -> WavFileWriterFactory {
    override operator fun invoke(): WavFileWriterFactory = WavFileWriterFactory()
}
