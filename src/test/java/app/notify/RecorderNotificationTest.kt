/*
 * Drives the recorder screen of a launched MainActivity under Robolectric and checks the
 * notification the recorder service posts under id 734265: its title, its text, its single action,
 * and whether the service is in the foreground. Screen taps go through tap(), which spaces
 * commands out and runs the looper. Notification actions are replayed by press(), which hands the
 * action's saved intent to the service as a start command. The service is reached through
 * AppLauncher on every access, so each getter reads live state. tearDown resets the static audio
 * shadows and destroys the service so that one test's recording does not carry into the next.
 */
package app.notify

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowToast
import testing.AppLauncher
import testing.AppLauncher.audio
import testing.AppLauncher.idleUntil
import util.TextUtils

/** The recorder notification of the running service while the recorder screen drives it. */
@RunWith(RobolectricTestRunner::class)
class RecorderNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notificationManager = app.getSystemService(NotificationManager::class.java)!!
    private lateinit var activity: MainActivity

    private val service get() = AppLauncher.service.get()
    private val recorder get() = service.getVoiceRecorder()
    /**
     * Looked up again on each access, so a check sees the notification as it was last updated
     * rather than an earlier copy.
     */
    private val notification get() = shadowOf(notificationManager).getNotification(734265)
    /**
     * A missing title gives the text "null" rather than an exception, because toString() is
     * applied to a nullable value; content() instead returns null when the notification has no
     * text.
     */
    private fun title(n: Notification = notification) = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private fun content(n: Notification = notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Before
    fun setUp() {
        // Granted before launch, so the screen starts with the microphone permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity = AppLauncher.launch().get()
        // the screen has drawn the settings once the purchase state is known
        idleUntil { activity.findViewById<Toolbar>(R.id.toolbar)!!.title.toString() == "Playback Mic (trial)" }
    }

    @After
    fun tearDown() {
        // ShadowAudioRecord and ShadowAudioTrack keep static state, so the fed audio and the
        // play-failure switch are reset for the next test.
        ShadowAudioRecord.clearSource()
        ShadowAudioTrack.enableIllegalStateOnPlay(false)
        AppLauncher.service.destroy() // ends a recording still running
    }

    private fun tap(id: Int) {
        // Keeps taps more than 200 ms apart, because commands closer together are refused (the
        // COMMAND_TO_FAST result in UiRecorderActionsTest).
        Thread.sleep(250)
        activity.findViewById<View>(id)!!.performClick()
        AppLauncher.idle(50)
    }

    /** Starts a recording to a WAV file (and to the speaker, if asked) from the screen. */
    private fun record(toSpeaker: Boolean = false) {
        if (toSpeaker) tap(R.id.speakerSwitch)
        tap(R.id.fileNameTw) // M4A -> WAV
        // Turns on output to a file; the label then shows the selected format, which the next wait
        // checks for WAV.
        tap(R.id.fileSwitch)
        idleUntil { activity.findViewById<TextView>(R.id.fileNameTw)!!.let { it.visibility == View.VISIBLE && it.text.startsWith("WAV") } }
        tap(R.id.recordBtn)
        idleUntil { recorder.state.value.isActive }
    }

    /** Delivers the notification action's intent to the service, as the system does on a tap. */
    private fun press(action: Notification.Action) {
        Thread.sleep(250)
        // The shadow keeps the intent the PendingIntent was built with, so the service receives
        // the same intent a real tap would deliver.
        val intent = shadowOf(action.actionIntent).savedIntent
        AppLauncher.service.withIntent(intent).startCommand(0, 2)
    }

    @Test
    fun recordingIsInTheForegroundWithAStopAction() {
        record()
        AppLauncher.speak(audio(300))
        // The text is the elapsed time formatted by TextUtils, so it must equal the recorder's
        // recordingTimeMs at the moment it is read.
        idleUntil { title() == "Recording" && content() == TextUtils.formatDuration(recorder.state.value.recordingTimeMs, null) }
        assertFalse(shadowOf(service).isForegroundStopped)
        assertEquals(734265, shadowOf(service).lastForegroundNotificationId)
        // a channel of no importance would keep the notification and its actions from the user
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, notificationManager.getNotificationChannel(notification.channelId).importance)
        val stop = notification.actions.single()
        assertEquals("Stop", stop.title.toString())
        // The test pins the Stop request code to 102 and the Resume request code to 103.
        assertEquals(102, shadowOf(stop.actionIntent).requestCode)
        press(stop)
        idleUntil { !recorder.state.value.isActive }
        idleUntil { title() == "Ready" }
        // Once idle, the notification stays posted as "Ready" with no text and no actions, while
        // the service has left the foreground.
        assertNull(content())
        assertTrue(notification.actions.isNullOrEmpty())
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun pausedRecordingHasAResumeAction() {
        record()
        AppLauncher.speak(audio(300))
        tap(R.id.playPauseContinueBtn)
        idleUntil { recorder.state.value.isPaused && title() == "Paused" }
        assertEquals(TextUtils.formatDuration(recorder.state.value.recordingTimeMs, null), content())
        assertFalse(shadowOf(service).isForegroundStopped)
        val resume = notification.actions.single()
        assertEquals("Resume", resume.title.toString())
        assertEquals(103, shadowOf(resume.actionIntent).requestCode)
        press(resume)
        idleUntil { recorder.state.value.isActive && !recorder.state.value.isPaused && title() == "Recording" }
    }

    @Test
    fun errorEndingARecordingIsShownInTheNotificationAndInTheApp() {
        record()
        // At 16-bit mono, 200 zero bytes are 100 samples, about 2 ms at 44.1 kHz, so stopping
        // right after ends with the too-short error.
        AppLauncher.speak(ByteArray(200))
        tap(R.id.recordBtn)
        val message = app.getString(R.string.recording_too_short_error)
        // The error message takes the place of the duration as the text of the idle "Ready"
        // notification.
        idleUntil { title() == "Ready" && content() == message }
        assertEquals(message, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun warningStaysInTheRecordingNotification() {
        // Makes the speaker track fail to play. record(toSpeaker = true) also turns on file
        // output, so the recording goes on with a warning instead of ending with an error.
        ShadowAudioTrack.enableIllegalStateOnPlay(true)
        record(toSpeaker = true)
        AppLauncher.speak(audio(300))
        val warning = app.getString(R.string.could_not_start_recording_w)
        idleUntil { recorder.state.value.recordingTimeMs >= 300 && title() == "Recording" }
        assertEquals(warning, content())
        assertEquals(warning, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startedServiceReachesTheForegroundAndLeavesItWhileIdle() {
        // A plain start intent while nothing is recording: the service enters the foreground with
        // the "Ready" notification and leaves it again straight away.
        AppLauncher.service.withIntent(Intent(app, service.javaClass)).startCommand(0, 1)
        assertEquals("Ready", title(shadowOf(service).lastForegroundNotification))
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun serviceStopsItselfAfterFourIdleHours() {
        val looper = shadowOf(Looper.getMainLooper())
        record()
        // Five hours of looper time pass during a recording and the service stays; the self-stop
        // countdown does not run while recording.
        looper.idleFor(Duration.ofHours(5))
        assertFalse(shadowOf(service).isStoppedBySelf)
        tap(R.id.recordBtn)
        idleUntil { !recorder.state.value.isActive }
        // One second short of four hours after the stop, the service still runs. The next second
        // reaches the limit and it stops itself.
        looper.idleFor(Duration.ofHours(4).minusSeconds(1))
        assertFalse(shadowOf(service).isStoppedBySelf)
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
