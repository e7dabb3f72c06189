/*
 * Drives the recorder screen through taps on its views, with the service that AppLauncher starts
 * and binds behind it. Results are checked in the service's settings, the recorder's state, the
 * recordings folder and the bytes written to AudioTrack. Microphone input is queued through
 * AppLauncher, which feeds ShadowAudioRecord, so files and played audio can be compared byte for
 * byte with what was spoken. Each test starts from a new launch with the record permission
 * granted. tearDown destroys the service and clears both the audio source and the track listener.
 */
package ui.recorder

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.media.AudioManager
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.recorder.VoiceRecorder
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.ui.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import testing.AppLauncher
import testing.AppLauncher.audio
import testing.AppLauncher.idleUntil

/** The recorder screen driven through its views, with the real bound recorder service behind it. */
@RunWith(RobolectricTestRunner::class)
class RecorderScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val played = ByteArrayOutputStream()
    private val trackListener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> synchronized(played) { played.write(data) } }
    private lateinit var activity: MainActivity

    /**
     * Looked up each time, since AppLauncher replaces its service controller on every launch.
     */
    private val service get() = AppLauncher.service.get()
    private val recorder get() = service.getVoiceRecorder()
    private val settings get() = service.recordingSettingsManager!!
    /**
     * listFiles returns null when the folder does not exist yet, which counts as no recordings.
     */
    private val recordings get() = File(app.filesDir, "recordings").listFiles()?.toList() ?: emptyList()

    @Before
    fun setUp() {
        // Granted before launch, so the screen starts with recording allowed; one test revokes it
        // afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioTrack.addAudioDataListener(trackListener)
        activity = AppLauncher.launch().get()
        // the screen has drawn the settings once the purchase state is known
        idleUntil { view<Toolbar>(R.id.toolbar).title.toString() == "Playback Mic (trial)" }
    }

    @After
    fun tearDown() {
        ShadowAudioTrack.removeAudioDataListener(trackListener)
        // Removes the microphone source AppLauncher installed, so queued input cannot feed later
        // tests.
        ShadowAudioRecord.clearSource()
        AppLauncher.service.destroy() // ends a recording still running
    }

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /** Taps a view; recorder commands closer than 200 ms apart are refused. */
    private fun tap(id: Int) {
        // Sleeping 250 ms before each tap keeps any two taps outside that window; the short idle
        // then lets the click's work run.
        Thread.sleep(250)
        view<View>(id).performClick()
        AppLauncher.idle(50)
    }

    /** Turns an output switch on through the screen and waits until it is saved. */
    private fun switchOn(id: Int) {
        tap(id)
        // The settings getters suspend, so each check blocks on them; only the setting for the
        // tapped switch is awaited.
        idleUntil { runBlocking { if (id == R.id.speakerSwitch) settings.getOutputToSpeaker() else settings.getOutputToFile() } }
    }

    /**
     * A tap only sends a command, so the test waits until the recorder's state flow shows it took
     * effect.
     */
    private fun waitForState(active: Boolean) = idleUntil { recorder.state.value.isActive == active }

    @Test
    fun recordButtonPlaysTheMicrophoneAfterTheDelay() {
        switchOn(R.id.speakerSwitch)
        // A 100 ms delay at 44.1 kHz, 16-bit mono is 4410 samples × 2 bytes = 8820 bytes, played
        // as silence before the input.
        runBlocking { settings.setDelayMs(100) }
        tap(R.id.recordBtn)
        waitForState(active = true)
        val input = audio(300)
        AppLauncher.speak(input)
        // 300 ms of input is 26460 bytes, so 35280 bytes in all must reach the track.
        idleUntil { played.size() >= 8820 + input.size }
        tap(R.id.recordBtn)
        waitForState(active = false)
        assertArrayEquals(ByteArray(8820) + input, played.toByteArray())
        // File output is off, so nothing was written to the recordings folder.
        assertTrue(recordings.isEmpty())
    }

    @Test
    fun fileSwitchRecordsTheMicrophoneToAFileNamedOnScreen() {
        runBlocking { settings.switchEncoder() } // M4A -> WAV
        switchOn(R.id.fileSwitch)
        tap(R.id.recordBtn)
        waitForState(active = true)
        val input = audio(300)
        AppLauncher.speak(input)
        tap(R.id.recordBtn)
        waitForState(active = false)
        val file = recordings.single()
        assertTrue(file.name.endsWith(".wav"))
        // Strips the 44-byte WAV header; the data must equal the microphone input exactly.
        assertArrayEquals(input, file.readBytes().let { it.copyOfRange(44, it.size) })
        // After stopping, the label changes from the format to the kept file's name.
        idleUntil { text(R.id.fileNameTw) == file.name }
        // The speaker switch stayed off, so nothing reached the track.
        assertEquals(0, played.size())
        tap(R.id.fileNameTw) // a kept file is shared from its label
        // Sharing goes through a chooser wrapping the send intent, whose stream URI ends in the
        // file's name.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(file.name, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    @Test
    fun tooShortRecordingIsDeletedAndItsErrorShown() {
        switchOn(R.id.fileSwitch)
        // Run twice: a recording this short leaves no file and shows the error in a snackbar.
        fun recordTooShort() {
            tap(R.id.recordBtn)
            waitForState(active = true)
            // 200 zero bytes are 100 samples, about 2.3 ms of audio at 44.1 kHz.
            AppLauncher.speak(ByteArray(200))
            tap(R.id.recordBtn)
            waitForState(active = false)
            assertTrue(recordings.isEmpty())
            // Waits for the Material snackbar's text view to appear before reading it.
            idleUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
            assertEquals(app.getString(R.string.recording_too_short_error),
                activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        }
        recordTooShort()
        // after a visit to the recordings list the screen has a new view, which shows the next error
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_go_to_recording_list, 0)
        // Waiting for recordBtn to vanish and then return shows that the recorder screen's view
        // was replaced before the second attempt.
        idleUntil { activity.findViewById<View>(R.id.recordBtn) == null }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.findViewById<View>(R.id.recordBtn) != null }
        recordTooShort()
    }

    @Test
    fun playPauseButtonPausesAndResumesIntoOneFile() {
        runBlocking { settings.switchEncoder() } // M4A -> WAV
        switchOn(R.id.fileSwitch)
        tap(R.id.recordBtn)
        waitForState(active = true)
        val before = audio(200)
        AppLauncher.speak(before)
        // Waits for at least 200 ms of recording time and a visible pause button, so the pause tap
        // acts on a running recording.
        idleUntil { recorder.state.value.recordingTimeMs >= 200 && view<View>(R.id.playPauseContinueBtn).visibility == View.VISIBLE }
        tap(R.id.playPauseContinueBtn)
        idleUntil { recorder.state.value.isPaused }
        AppLauncher.speak(audio(200, seed = 9)) // not recorded
        tap(R.id.playPauseContinueBtn)
        // Resumed only once the state is RecordingState again, not merely active.
        idleUntil { recorder.state.value is VoiceRecorder.RecorderState.RecordingState }
        val after = audio(200, seed = 2)
        AppLauncher.speak(after)
        tap(R.id.recordBtn)
        waitForState(active = false)
        // The file holds the two spoken parts joined, 17640 + 17640 bytes after its header, with
        // the paused part left out.
        assertArrayEquals(before + after, recordings.single().readBytes().let { it.copyOfRange(44, it.size) })
    }

    @Test
    fun outputSwitchesAreSavedAndLockedWhileRecording() {
        runBlocking { settings.setDelayMs(200) } // the screen redraws while the switches are tapped
        tap(R.id.speakerSwitch)
        tap(R.id.fileSwitch)
        AppLauncher.idle()
        // Both outputs were saved as on.
        assertTrue(runBlocking { settings.getOutputToSpeaker() && settings.getOutputToFile() })
        // Tapping the file box turns file output back off.
        tap(R.id.fileBox)
        idleUntil { runBlocking { !settings.getOutputToFile() } }
        tap(R.id.recordBtn)
        waitForState(active = true)
        // Once recording starts, both switches become disabled.
        idleUntil { !view<View>(R.id.speakerSwitch).isEnabled }
        assertFalse(view<View>(R.id.fileSwitch).isEnabled)
        tap(R.id.speakerBox)
        tap(R.id.fileBox)
        // Taps on the boxes while recording leave the saved outputs unchanged: the speaker stays
        // on and the file stays off.
        assertTrue(runBlocking { settings.getOutputToSpeaker() && !settings.getOutputToFile() })
        tap(R.id.recordBtn)
        waitForState(active = false)
        // Both switches unlock again after the recording stops.
        idleUntil { view<View>(R.id.speakerSwitch).isEnabled && view<View>(R.id.fileSwitch).isEnabled }
    }

    @Test
    fun outputSwitchIsRefusedWithoutThePermission() {
        // Revoked after setUp granted it, so the tap finds no permission.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        tap(R.id.fileSwitch)
        AppLauncher.idle()
        assertFalse(runBlocking { settings.getOutputToFile() })
        // The tap asks for the record permission instead of saving the setting.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // drawn back to the saved value
        assertFalse(view<CompoundButton>(R.id.fileSwitch).isChecked)
    }

    @Test
    fun volumeSliderSetsTheMusicVolume() {
        val audioManager = app.getSystemService(AudioManager::class.java)!!
        val slider = view<SeekBar>(R.id.volumeSeekBar)
        // The slider spans the music stream's full volume range.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.max)
        slider.progress = 3
        // Setting progress from code also changes the stream volume, with no drag needed.
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun fileLabelSwitchesTheFormatWhileNoFileIsKept() {
        switchOn(R.id.fileSwitch)
        // With file output on and no file kept yet, the label shows the current format, M4A at the
        // start.
        idleUntil { text(R.id.fileNameTw) == "M4A (64 kbit/s, 44.1 kHz)" }
        // Each tap toggles the encoder between M4A and WAV, and the label follows.
        tap(R.id.fileNameTw)
        idleUntil { text(R.id.fileNameTw) == "WAV (16 bit, 44.1 kHz)" }
        tap(R.id.fileNameTw)
        idleUntil { text(R.id.fileNameTw) == "M4A (64 kbit/s, 44.1 kHz)" }
    }
}
