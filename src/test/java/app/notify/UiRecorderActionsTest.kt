/*
 * Builds the recorder and its collaborators by hand and drives UiRecorderActions directly from the
 * test thread with a bare Activity, without the recorder screen. Before each start, outputs()
 * writes the output choices to RecordingPrefRepo. Microphone input is fed through AppLauncher.
 * What the speaker plays is collected into played by an AudioTrack listener, and recorded files
 * are read back through RecordingFilesStateHelper. The recorder works on Dispatchers.IO, so every
 * check polls with waitFor() on wall-clock time, and consecutive commands are spaced by 250 ms
 * sleeps.
 */
package app.notify

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import app.audio.AudioPrefRepo
import app.audio.RecordingPrefRepo
import app.audio.UsagePrefRepo
import app.audio2.AudioPrefDataStoreFactory
import app.encoding.EncoderType
import app.recorder.VoiceRecorder
import app.recorder.VoiceRecorder.RecorderError
import app.recorder.VoiceRecorderImpl
import app.usage.datastore.UsagePrefDataStoreFactory
import audio.AudioSettingsManager
import audio.RecordingSettingsManager
import bluetooth.BluetoothScoManager
import data.recording.RecordingPrefDataStoreFactory
import device.DeviceHelper
import files.AudioFilesManager
import files.RecordingFilesStateHelper
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import notifications.InAppNotifications
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import purchase.PurchaseManagerImpl
import testing.AppLauncher
import state.AppStateChecker
import app.notify.UiRecorderActions.CommandResult

@RunWith(RobolectricTestRunner::class)
class UiRecorderActionsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failing child from cancelling the data stores and purchase state
     * that share this scope; tearDown cancels all of it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val audioManager = context.getSystemService(AudioManager::class.java)!!
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!
    private val played = ByteArrayOutputStream()
    /**
     * Called on the audio track's thread, so each write locks on played while the test thread
     * reads its size.
     */
    private val trackListener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> synchronized(played) { played.write(data) } }

    private lateinit var recordingPrefRepo: RecordingPrefRepo
    private lateinit var usagePrefRepo: UsagePrefRepo
    private lateinit var audioPrefRepo: AudioPrefRepo
    private lateinit var filesState: RecordingFilesStateHelper
    private lateinit var recorder: VoiceRecorderImpl
    private lateinit var purchaseManager: PurchaseManagerImpl
    private lateinit var actions: UiRecorderActions
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // the collaborators as the graph builds them
        recordingPrefRepo = RecordingPrefRepo(RecordingPrefDataStoreFactory.createRecordingPrefs(context, scope))
        usagePrefRepo = UsagePrefRepo(UsagePrefDataStoreFactory.create(context, scope))
        audioPrefRepo = AudioPrefRepo(AudioPrefDataStoreFactory.createDataStore(context, scope))
        val deviceHelper = DeviceHelper()
        val settingsManager = AudioSettingsManager(context, BluetoothScoManager(context, audioManager), audioManager, audioPrefRepo, deviceHelper)
        filesState = RecordingFilesStateHelper()
        recorder = VoiceRecorderImpl(Dispatchers.IO, AudioFilesManager(context), settingsManager, filesState,
            BluetoothScoManager(context, audioManager), audioManager, recordingPrefRepo, usagePrefRepo, deviceHelper)
        purchaseManager = PurchaseManagerImpl(context, scope, InAppNotifications(context), usagePrefRepo)
        actions = UiRecorderActions(scope, recorder, AudioMuteController(notificationManager, audioManager), AppStateChecker(context),
            purchaseManager, RecordingSettingsManager(recorder, AppStateChecker(context), recordingPrefRepo), usagePrefRepo)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppLauncher.installMicrophone()
        ShadowAudioTrack.addAudioDataListener(trackListener)
        // Starts run only after the purchase state has loaded, since the trial tests depend on
        // whether the user is pro.
        waitFor { purchaseManager.proState.value != null }
    }

    @After
    fun tearDown() {
        ShadowAudioTrack.removeAudioDataListener(trackListener)
        ShadowAudioRecord.clearSource()
        // Cancels every coroutine started in scope during the test.
        scope.cancel()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Uses real time, not looper time, because the recorder works on IO threads: the loop
        // polls every 10 ms and fails with "timed out" after 10 s.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** 16-bit mono samples at 44.1 kHz: [ms] milliseconds of a ramp starting at [seed]. */
    private fun audio(ms: Int, seed: Int = 1) = AppLauncher.audio(ms, seed)

    private fun feed(data: ByteArray) = AppLauncher.speak(data)

    /**
     * runBlocking waits for all four preference writes, so the next start() reads the new outputs,
     * delay and encoder.
     */
    private fun outputs(toSpeaker: Boolean, toFile: Boolean, delayMs: Long = 0, encoder: EncoderType = EncoderType.WAV) = runBlocking {
        recordingPrefRepo.setRecordToSpeaker(toSpeaker)
        recordingPrefRepo.setRecordToFile(toFile)
        recordingPrefRepo.setDelayMs(delayMs)
        recordingPrefRepo.setSelectedEncoder(encoder)
    }

    private fun start(): CommandResult {
        Thread.sleep(250) // commands closer than 200 ms apart are refused
        return actions.startRecording(activity)
    }

    private fun stop() {
        Thread.sleep(250)
        // Waits for IdleState, so the file is finished and latestFile is set before the test reads
        // either.
        actions.stopRecording()
        waitFor { recorder.state.value is VoiceRecorder.RecorderState.IdleState }
    }

    /**
     * Drops the 44-byte WAV header and keeps only the PCM body, which the tests compare with what
     * was fed.
     */
    private fun recordedFile() = filesState.latestFile.value!!.readBytes().let { it.copyOfRange(44, it.size) }

    @Test
    fun speakerPlaysTheMicrophoneAfterTheDelay() {
        outputs(toSpeaker = true, toFile = false, delayMs = 100)
        assertEquals(CommandResult.OK, start())
        waitFor { recorder.state.value is VoiceRecorder.RecorderState.RecordingState }
        val input = audio(300)
        feed(input)
        // At 16-bit mono 44.1 kHz, 100 ms is 44100 × 0.1 × 2 = 8820 bytes. The speaker first plays
        // that much silence for the delay, then the input.
        waitFor { played.size() >= 8820 + input.size }
        stop()
        assertArrayEquals(ByteArray(8820) + input, played.toByteArray())
        // Speaker-only output leaves no file behind.
        assertNull(filesState.latestFile.value)
    }

    @Test
    fun delayChangedWhileRecordingAppliesLive() {
        outputs(toSpeaker = true, toFile = false, delayMs = 100)
        start()
        waitFor { recorder.state.value.isActive }
        val first = audio(100)
        feed(first)
        // Lowered from 100 to 50 ms while the first input is still playing.
        runBlocking { recordingPrefRepo.setDelayMs(50) }
        // Gives the new delay time to reach the recorder before the second input arrives.
        Thread.sleep(300)
        val second = audio(100, seed = 5)
        feed(second)
        // 50 ms is 4410 bytes, so the speaker should get 8820 bytes of silence, all 8820 bytes of
        // first, and only 8820 − 4410 bytes of second.
        waitFor { played.size() >= 8820 + first.size + second.size - 4410 }
        stop()
        // 50 ms less delay: the first 50 ms of the next input are skipped
        assertArrayEquals(ByteArray(8820) + first + second.copyOfRange(4410, second.size), played.toByteArray())
    }

    @Test
    fun fileHoldsTheMicrophoneAndPauseKeepsOneFile() {
        outputs(toSpeaker = false, toFile = true)
        start()
        waitFor { recorder.state.value.isActive }
        val before = audio(200)
        feed(before)
        // Waits until the first 200 ms are counted, so the pause does not cut them off.
        waitFor { recorder.state.value.recordingTimeMs >= 200 }
        Thread.sleep(250)
        actions.pauseRecording()
        waitFor { recorder.state.value.isPaused }
        feed(audio(200, seed = 9)) // not recorded
        Thread.sleep(250)
        actions.resumeRecording()
        // Checks for RecordingState because isActive alone stays true while paused.
        waitFor { recorder.state.value is VoiceRecorder.RecorderState.RecordingState }
        val after = audio(200, seed = 2)
        feed(after)
        // The two recorded 200 ms inputs make 400 ms.
        waitFor { recorder.state.value.recordingTimeMs >= 400 }
        // Read before stop(), while the recorder state still names the file being written.
        val file = recorder.state.value.recordingFile
        stop()
        assertEquals(file, filesState.latestFile.value)
        assertTrue(file.name.endsWith(".wav"))
        // One file spans the pause and holds both recorded inputs back to back.
        assertArrayEquals(before + after, recordedFile())
        assertNull(recorder.errors.value)
    }

    @Test
    fun m4aEncoderWritesAdtsFrames() {
        // the device's AAC encoder stands in as a codec that passes its input through
        ShadowMediaCodec.addEncoder("OMX.google.aac.encoder", ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        // EncoderType.ACC selects the M4A path, which names the file with .m4a.
        outputs(toSpeaker = false, toFile = true, encoder = EncoderType.ACC)
        start()
        waitFor { recorder.state.value.isActive }
        feed(audio(200))
        stop()
        val file = filesState.latestFile.value!!
        assertTrue(file.name.endsWith(".m4a"))
        val bytes = file.readBytes()
        // 0xFF 0xF9 is an ADTS sync word with the MPEG-2 bit set and no CRC, so the file starts
        // with a raw ADTS frame rather than an MP4 box.
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        assertEquals(0xF9, bytes[1].toInt() and 0xFF)
    }

    @Test
    fun tooShortRecordingIsDeletedWithItsError() {
        outputs(toSpeaker = false, toFile = true)
        start()
        waitFor { recorder.state.value.isActive }
        val file = recorder.state.value.recordingFile
        // About 2 ms of input, too short to keep.
        feed(ByteArray(200))
        stop()
        // The file that was being written is deleted and latestFile stays empty.
        assertFalse(file.exists())
        assertNull(filesState.latestFile.value)
        assertEquals(RecorderError.ERROR_RECORDING_TOO_SHORT, recorder.errors.value)
    }

    @Test
    fun startIsRefusedWithoutPermissionOutputOrWhileRecording() {
        outputs(toSpeaker = false, toFile = false)
        // With permission granted and no output selected, the result is NO_OUTPUT_SELECTED.
        assertEquals(CommandResult.NO_OUTPUT_SELECTED, start())
        outputs(toSpeaker = true, toFile = false)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // With an output selected but the permission denied, the result is NO_PERMISSION.
        assertEquals(CommandResult.NO_PERMISSION, start())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertEquals(CommandResult.OK, start())
        // Called without start()'s 250 ms sleep, so it comes right after the previous start and is
        // refused as too fast.
        assertEquals(CommandResult.COMMAND_TO_FAST, actions.startRecording(activity))
        waitFor { recorder.state.value.isActive }
        // This start is spaced out, but a recording is already active.
        assertEquals(CommandResult.REC_IN_PROGRESS, start())
        stop()
    }

    @Test
    fun pastTheTrialASessionIsCutAtItsLimit() {
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true)
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0)
        outputs(toSpeaker = false, toFile = true)
        // Usage is set one second short of three hours, so the next session starts inside the
        // trial.
        runBlocking { usagePrefRepo.addUsageTime(3 * 60 * 60 * 1000L - 1000) }
        // within the trial a session may pass the three hours
        start()
        waitFor { recorder.state.value.isActive }
        feed(audio(2000))
        // The 2 s session ends past three hours with no error, and the usage total now exceeds
        // three hours.
        stop()
        assertNull(recorder.errors.value)
        assertTrue(runBlocking { usagePrefRepo.getUsageSettings() }.totalUsageMillis > 3 * 60 * 60 * 1000L)

        start()
        waitFor { recorder.state.value.isActive }
        // The input is longer than the limit, so the recorder ends the session by itself.
        AppLauncher.say(audio(61_000))
        waitFor { recorder.state.value is VoiceRecorder.RecorderState.IdleState }
        assertEquals(RecorderError.TRIAL_TIME_LIMIT_EXPIRED, recorder.errors.value)
        // 60 × 44100 × 2 = 5,292,000 bytes and 61 × 44100 × 2 = 5,380,200 bytes, so the body holds
        // at least 60 s but less than 61 s: the session was cut at one minute.
        assertTrue(recordedFile().size in 60 * 44100 * 2 until 61 * 44100 * 2)
        // the cut session gives the notification volume back
        waitFor { audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 5 }
    }

    @Test
    fun proLiftsTheTrialLimit() {
        outputs(toSpeaker = true, toFile = false)
        runBlocking {
            // Four hours of usage is past the trial, but with pro set the 61 s session runs until
            // stop with no error.
            usagePrefRepo.addUsageTime(4 * 60 * 60 * 1000L)
            usagePrefRepo.setIsPro(true)
        }
        // Setting the flag in the repo reaches purchaseManager asynchronously, so start waits for
        // it.
        waitFor { purchaseManager.proState.value == true }
        start()
        waitFor { recorder.state.value.isActive }
        feed(audio(61_000))
        stop()
        assertNull(recorder.errors.value)
    }

    @Test
    fun trackThatCannotStartGivesErrorOrWarning() {
        ShadowAudioTrack.enableIllegalStateOnPlay(true)
        outputs(toSpeaker = true, toFile = false)
        start()
        // Speaker only: the track is the only output, so its failure is an error and no recording
        // starts.
        waitFor { recorder.errors.value != null }
        assertEquals(RecorderError.ERROR_COULD_NOT_INITIALIZE_TRACK, recorder.errors.value)
        assertFalse(recorder.state.value.isActive)

        outputs(toSpeaker = true, toFile = true)
        // With a file as well, the failed track is only a warning and the recording goes on.
        start()
        waitFor { recorder.state.value.isActive }
        assertEquals(RecorderError.WARNING_COULD_NOT_INITIALIZE_TRACK, recorder.errors.value)
        val input = audio(100)
        feed(input)
        stop()
        // The file still gets all of the input.
        assertArrayEquals(input, recordedFile())
        // The flag is static in the shadow, so it is cleared before the next test.
        ShadowAudioTrack.enableIllegalStateOnPlay(false)
    }

    @Test
    fun notificationsMutedWhileRecordingWithPolicyAccess() {
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true)
        // Volume 5 is the value that must come back after each session.
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0)
        outputs(toSpeaker = true, toFile = false)
        // a start that the recorder refuses gives the volume back
        ShadowAudioTrack.enableIllegalStateOnPlay(true)
        start()
        waitFor { recorder.errors.value == RecorderError.ERROR_COULD_NOT_INITIALIZE_TRACK }
        waitFor { audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 5 }
        ShadowAudioTrack.enableIllegalStateOnPlay(false)
        start()
        waitFor { recorder.state.value.isActive }
        // With policy access granted, the notification stream is muted to 0 while recording.
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        stop()
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION))

        // Without policy access, the volume is left as it was.
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(false)
        start()
        waitFor { recorder.state.value.isActive }
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        stop()
    }

    @Test
    fun callModeSpeakerAndBluetoothSetTheAudioRouting() {
        runBlocking {
            // Call mode, speaker output and a Bluetooth microphone are all requested.
            audioPrefRepo.setCallMode(true)
            audioPrefRepo.setOutputToSpeaker(true)
            audioPrefRepo.setBluetoothMic(true)
        }
        outputs(toSpeaker = true, toFile = false)
        start()
        waitFor { recorder.state.value.isActive }
        // The mode can lag behind the recorder state, so it is polled.
        waitFor { audioManager.mode == AudioManager.MODE_IN_COMMUNICATION }
        assertTrue(audioManager.isSpeakerphoneOn)
        // Speaker output is chosen over the Bluetooth microphone: SCO stays off.
        assertFalse(audioManager.isBluetoothScoOn)
        stop()
        // Stopping puts the mode and the speakerphone back.
        assertEquals(AudioManager.MODE_NORMAL, audioManager.mode)
        assertFalse(audioManager.isSpeakerphoneOn)

        // With the speaker off, the same preferences turn SCO on instead.
        runBlocking { audioPrefRepo.setOutputToSpeaker(false) }
        start()
        waitFor { recorder.state.value.isActive }
        waitFor { audioManager.isBluetoothScoOn }
        assertFalse(audioManager.isSpeakerphoneOn)
        stop()
        assertFalse(audioManager.isBluetoothScoOn)
    }
}
