package app.recorder

import app.recording.AccFileWriterFactory

/**
 * Function object that builds a new AccFileWriterFactory on each call.
 */
internal object AacWriterFactory : () -> AccFileWriterFactory {
    override operator fun invoke(): AccFileWriterFactory = AccFileWriterFactory()
}
