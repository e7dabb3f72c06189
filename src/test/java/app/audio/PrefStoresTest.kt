/*
 * Builds each preference repository over a DataStore file in the app's storage, with a scope that
 * the test cancels afterwards. The tests check defaults, values written and read back, and the
 * move of old keys from the "mic_pref" SharedPreferences into the three stores. They also check
 * that skipped values and unreadable store files leave defaults. Old keys are committed before any
 * store is opened, so the stores see them when they first read.
 */
package app.audio

import android.content.Context
import androidx.datastore.dataStoreFile
import org.robolectric.RuntimeEnvironment
import app.audio2.AudioPrefDataStoreFactory
import app.encoding.EncoderType
import app.usage.datastore.UsagePrefDataStoreFactory
import audio.options.CaptureOptions
import audiosettings.AudioInputMode
import audiosettings.BufferSize
import data.recording.RecordingPrefDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefStoresTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failing store coroutine from cancelling the others; tearDown cancels
     * the scope so the stores close between tests.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() = scope.cancel()

    private fun audioRepo() = AudioPrefRepo(AudioPrefDataStoreFactory.createDataStore(context, scope))
    private fun recordingRepo() = RecordingPrefRepo(RecordingPrefDataStoreFactory.createRecordingPrefs(context, scope))
    private fun usageRepo() = UsagePrefRepo(UsagePrefDataStoreFactory.create(context, scope))
    private fun oldPrefs() = context.getSharedPreferences("mic_pref", Context.MODE_PRIVATE)

    @Test
    fun storesStartAtDefaultsAndKeepWhatIsWritten() = runBlocking {
        val audio = audioRepo()
        // The second lambda answers false, so unset call mode and speaker stay off; the next test
        // answers true to show the difference.
        val defaults = audio.getAudioSettings({ emptyList() }, { false })
        assertFalse(defaults.callMode)
        assertEquals(AudioInputMode.DEFAULT, defaults.audioInput)
        assertEquals(BufferSize.Safe, defaults.bufferSize)
        audio.setCallMode(true)
        audio.setBluetoothMic(true)
        audio.setOutputToSpeaker(true)
        audio.setStereo(true)
        audio.setShouldUseNativeByteBuffer(true)
        audio.setShouldUseDeviceSampleRate(true)
        audio.setAudioInputMode(AudioInputMode.UNPROCESSED)
        val audioNow = audio.getAudioSettings({ emptyList() }, { false })
        assertTrue(audioNow.callMode && audioNow.bluetoothMic && audioNow.outputToSpeaker && audioNow.stereo)
        assertTrue(audioNow.shouldUseDeviceSampleRate)
        // Setting the native byte buffer flag is what turns the buffer size from Safe into Native.
        assertEquals(BufferSize.Native, audioNow.bufferSize)
        assertEquals(AudioInputMode.UNPROCESSED, audioNow.audioInput)

        val recording = recordingRepo()
        recording.setDelayMs(1500)
        recording.setRecordToFile(true)
        recording.setRecordToSpeaker(false)
        recording.setSelectedEncoder(EncoderType.ACC)
        val params = recording.getRecordingSettings()
        assertEquals(1500L, params.delayMs)
        assertTrue(params.recordToFile)
        assertFalse(params.recordToSpeaker)
        assertEquals(EncoderType.ACC, params.selectedEncoder)

        val usage = usageRepo()
        // Usage time adds up: 1000 + 500 gives the 1500 ms read below.
        usage.addUsageTime(1000)
        usage.addUsageTime(500)
        usage.setAppRated()
        val settings = usage.getUsageSettings()
        assertEquals(1500L, settings.totalUsageMillis)
        assertTrue(settings.appRated)
        assertFalse(settings.trialExpiredAcknowledged)
        assertFalse(settings.isPro)
        // the files hold what was written
        assertTrue(context.dataStoreFile("usage_pref.pb").length() > 0)
    }

    @Test
    fun unsetCallModeAndSpeakerFollowTheDeviceCheck() = runBlocking {
        val audio = audioRepo()
        audio.setBluetoothMic(true)
        val seen = mutableListOf<Boolean>()
        // With call mode and speaker never set, the check is called twice, each time with the
        // saved bluetooth flag, and its true answer switches both on.
        val settings = audio.getAudioSettings({ emptyList() }, { bt -> seen.add(bt); true })
        assertTrue(settings.callMode && settings.outputToSpeaker)
        assertEquals(listOf(true, true), seen)
        audio.setCallMode(false)
        // Once call mode is written as false, the stored value wins over the check's true answer.
        assertFalse(audio.getAudioSettings({ emptyList() }, { true }).callMode)
    }

    @Test
    fun oldPreferencesMoveToTheirFields() = runBlocking {
        // commit writes synchronously, so the keys are on disk before any store opens.
        oldPrefs().edit()
            .putInt("audio_input_device_id", 7).putBoolean("audio_call_mode", true).putBoolean("audio_bt", true)
            .putBoolean("audio_input_stereo", true).putString("audio_input", "MIC")
            .putLong("delay", 800).putBoolean("export_to_file", true).putString("encoder", "acc")
            .putLong("tuk", 5000).putBoolean("trial_expired_acknowledged", true).putBoolean("app_rated", true)
            .putBoolean("app_in_background", true)
            .commit()
        val store = AudioPrefDataStoreFactory.createDataStore(context, scope)
        val options = AudioPrefRepo(store).getAudioSettings({ emptyList() }, { false })
        assertTrue(options.callMode && options.bluetoothMic && options.stereo)
        // The old keys hold no speaker value, so it stays false.
        assertFalse(options.outputToSpeaker)
        assertEquals(AudioInputMode.MIC, options.audioInput)
        val stored = store.data.first()
        // The old device id 7 lands in the stored level field, read here straight from the store's
        // data rather than through the repository.
        assertEquals(7, stored.level)
        // No trim-silence key was moved, so the field stays unset.
        assertTrue(stored.hasTrimSilence().not())

        val params = recordingRepo().getRecordingSettings()
        assertEquals(800L, params.delayMs)
        assertTrue(params.recordToFile)
        assertFalse(params.recordToSpeaker)
        assertEquals(EncoderType.ACC, params.selectedEncoder)

        val usage = usageRepo().getUsageSettings()
        assertEquals(5000L, usage.totalUsageMillis)
        assertTrue(usage.trialExpiredAcknowledged && usage.appRated)
        assertFalse(usage.isPro)
        // migrated keys leave the old preferences
        assertFalse(oldPrefs().contains("delay") || oldPrefs().contains("audio_bt") || oldPrefs().contains("tuk"))
    }

    @Test
    fun missingOldKeysKeepDefaultsAndOddValuesAreSkipped() = runBlocking {
        // Values the stores don't take: an unknown input name, an encoder string other than "acc",
        // and a usage total of 2,000,000,000,000 ms; each is expected to leave its field at the
        // default.
        oldPrefs().edit().putString("audio_input", "LOUD").putString("encoder", "mp3").putLong("tuk", 2_000_000_000_000L).commit()
        val audio = audioRepo().getAudioSettings({ emptyList() }, { false })
        assertEquals(AudioInputMode.DEFAULT, audio.audioInput)
        assertFalse(audio.bluetoothMic)
        // The skipped encoder string still reads as ACC.
        assertEquals(EncoderType.ACC, recordingRepo().getRecordingSettings().selectedEncoder)
        assertEquals(0L, usageRepo().getUsageSettings().totalUsageMillis)
    }

    @Test
    fun corruptedFilesFallBackToDefaults() = runBlocking {
        for (name in listOf("audio_pref.pb", "recording_pref.pb", "usage_pref.pb")) {
            // Each file gets three bytes that the stores are expected to treat as unreadable; the
            // parent directory is made first because no store has created it yet.
            context.dataStoreFile(name).apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(0x0A, 0x7F, 0x01))
        }
        // Comparing ordinals ties the repository's input mode to the source field's default in the
        // proto's default instance.
        assertEquals(CaptureOptions.getDefaultInstance().source.ordinal, audioRepo().getAudioSettings({ emptyList() }, { false }).audioInput.ordinal)
        assertEquals(0L, recordingRepo().getRecordingSettings().delayMs)
        assertEquals(0L, usageRepo().getUsageSettings().totalUsageMillis)
    }
}
