/*
 * Checks what the recorder screen offers for the last recording: playing it, sharing it, deleting
 * it, and handling a file that is missing or unreadable. Each test first runs record(), which
 * launches MainActivity, switches the screen to WAV file output, records 300 ms from the
 * microphone and takes the single file in the recordings folder. Dialogs are found as fragments of
 * the recorder fragment's child manager, or of the activity's manager for the delete confirmation.
 * play() advances the main looper's clock in 50 ms steps so the player's timed work proceeds.
 * shared() takes the next started activity and expects a chooser wrapping a SEND intent.
 */
package app.ui.dialogs

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.ui.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppLauncher

/** J10: the last recording on the recorder screen is played, shared and deleted; a corrupted one gets its dialog. */
@RunWith(RobolectricTestRunner::class)
class LastRecordingTest {
    private lateinit var activity: MainActivity
    private lateinit var file: File
    private val played = ByteArrayOutputStream()
    private val trackListener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> synchronized(played) { played.write(data) } }

    /**
     * Fails at once when the id is not on the current screen.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!
    /**
     * The recorder screen is the fragment in R.id.fragmentContainer; the player and file dialogs
     * are its child fragments.
     */
    private val recorder: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    @Before
    fun setUp() {
        // FileProvider keeps the files folder of the first test in a static cache; each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
    }

    @After
    fun tearDown() = ShadowAudioTrack.removeAudioDataListener(trackListener)

    /** Records 300 ms of the microphone to a WAV file from the recorder screen. */
    private fun record() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity = AppLauncher.launch().get()
        val fileSwitch = view<CompoundButton>(R.id.fileSwitch)
        // A click toggles the switch, so it is clicked only when the switch is off.
        if (!fileSwitch.isChecked) fileSwitch.performClick()
        val label = view<TextView>(R.id.fileNameTw)
        AppLauncher.idleUntil { label.text.isNotEmpty() }
        // A click on the label moves to the next format, so it is clicked only when the format is
        // not already WAV.
        if (!label.text.startsWith("WAV")) label.performClick()
        AppLauncher.idleUntil { label.text.startsWith("WAV") }
        view<View>(R.id.recordBtn).performClick()
        // The play/pause button appears once recording has begun, so input fed after this point is
        // recorded.
        AppLauncher.idleUntil { view<View>(R.id.playPauseContinueBtn).visibility == View.VISIBLE }
        AppLauncher.speak(AppLauncher.audio(300))
        // Spaces the stop from the start so the stop is not refused as too fast.
        Thread.sleep(250)
        view<View>(R.id.recordBtn).performClick()
        // The trash button shows once the file is finished.
        AppLauncher.idleUntil { view<View>(R.id.trashBtn).visibility == View.VISIBLE }
        // single() fails unless exactly one recording exists.
        file = File(activity.filesDir, "recordings").listFiles()!!.single()
    }

    /** Runs the main looper with its clock moving: the player's thread times its work by that clock. */
    private fun play(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each pass moves looper time on by 50 ms and sleeps 10 ms of real time so the
            // player's thread can run; the loop gives up after 10 s of wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The SEND intent in the chooser the screen started; it carries the file's content URI. */
    private fun shared(): Intent {
        // Takes the intent off the shadow's queue, so a second call sees the next started
        // activity.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content://eu.eltator.playbackmic.authority/recordings/${file.name}",
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        return send
    }

    private fun assertScreenHasNoFile() {
        // With no file, the play and trash buttons hide and the label falls back to the selected
        // format.
        AppLauncher.idleUntil { view<View>(R.id.trashBtn).visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, view<View>(R.id.playPauseContinueBtn).visibility)
        assertTrue(view<TextView>(R.id.fileNameTw).text.startsWith("WAV"))
    }

    @Test
    fun recordedFileIsPlayedToItsEnd() {
        record()
        ShadowAudioTrack.addAudioDataListener(trackListener)
        val started = mutableListOf<Fragment>()
        val destroyed = mutableListOf<Fragment>()
        // Passing false tracks only the direct children of the recorder fragment.
        recorder.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) { started += f }
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) { destroyed += f }
        }, false)
        view<View>(R.id.playPauseContinueBtn).performClick()
        // play is not pressed: the dialog closes when the player reaches the end
        play { destroyed.isNotEmpty() }
        // Exactly one fragment, the player dialog, was started, and that same one was destroyed.
        assertTrue(started.single() is FilePlayerDialog)
        assertEquals(started, destroyed)
        // The track received the file's whole PCM body past its 44-byte header, so playback ran to
        // the end.
        assertArrayEquals(file.readBytes().copyOfRange(44, file.length().toInt()), played.toByteArray())
        // ShadowDialog still holds the player's dialog after it has closed, so its seek bar can be
        // checked.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.seekBar) != null)
    }

    @Test
    fun fileLabelSharesTheFileThroughTheFileProvider() {
        record()
        view<View>(R.id.fileNameTw).performClick()
        AppLauncher.idle()
        // the app's FileProvider serves that URI as the file
        val uri = shared().getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        activity.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The provider reports the file's own name and byte size for the URI.
            assertEquals(file.name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }

    @Test
    fun trashDeletesTheFileAfterConfirmation() {
        record()
        view<View>(R.id.trashBtn).performClick()
        // The confirmation is a dialog fragment of the activity tagged "deleteFile", not a child
        // of the recorder fragment.
        AppLauncher.idleUntil { activity.supportFragmentManager.findFragmentByTag("deleteFile") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("deleteFile") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertScreenHasNoFile()
        assertFalse(file.exists())
    }

    @Test
    fun missingFileIsNotPlayed() {
        record()
        // Removed after recording, so the play button still shows but the file is gone.
        file.delete()
        view<View>(R.id.playPauseContinueBtn).performClick()
        play { ShadowToast.showedToast(activity.getString(R.string.file_missing)) }
        // One more second of looper time after the toast confirms that neither the player nor the
        // corrupted-file dialog opens later.
        val end = System.currentTimeMillis() + 1000
        play { System.currentTimeMillis() > end }
        assertNull(recorder.childFragmentManager.findFragmentByTag("player"))
        assertNull(recorder.childFragmentManager.findFragmentByTag("corrupted_file"))
    }

    @Test
    fun unreadableFileOpensTheCorruptedFileDialog() {
        record()
        // Zeros of the same length keep the size but erase the WAV header, so the file cannot be
        // read.
        file.writeBytes(ByteArray(file.length().toInt()))
        // Opens the dialog again for each button, since each click closes it.
        fun corruptedDialog(): AlertDialog {
            view<View>(R.id.playPauseContinueBtn).performClick()
            play { recorder.childFragmentManager.findFragmentByTag("corrupted_file")?.isResumed == true }
            // No player is opened for a file it cannot read.
            assertTrue(recorder.childFragmentManager.findFragmentByTag("player") == null)
            return (recorder.childFragmentManager.findFragmentByTag("corrupted_file") as DialogFragment).dialog as AlertDialog
        }
        // send: an e-mail with the file attached
        corruptedDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        // The SEND intent carries a mailto: selector, which limits the choice to e-mail apps.
        assertEquals("mailto:", shared().selector!!.data.toString())
        // Sending keeps the file.
        assertTrue(file.exists())
        // delete
        corruptedDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertScreenHasNoFile()
        assertFalse(file.exists())
    }
}
