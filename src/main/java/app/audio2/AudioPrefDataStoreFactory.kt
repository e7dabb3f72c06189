/*
 * Builds the DataStore that keeps CaptureOptions in a file named audio_pref.pb, combining a file
 * location, a fallback for unreadable data and a one-time import from the older "mic_pref"
 * SharedPreferences. createDataStore passes the serializer, the corruption handler, the migration
 * list, the caller's scope and the file provider to DataStoreFactory.create. The migration reads
 * legacy values through two nullable helpers, so a field is overwritten only when its old key was
 * actually stored.
 */
package app.audio2

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import audio.options.CaptureOptions
import java.io.File
import kotlinx.coroutines.CoroutineScope

object AudioPrefDataStoreFactory {

    /**
     * DataStore calls this provider to locate its file; dataStoreFile places it in the app's
     * datastore directory under the files directory.
     */
    class AudioPrefFileProvider(private val context: Context, ) : () -> File {

        override fun invoke(): File {
            return context.dataStoreFile("audio_pref.pb")
        }

    }

    class AudioPrefDefaultFallback : (CorruptionException) -> CaptureOptions {

        /**
         * When the stored bytes can't be parsed, the error is logged and the file is replaced with
         * default CaptureOptions, so saved settings are lost instead of every read failing.
         */
        override fun invoke(ce: CorruptionException): CaptureOptions {
            timber.log.Timber.e(ce)
            return CaptureOptions.getDefaultInstance()
        }

        companion object {
            private val instance = AudioPrefDefaultFallback()
            val fallback = instance
        }
    }

    private fun generateMigrations(applicationContext: Context): List<DataMigration<CaptureOptions>> {
        // SharedPreferencesMigration runs only while at least one of these keys still exists in
        // mic_pref, and after migrating it removes just these keys.
        val knownKeys = setOf(
            "audio_input_device_id",
            "audio_call_mode",
            "audio_bt",
            "audio_input_stereo",
            "audio_output_to_speaker",
            "audio_input")
        val migrations = SharedPreferencesMigration<CaptureOptions>(
            applicationContext,
            "mic_pref",
            knownKeys,
            migrate = { prefs, currentData ->
                val dataBuilder = currentData.toBuilder()

                prefs.readInt("audio_input_device_id")?.also { dataBuilder.setLevel(it) }
                prefs.readBoolean("audio_call_mode" )?.also { dataBuilder.setEnabled(it) }
                prefs.readBoolean("audio_bt" )?.also { dataBuilder.setEchoCancel(it) }
                prefs.readBoolean("audio_input_stereo" )?.also { dataBuilder.setAutoGain(it) }
                prefs.readBoolean("audio_output_to_speaker")?.also { dataBuilder.setTrimSilence(it) }
                prefs.getString("audio_input", null)?.let {
                    // Any stored text outside these six names maps to null, so the source field
                    // keeps the value already in currentData.
                    when(it) {
                        "DEFAULT" -> CaptureOptions.InputSource.DEFAULT
                        "VOICE_PERFORMANCE" -> CaptureOptions.InputSource.VOICE_PERFORMANCE
                        "MIC" -> CaptureOptions.InputSource.MIC
                        "AUTOMATIC" -> CaptureOptions.InputSource.AUTOMATIC
                        "UNPROCESSED" -> CaptureOptions.InputSource.UNPROCESSED
                        "VOICE_COMMUNICATION" -> CaptureOptions.InputSource.VOICE_COMMUNICATION
                        else -> null
                    }
                }?.also { dataBuilder.setSource(it) }

                dataBuilder.build()
            })
        return listOf(migrations)
    }


    /**
     * A missing key yields null so the caller leaves the field as it is; the -1 default is not
     * used because presence is checked first.
     */
    private fun SharedPreferencesView.readInt(key: String): Int? {
        return if (contains(key)) {
            getInt(key, -1)
        } else null
    }


    private fun SharedPreferencesView.readBoolean(key: String): Boolean? {
        return if (contains(key)) {
            getBoolean(key, false)
        } else null
    }

    /**
     * The given scope runs DataStore's I/O. DataStore allows one active instance per file in a
     * process, so this should be called once and the result shared.
     */
    fun createDataStore(applicationContext: Context, mainScope: CoroutineScope): DataStore<CaptureOptions> {
        return DataStoreFactory.create(
            AudioPrefCaptureOptionsSerializer(),
            ReplaceFileCorruptionHandler(AudioPrefDefaultFallback.fallback),
            generateMigrations(applicationContext),
            mainScope,
            AudioPrefFileProvider(applicationContext)
        )
    }
}
