/*
 * Keeps Android audio routing and stored audio preferences in step. Call and stereo sessions share
 * two flags: routing is applied from the saved preferences when the first session starts, and
 * reset to normal only once neither is active. Setters for call mode, speaker and Bluetooth mic
 * save the value and then reapply routing at once. The other setters only save and then signal the
 * shared change flow. Preferences are read through the repository, which is handed this class's
 * input-device listing and Samsung check as function references.
 */
package audio

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.core.content.ContextCompat
import app.audio.AudioPrefRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.analytics.Logger.INSTANCE as Logger
import audiosettings.AudioInputMode
import audiosettings.AudioSettings
import bluetooth.BluetoothScoManager
import logging.AppLogger
import device.DeviceHelper
import java.util.concurrent.atomic.AtomicBoolean

class AudioSettingsManager(
    private val context: Context,
    private val bluetoothScoManager: BluetoothScoManager,
    private val audioManager: AudioManager,
    private val audioPrefRepo: AudioPrefRepo,
    private val deviceHelper: DeviceHelper
) {
    /**
     * Either flag keeps routing configured; each stop method resets only when the other flag is
     * also false.
     */
    private val callActive = AtomicBoolean(false)
    private val stereoActive = AtomicBoolean(false)

    // Lue une seule fois, à la première utilisation
    @get:JvmName("lazyDeviceSampleRate") private val deviceSampleRate: Int by lazy {
        // Read once per instance; a null property falls back to 44100.
        audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toInt() ?: 44100
    }

    private suspend fun updateAudioOutput() {
        val pref = loadAudioPrefs()
        AppLogger.debug("AIO_pref callMode: ${pref.callMode} speaker: ${pref.outputToSpeaker} bluetooth: ${pref.bluetoothMic}")
        Logger.logBoolean("io_voice_call", pref.callMode)
        Logger.logBoolean("io_bt", pref.bluetoothMic)
        Logger.logBoolean("io_speaker", pref.outputToSpeaker)
        // Speaker and SCO both require call mode. For example, callMode=true, speaker=false,
        // bluetooth=true gives MODE_IN_COMMUNICATION, speaker off and SCO on. With callMode=false,
        // both are off whatever the other two prefs say.
        audioManager.mode = if (pref.callMode) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL

        audioManager.setSpeakerphoneOn(pref.callMode && pref.outputToSpeaker)
        bluetoothScoManager.setScoEnabled(pref.callMode && !pref.outputToSpeaker && pref.bluetoothMic)
    }

    private fun resetAudioMode() {
        audioManager.mode = AudioManager.MODE_NORMAL
        // Speaker and SCO are used only in call mode, so both are turned off with it.
        audioManager.setSpeakerphoneOn(false)
        bluetoothScoManager.setScoEnabled(false)
    }

    private fun getDeviceSampleRate(): Int = deviceSampleRate

    /**
     * Vérifie si un casque filaire est connecté.
     */
    private fun hasWiredHeadset(): Boolean {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        return devices.any { it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }
    }

    /**
     * Vérifie si un casque Bluetooth HFP est actuellement connecté.
     */
    private fun isBluetoothScoConnected(bluetoothPermissionsGranted: Boolean): Boolean {
        // The caller's flag and the runtime BLUETOOTH_CONNECT grant must both hold, or the headset
        // counts as not connected.
        if (!bluetoothPermissionsGranted || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        return try {
            val bm = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bm.adapter?.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Détermine si le contournement Samsung est nécessaire : appareil Samsung
     * sans casque filaire ni casque Bluetooth connecté.
     */
    private fun isSamsungWorkaroundNeeded(bluetoothPermissionsGranted: Boolean): Boolean {
        // Short-circuit order means non-Samsung devices never query output devices or Bluetooth.
        return deviceHelper.isSamsungDevice() && !hasWiredHeadset() && !isBluetoothScoConnected(bluetoothPermissionsGranted)
    }

    suspend fun loadAudioPrefs(): AudioSettings {
        // Function references, not values, are passed so the repository can call them whenever it
        // needs them.
        return audioPrefRepo.getAudioSettings(
            this::getAvailableAudioInputDevices,
            this::isSamsungWorkaroundNeeded
        )
    }

    fun getAudioPrefsFlow(): Flow<AudioSettings> {
        return audioPrefRepo.getAudioSettingsFlow(
            this::getAvailableAudioInputDevices,
            this::isSamsungWorkaroundNeeded
        )
    }

    /* Devices list */
    fun getAvailableAudioInputDevices(): List<AudioDeviceInfo> {
        return audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS).toList()
    }

    fun getChangeFlow() = changeFlow

    fun getSampleRate(shouldUseDeviceSampleRate: Boolean): Int {
        // When false, the device rate is never read and the fixed 44100 is returned.
        return if (shouldUseDeviceSampleRate) getDeviceSampleRate() else 44100
    }

    fun getAvailableModes() = audioPrefRepo.getSupportedInputModes()

    /**
     * Indique si la fréquence d'échantillonnage de l'appareil est identique
     * à la valeur par défaut (44100 Hz).
     */
    fun isDeviceSampleRateUsed(): Boolean {
        val deviceSampleRate = getSampleRate(shouldUseDeviceSampleRate = true)
        val defaultSampleRate = getSampleRate(shouldUseDeviceSampleRate = false)
        // True only when the device rate equals 44100. A device reporting 48000 gives false, and
        // so does one whose property is null falling back to 44100? No: that fallback gives true.
        return deviceSampleRate == defaultSampleRate
    }

    /* -----------------------------
       Call / Stereo management
    ------------------------------*/

    fun stopCallMode() {
        callActive.set(false)
        // Example: startCallMode, then startStereoMode, then stopCallMode leaves routing in place
        // until stopStereoMode.
        if (!stereoActive.get()) resetAudioMode()
    }

    fun stopStereoMode() {
        stereoActive.set(false)
        if (!callActive.get()) resetAudioMode()
    }

    suspend fun startStereoMode() {
        stereoActive.set(true)
        // If a call is already active, routing was applied when it started, so it is not reapplied
        // here.
        if (!callActive.get()) updateAudioOutput()
    }

    suspend fun startCallMode() {
        callActive.set(true)
        if (!stereoActive.get()) updateAudioOutput()
    }

    /* -----------------------------
       API publique réactive
    ------------------------------*/
    suspend fun setAudioInputMode(mode: AudioInputMode) {
        audioPrefRepo.setAudioInputMode(mode)
        // tryEmit never suspends. With replay 0, a signal sent while nothing collects is lost.
        // With one extra buffer slot, a second signal arriving before a slow collector takes the
        // first is dropped.
        _changeFlow.tryEmit(Unit)
    }

    suspend fun setBluetoothMic(enabled: Boolean) {
        audioPrefRepo.setBluetoothMic(enabled)
        // Routing is reapplied at once from the freshly saved preferences, whether or not a call
        // or stereo session is running.
        updateAudioOutput()
    }

    suspend fun setCallMode(callMode: Boolean) {
        audioPrefRepo.setCallMode(callMode)
        updateAudioOutput()
    }

    suspend fun setOutputToSpeaker(enabled: Boolean) {
        audioPrefRepo.setOutputToSpeaker(enabled)
        updateAudioOutput()
    }

    /* -----------------------------
       Preferred input
    ------------------------------*/

    suspend fun setPreferredInputDeviceId(deviceId: Int?) {
        audioPrefRepo.setPreferredInputDeviceId(deviceId)
        // A null id is passed through to the repository unchanged.
        _changeFlow.tryEmit(Unit)
    }

    suspend fun setShouldUseDeviceSampleRate(use: Boolean) {
        audioPrefRepo.setShouldUseDeviceSampleRate(use)
        _changeFlow.tryEmit(Unit)
    }

    suspend fun setShouldUseNativeByteBuffer(use: Boolean) {
        audioPrefRepo.setShouldUseNativeByteBuffer(use)
        _changeFlow.tryEmit(Unit)
    }

    suspend fun setStereo(isStereo: Boolean) {
        audioPrefRepo.setStereo(isStereo)
        _changeFlow.tryEmit(Unit)
    }

    /**
     * Kept in the companion so every instance emits to and exposes the same flow.
     */
    companion object {
        /**
         * Flow normal de change d'état (UI), shared by every manager: the settings sheet changes
         * through its own manager what the recorder screen's manager reports.
         */
        private val _changeFlow = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
        private val changeFlow = _changeFlow.asSharedFlow()
    }

}
