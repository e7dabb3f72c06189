package logging

import timber.log.Timber

/** Reports the app's errors and caught exceptions through Timber (and so to crash logging). */
object AppLogger {
    fun error(message: String, t: Throwable) = Timber.e(t, message)
    fun logError(message: String, t: Throwable) = Timber.e(t, message)
    fun log(t: Throwable) = Timber.e(t)
    fun logCorruption(t: Throwable) = Timber.e(t)
    fun logException(t: Throwable) = Timber.e(t)
    fun recordException(t: Throwable) = Timber.e(t)
    fun debug(message: String) = Timber.d(message)
    /** Logs a warning and returns the logger, so a caught exception can follow: warn(msg).log(e). */
    fun warn(message: String) = apply { Timber.w(message) }
}
