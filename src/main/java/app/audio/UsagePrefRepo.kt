package app.audio

import androidx.datastore.core.DataStore
import audio.options.SessionOptions
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.AppLogger
import model.UsageSettings

/**
 * DataStore layer for the app's usage settings.
 */
class UsagePrefRepo(
  private val usagePrefDataStore: DataStore<SessionOptions>,
) {
  suspend fun setIsPro(value: Boolean) {
    usagePrefDataStore.updateData { currentPreferences ->
      currentPreferences.toBuilder().apply { setPreBuffer(value) }.build()
    }
  }

  suspend fun setAppRated() {
    usagePrefDataStore.updateData { currentPreferences ->
      currentPreferences.toBuilder().apply { setKeepAlive(true) }.build()
    }
  }

  suspend fun setTrialExpiredAcknowledged() {
    usagePrefDataStore.updateData { currentPreferences ->
      currentPreferences.toBuilder().apply { setWakeLock(true) }.build()
    }
  }

  /**
   * Adds usageMs to the stored timeout inside one updateData transform, so concurrent calls each
   * see the latest value and none is lost.
   */
  suspend fun addUsageTime(usageMs: Long) {

    usagePrefDataStore.updateData { currentPreferences ->
      currentPreferences.toBuilder().apply { setTimeout(currentPreferences.timeout + usageMs) }.build()
    }
  }

  /**
   * Returns the current snapshot once; read errors are not caught here, unlike the flow variant.
   */
  suspend fun getUsageSettings() = usagePrefDataStore.data.first().toSettings()

  // Falls back to the default preferences when reading fails with an IOException.
  val usageSettingsFlow get() =
    usagePrefDataStore.data
      .catch { e ->
        if (e is IOException) {
          AppLogger.error("Error reading sort order preferences.", e)
          // After an IOException the flow emits the default instance, so collectors get default
          // settings instead of an error.
          emit(SessionOptions.getDefaultInstance())
        } else {
          // Any other exception is rethrown and ends the flow for its collectors.
          throw e
        }
      }
      .map { it.toSettings() }

  /**
   * The stored fields carry other names: preBuffer holds Pro, timeout the usage time, wakeLock
   * the acknowledged trial end and keepAlive the app rating.
   */
  private fun SessionOptions.toSettings() =
    UsageSettings(
      isPro = preBuffer,
      totalUsageMillis = timeout,
      trialExpiredAcknowledged = wakeLock,
      appRated = keepAlive,
    )
}
