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
      currentPreferences.toBuilder().apply { isProVersion = value }.build()
    }
  }

  suspend fun setAppRated() {
    usagePrefDataStore.updateData { currentPreferences ->
      currentPreferences.toBuilder().apply { appRated = true }.build()
    }
  }

  suspend fun setTrialExpiredAcknowledged() {
    usagePrefDataStore.updateData { currentPreferences ->
      currentPreferences.toBuilder().apply { trialExpiredAcknowledged = true }.build()
    }
  }

  /**
   * Adds usageMs to the stored timeout inside one updateData transform, so concurrent calls each
   * see the latest value and none is lost.
   */
  suspend fun addUsageTime(usageMs: Long) {

    usagePrefDataStore.updateData { currentPreferences ->
      currentPreferences.toBuilder().apply { timeout += usageMs }.build()
    }
  }

  /**
   * Returns the current snapshot once; read errors are not caught here, unlike the flow variant.
   */
  suspend fun getUsageSettings() = usagePrefDataStore.data.first().toSettings()

  // Falls back to the default preferences when reading fails with an IOException.
  fun getUsageSettingsFlow() =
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
   * Field names do not match across this mapping: isProVersion feeds preBuffer,
   * trialExpiredAcknowledged feeds wakeLock, and appRated feeds keepAlive.
   */
  private fun SessionOptions.toSettings() =
    UsageSettings(
      preBuffer = isProVersion,
      timeout = timeout,
      wakeLock = trialExpiredAcknowledged,
      keepAlive = appRated,
    )
}
