package app.encoding

/** The file formats a recording can be written in, with their file extensions. */
enum class EncoderType(val extension: String) { ACC("m4a"), WAV("wav") }
