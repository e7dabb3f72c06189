/*
 * Stores audio capture preferences in a DataStore of CaptureOptions protos and converts them to
 * and from the app's AudioSettings model. Reads come as one snapshot or as a Flow, and both pass
 * the proto through a shared mapping routine. That routine matches the stored device id against
 * devices the caller supplies and asks a caller-supplied workaround check for flags that were
 * never set. Each setter runs its own updateData transaction that changes one field on a copy of
 * the current proto. Private helpers translate the enums both ways, and unrecognized stored values
 * fall back to defaults.
 */
package app.audio

import android.media.AudioDeviceInfo
import android.os.Build
import androidx.datastore.core.DataStore
import logging.AppLogger
import audiosettings.AudioInputMode
import audiosettings.AudioSettings
import audiosettings.BufferSize
import audio.options.CaptureOptions
import audio.options.CaptureOptions.InputSource
import audio.options.CaptureOptions.ProcessingMode
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private fun mapInputModeToProto(mode: AudioInputMode): InputSource = when (mode) {
    AudioInputMode.DEFAULT -> InputSource.DEFAULT
    AudioInputMode.AUTOMATIC -> InputSource.AUTOMATIC
    AudioInputMode.VOICE_COMMUNICATION -> InputSource.VOICE_COMMUNICATION
    AudioInputMode.VOICE_PERFORMANCE -> InputSource.VOICE_PERFORMANCE
    AudioInputMode.UNPROCESSED -> InputSource.UNPROCESSED
    AudioInputMode.MIC -> InputSource.MIC
}

/**
 * UNRECOGNIZED is produced when the stored enum number is unknown to this enum; it is logged and
 * read as AUTOMATIC so reading never fails on it.
 */
private fun InputSource.toInputMode(): AudioInputMode = when (this) {
    InputSource.DEFAULT -> AudioInputMode.DEFAULT
    InputSource.AUTOMATIC -> AudioInputMode.AUTOMATIC
    InputSource.VOICE_COMMUNICATION -> AudioInputMode.VOICE_COMMUNICATION
    InputSource.VOICE_PERFORMANCE -> AudioInputMode.VOICE_PERFORMANCE
    InputSource.UNPROCESSED -> AudioInputMode.UNPROCESSED
    InputSource.MIC -> AudioInputMode.MIC
    InputSource.UNRECOGNIZED -> {
        AppLogger.logException(IllegalStateException("Expected known value"))
        AudioInputMode.AUTOMATIC
    }
}

/**
 * customSize matters only for CUSTOM; for example, mode CUSTOM with extra 512 yields
 * BufferSize.Custom(512), while SAFE and unknown modes ignore it.
 */
private fun ProcessingMode.mapToAudioBufferSize(customSize: Int): BufferSize = when (this) {
    ProcessingMode.SAFE,
    ProcessingMode.UNRECOGNIZED,
    -> BufferSize.Safe

    ProcessingMode.NATIVE -> BufferSize.Native

    ProcessingMode.CUSTOM -> BufferSize.Custom(customSize)
}

class AudioPrefRepo(
    private val audioSettingsStore: DataStore<CaptureOptions>,
) {

    /**
     * first() suspends until the store yields its current value; unlike the Flow variant, a read
     * IOException is not caught here.
     */
    private suspend fun readPreferences(): CaptureOptions = audioSettingsStore.data.first()

    private fun mapToSettings(
        preferences: CaptureOptions,
        getAvailableAudioInputDevices: () -> List<AudioDeviceInfo>,
        isSamsungWorkaroundNeeded: (Boolean) -> Boolean,
    ): AudioSettings {
        val devices = getAvailableAudioInputDevices()
        // If no supplied device has the stored id, the preferred device is null.
        val audioInputDevice = devices.firstOrNull { it.id == preferences.level }

        // Values that were never stored explicitly fall back to the workaround check
        return AudioSettings(
            preferredInputDevice = audioInputDevice,
            callMode = when {
                // hasEnabled separates an explicitly stored false from an unset field; the
                // workaround check receives the Bluetooth mic flag.
                preferences.hasEnabled() -> preferences.enabled
                else -> isSamsungWorkaroundNeeded(preferences.echoCancel)
            },
            bluetoothMic = preferences.echoCancel,
            stereo = preferences.autoGain,
            outputToSpeaker = when {
                preferences.hasTrimSilence() -> preferences.trimSilence
                else -> isSamsungWorkaroundNeeded(preferences.echoCancel)
            },
            audioInput = preferences.source.toInputMode(),
            shouldUseDeviceSampleRate = preferences.lowLatency,
            bufferSize = preferences.mode.mapToAudioBufferSize(preferences.extra),
        )
    }

    // region Audio Settings Getters
    suspend fun getAudioSettings(
        getAvailableAudioInputDevices: () -> List<AudioDeviceInfo>,
        isSamsungWorkaroundNeeded: (Boolean) -> Boolean,
    ): AudioSettings {
        val preferences = readPreferences()

        return mapToSettings(preferences, getAvailableAudioInputDevices, isSamsungWorkaroundNeeded)
    }

    /**
     * Every store emission is remapped, so the device list and the workaround check are queried
     * again each time.
     */
    fun getAudioSettingsFlow(
        getAvailableAudioInputDevices: () -> List<AudioDeviceInfo>,
        isSamsungWorkaroundNeeded: (Boolean) -> Boolean,
    ): Flow<AudioSettings> = audioSettingsStore.data
        .catch { exception ->
            if (exception is IOException) {
                AppLogger.logError("Error reading sort order preferences.", exception)
                // On a read IOException, collectors get settings built from the default proto
                // instead of a failed flow.
                emit(CaptureOptions.getDefaultInstance())
            } else {
                // Exceptions other than IOException still terminate the flow.
                throw exception
            }
        }
        .map { mapToSettings(it, getAvailableAudioInputDevices, isSamsungWorkaroundNeeded) }

    /**
     * VOICE_PERFORMANCE is offered only on API level Q and above; listOfNotNull drops the null
     * placeholder, so older devices see five modes.
     */
    fun getSupportedInputModes(): List<AudioInputMode> =
        listOfNotNull(
            AudioInputMode.DEFAULT,
            AudioInputMode.AUTOMATIC,
            AudioInputMode.VOICE_COMMUNICATION,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AudioInputMode.VOICE_PERFORMANCE
            } else {
                null
            },
            AudioInputMode.UNPROCESSED,
            AudioInputMode.MIC,
        )
    // endregion Audio Settings Getters

    // region Audio Settings Setters
    suspend fun setAudioInputMode(mode: AudioInputMode) {
        audioSettingsStore.updateData { it.toBuilder().setSource(mapInputModeToProto(mode)).build() }
    }

    suspend fun setBluetoothMic(enabled: Boolean) {
        audioSettingsStore.updateData { it.toBuilder().setEchoCancel(enabled).build() }
    }

    suspend fun setShouldUseNativeByteBuffer(enabled: Boolean) {
        // Passes a transform object to updateData instead of a lambda.
        audioSettingsStore.updateData(AudioNativeBufferUpdate(enabled))
    }

    suspend fun setCallMode(enabled: Boolean) {
        audioSettingsStore.updateData { it.toBuilder().setEnabled(enabled).build() }
    }

    suspend fun setOutputToSpeaker(enabled: Boolean) {
        audioSettingsStore.updateData { it.toBuilder().setTrimSilence(enabled).build() }
    }

    suspend fun setPreferredInputDeviceId(deviceId: Int?) {
        // A non-null id is stored as level; null clears the field.
        audioSettingsStore.updateData {
            it.toBuilder()
                .let { builder -> deviceId?.run(builder::setLevel)?.build() ?: builder.clearLevel().build() }
        }
    }

    suspend fun setShouldUseDeviceSampleRate(enabled: Boolean) {
        audioSettingsStore.updateData { it.toBuilder().setLowLatency(enabled).build() }
    }

    suspend fun setStereo(enabled: Boolean) {
        // Like the native buffer setter, this hands a transform object to updateData.
        audioSettingsStore.updateData(AudioStereoUpdate(enabled))
    }
    // endregion Audio Settings Setters
}
