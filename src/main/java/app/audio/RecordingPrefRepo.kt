/*
 * Reads and writes recording preferences kept as a RecordingFormat message in a DataStore and
 * turns them into RecordingParams for callers. Readers either take one snapshot or collect a flow,
 * and both go through toSettings. Each setter logs its value to analytics, then changes one field
 * of the stored message. Codec values are converted in both directions by a pair of private
 * mappers.
 */
package app.audio

import app.analytics.Logger.INSTANCE as Analytics
import androidx.datastore.core.DataStore
import logging.AppLogger
import audio.options.RecordingFormat
import app.encoding.EncoderType
import recording.RecordingParams
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class RecordingPrefRepo(private val recordingPrefDataStore: DataStore<RecordingFormat>) {

    /**
     * Takes only the first stored value, so it returns once instead of observing changes, and read
     * errors are not caught here as they are in the flow.
     */
    suspend fun getRecordingSettings(): RecordingParams {
        return recordingPrefDataStore.data.first().toSettings()
    }

    fun getRecordingSettingsFlow(): Flow<RecordingParams> =
        recordingPrefDataStore.data
            .catch { exception ->
                // I/O errors fall back to the default preferences, anything else is rethrown
                if (exception is IOException) {
                    AppLogger.logError("Error reading sort order preferences.", exception)
                    // The default instance then passes through toSettings like a stored value, so
                    // collectors still receive settings.
                    emit(RecordingFormat.getDefaultInstance())
                } else {
                    throw exception
                }
            }
            .map { format: RecordingFormat -> format.toSettings() }

    /**
     * Each setting comes from the field that its setter below writes, for example delayMs comes
     * from sampleRate, which setDelayMs fills.
     */
    private fun RecordingFormat.toSettings(): RecordingParams {
        return RecordingParams(
            delayMs = this.sampleRate,
            recordToFile = this.stereo,
            recordToSpeaker = this.compressed,
            selectedEncoder = this.encoding.fromProto()
        )
    }

    private fun EncoderType.toPref(): RecordingFormat.Codec {
        return when (this) {
            EncoderType.ACC -> RecordingFormat.Codec.ACC
            EncoderType.WAV -> RecordingFormat.Codec.WAV
        }
    }

    private fun RecordingFormat.Codec.fromProto(): EncoderType {
        return when (this) {
            RecordingFormat.Codec.ACC -> EncoderType.ACC
            RecordingFormat.Codec.WAV -> EncoderType.WAV
            // UNRECOGNIZED stands for a stored number that matches no known codec; it is reported
            // and read as WAV.
            RecordingFormat.Codec.UNRECOGNIZED -> {
                AppLogger.logException(IllegalStateException("Expected known value"))
                EncoderType.WAV // Has to return something
            }
        }
    }

    /**
     * updateData applies the change atomically against the latest stored preferences, so the other
     * fields keep their values.
     */
    suspend fun setDelayMs(value: Long) {
        Analytics.logLong("vr_delay_ms", value)
        recordingPrefDataStore.updateData { currentPreferences ->
            currentPreferences.toBuilder().setSampleRate(value).build()
        }
    }

    suspend fun setRecordToFile(value: Boolean) {
        Analytics.logBoolean("ui_to_file", value)
        recordingPrefDataStore.updateData { currentPreferences ->
            currentPreferences.toBuilder().setStereo(value).build()
        }
    }

    suspend fun setRecordToSpeaker(value: Boolean) {
        Analytics.logBoolean("ui_to_speaker", value)
        recordingPrefDataStore.updateData { currentPreferences ->
            currentPreferences.toBuilder().setCompressed(value).build()
        }
    }

    /**
     * toPref is the inverse of fromProto, so ACC and WAV round-trip unchanged.
     */
    suspend fun setSelectedEncoder(encoder: EncoderType) {
        Analytics.logString("r_encoder", encoder.toString())
        recordingPrefDataStore.updateData { currentPreferences ->
            currentPreferences.toBuilder().setEncoding(encoder.toPref()).build()
        }
    }

}
