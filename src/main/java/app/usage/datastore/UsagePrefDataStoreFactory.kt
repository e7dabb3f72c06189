package app.usage.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import audio.options.SessionOptions
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

/**
 * A factory for creating usage preference datastore instances.
 */
internal object UsagePrefDataStoreFactory {
	/**
	 * Creates a [DataStore] instance with the given [mainScope] and [applicationContext].
	 *
	 * @param mainScope The coroutine scope to use for DataStore operations.
	 * @param applicationContext The application context to use for DataStore operations.
	 *
	 * @return A [DataStore] instance for usage preferences.
	 */
	fun create(
		applicationContext: Context, mainScope: CoroutineScope
	): DataStore<SessionOptions> = DataStoreFactory.create(
		serializer = UsagePrefSerializer(),
		corruptionHandler = ReplaceFileCorruptionHandler {
			AppLogger.log(it)
			SessionOptions.getDefaultInstance()
		},
		migrations = generateMigrations(applicationContext),
		scope = mainScope,
		produceFile = { applicationContext.dataStoreFile("usage_pref.pb") },
	)

	private fun generateMigrations(
		context: Context,
	): List<DataMigration<SessionOptions>> = listOf(SharedPreferencesMigration(
		context = context, sharedPreferencesName = "mic_pref", keysToMigrate = setOf(
			"app_in_background", "tuk", "trial_expired_acknowledged", "app_rated", "app_version"
		), migrate = { prefs, currentData ->
			with(currentData.toBuilder()) {
				getLongPref(prefs, "tuk")?.let { setTimeout(if (it > 1_000_000_000_000L) 0 else it) }
				getBooleanPref(prefs, "trial_expired_acknowledged")?.let { setWakeLock(it) }
				getBooleanPref(prefs, "app_rated")?.let { setKeepAlive(it) }
				build()
			}
		})
	)

	private fun getLongPref(prefs: SharedPreferencesView, key: String): Long? {
		return if (key in prefs) prefs.getLong(key, -1L) else null
	}

	private fun getBooleanPref(prefs: SharedPreferencesView, key: String): Boolean? {
		return if (key in prefs) prefs.getBoolean(key, false) else null
	}
}
