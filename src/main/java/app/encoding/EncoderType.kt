package app.encoding

import util.TextUtils

/** The file formats a recording can be written in, with their file extensions. */
enum class EncoderType(val extension: String) {
    ACC("m4a"), WAV("wav");

    /** Playing time in ms of a file of this size: AAC at 64 kbit/s, or 16-bit mono 44.1 kHz WAV after its header. */
    fun estimateDuration(bytes: Long): Long = when (this) {
        ACC -> bytes * 8 / 64
        WAV -> maxOf(0L, bytes - 44) * 1000 / (44100 * 2)
    }

    fun formatDuration(bytes: Long): String = TextUtils.formatDuration(estimateDuration(bytes))

    /** The format's sample description, e.g. "64 kbit/s, 44.1 kHz". */
    fun describe(sampleRate: Int): String = when (this) {
        ACC -> "64 kbit/s, ${sampleRate / 1000.0} kHz"
        WAV -> "16 bit, ${sampleRate / 1000.0} kHz"
    }

    companion object {
        @JvmStatic
        fun fromExtension(extension: String): EncoderType? = entries.firstOrNull { it.extension.equals(extension, ignoreCase = true) }
    }
}
