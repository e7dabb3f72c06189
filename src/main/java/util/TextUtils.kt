package util

import java.util.Locale

/** Durations as the screens and the notification show them. */
object TextUtils {
    /** m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatDuration(durationMs: Long, locale: Locale? = null): String {
        val seconds = durationMs / 1000
        val formatLocale = locale ?: Locale.US
        return if (seconds >= 3600) String.format(formatLocale, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        else String.format(formatLocale, "%d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun formatTime(ms: Int): String = formatDuration(ms.toLong())
}
