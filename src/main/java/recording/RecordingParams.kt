package recording

import app.encoding.EncoderType

/** The outputs and delay chosen for the next recording, as stored in the recording store. */
data class RecordingParams(
    val delayMs: Long,
    val recordToFile: Boolean,
    val recordToSpeaker: Boolean,
    val selectedEncoder: EncoderType,
)
