/*
 * Builds the DataStore that keeps RecordingFormat settings in recording_pref.pb and seeds it from
 * the old mic_pref SharedPreferences. Each legacy key is copied onto the current data only when it
 * is present, so absent keys keep the stored or default values. A corrupt file is logged and
 * replaced with the default instance.
 */
package data.recording

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import logging.AppLogger
import audio.options.RecordingFormat
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the [DataStore] of [RecordingFormat]
 */
object RecordingPrefDataStoreFactory {
    /**
     * The values of the old [android.content.SharedPreferences] are migrated to [DataStore].
     */
    private fun generateMigrations(context: Context): List<DataMigration<RecordingFormat>> {
        return listOf(
                SharedPreferencesMigration<RecordingFormat>(
                        context = context, sharedPreferencesName = "mic_pref",
                        keysToMigrate = setOf("export_to_file", "export_to_speaker", "delay", "encoder"),
                        migrate = { prefs, currentData ->
                            currentData.toBuilder().apply {
                                // The legacy delay value goes to the sample rate. The helper
                                // returns null when the key is absent, so the builder field is
                                // left untouched.
                                readLongPref(prefs, "delay")?.also { setSampleRate(it) }
                                readBooleanPref(prefs, "export_to_file")?.also { setStereo(it) }
                                readBooleanPref(prefs, "export_to_speaker")?.also { setCompressed(it) }
                                // Only the strings wav and acc map to a codec. Null or any other
                                // string leaves the encoding unchanged; for example, mp3 yields
                                // null and setEncoding is skipped.
                                prefs.getString("encoder", null).also {
                                    val encoder: RecordingFormat.Codec? = when (it) {
                                        "wav" -> RecordingFormat.Codec.WAV
                                        "acc" -> RecordingFormat.Codec.ACC
                                        else -> null
                                    }
                                    encoder?.also { setEncoding(it) }
                                }
                            }.build()
                        }
                ),
        )
    }

    /**
     * contains is checked first so that a missing key yields null rather than the fallback, which
     * lets callers tell an absent key from a stored value.
     */
    private fun readLongPref(prefs: SharedPreferencesView, key: String): Long? =
            if (prefs.contains(key)) prefs.getLong(key, -1L) else null

    private fun readBooleanPref(prefs: SharedPreferencesView, key: String): Boolean? =
            if (prefs.contains(key)) prefs.getBoolean(key, false) else null

    fun createRecordingPrefs(applicationContext: Context, mainScope: CoroutineScope): DataStore<RecordingFormat> = DataStoreFactory.create(
            serializer = RecordingFormatSerializer(), corruptionHandler = ReplaceFileCorruptionHandler {
                // Logging and then returning the default instance lets reads go on with defaults
                // instead of failing.
                AppLogger.logCorruption(it)
                RecordingFormat.getDefaultInstance()
            },
            migrations = RecordingPrefDataStoreFactory.generateMigrations(applicationContext),
            scope = mainScope, produceFile = { applicationContext.dataStoreFile("recording_pref.pb") }
    )
}
