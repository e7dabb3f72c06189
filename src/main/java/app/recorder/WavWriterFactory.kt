package app.recorder

import app.recording.WavFileWriter

/**
 * Function object that builds a new WavFileWriter on each call.
 */
internal object WavWriterFactory : () -> WavFileWriter {
    override operator fun invoke(): WavFileWriter = WavFileWriter()
}
