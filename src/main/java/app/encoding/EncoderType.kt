package app.encoding

/** The file formats a recording can be written in. */
enum class EncoderType { ACC, WAV }
