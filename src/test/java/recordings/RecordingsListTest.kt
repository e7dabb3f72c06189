/*
 * Exercises the recordings list end to end under Robolectric. WAV files are written into the app's
 * recordings folder, and the list is opened from the toolbar menu. Each row's options dialog is
 * then used to play, share and delete that file. Playback is checked by collecting every byte
 * written to AudioTrack and comparing it with the file's PCM data. Helpers run the main looper
 * with its clock advanced, so that layout, dialogs and the player thread make progress, and each
 * check waits through runUntil before reading the views.
 */
package recordings

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.ui.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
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
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import recordings.dialogs.RecordingOptionsDialog
import testing.AppLauncher

/** J11: the toolbar's recordings item opens the list of the recorded files; a picked file's options act on it. */
@RunWith(RobolectricTestRunner::class)
class RecordingsListTest {
    private val dir = File(RuntimeEnvironment.getApplication().filesDir, "recordings")
    private val played = ByteArrayOutputStream()
    /**
     * The player writes from its own thread, so bytes are appended under the stream's lock while
     * the main thread reads size and contents.
     */
    private val trackListener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> synchronized(played) { played.write(data) } }
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // FileProvider keeps the files folder of the first test in a static cache; each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        ShadowAudioTrack.addAudioDataListener(trackListener)
    }

    @After
    fun tearDown() = ShadowAudioTrack.removeAudioDataListener(trackListener)

    /** A 16-bit mono 44.1 kHz WAV recording in the app's recordings folder. */
    private fun wav(name: String, pcm: ByteArray, modified: Long) = File(dir, name).apply {
        dir.mkdirs()
        // The RIFF size counts the file minus its first 8 bytes: 36 header bytes plus the data.
        // The byte rate 88200 is 44100 samples × 2 bytes, and the block align is 2.
        writeBytes(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm.size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(44100).putInt(88200).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size).array() + pcm)
        // Gives each file its own modification time; the first test expects rec_new.wav, the later
        // one, listed first.
        setLastModified(modified)
    }

    /** Runs the main looper with its clock moving, so views are laid out and the player's thread gets on. */
    private fun runUntil(until: () -> Boolean) {
        // The timeout is wall-clock time. Meanwhile idleFor moves the looper's own clock 50 ms per
        // pass so delayed messages come due, and the short sleep gives background threads time to
        // run.
        val end = System.currentTimeMillis() + 10_000
        while (!until()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    /**
     * Reads only the rows the ListView has laid out as children, each expected to be a TextView.
     */
    private fun rows(): List<String> {
        val list = screen.requireView() as ListView
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * Depth-first search through the view tree for the first RecyclerView, or null when there is
     * none.
     */
    private fun recycler(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { recycler(group.getChildAt(it)) } }

    /** Picks [name] in the list, then [option] in its options dialog; returns that dialog. */
    private fun pick(name: String, option: String): DialogFragment {
        val list = screen.requireView() as ListView
        // A name missing from the list gives -1, and getChildAt(-1) returns null.
        val position = rows().indexOf(name)
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        AppLauncher.idle()
        // The dialog sits in the screen's child fragment manager under this tag; the cast fails if
        // no options dialog opened.
        val options = screen.childFragmentManager.findFragmentByTag("recordingOptions") as RecordingOptionsDialog
        val dialog = options.dialog!!
        assertEquals(name, dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        val items = recycler(dialog.window!!.decorView)!!
        // Options are laid out later, so the click waits for all three rows; single() fails unless
        // exactly one row has the option's text.
        runUntil { items.childCount == 3 }
        (0 until 3).map { items.getChildAt(it) as TextView }.single { it.text == option }.performClick()
        AppLauncher.idle()
        return options
    }

    private fun openList(files: Int) {
        activity = AppLauncher.launch().get()
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_go_to_recording_list, 0)
        // screen is looked up on every check, since the fragment shown changes after the menu
        // action.
        runUntil { screen is RecordingsFragment && screen.view != null && rows().size == files }
    }

    private fun playsToItsEnd(name: String, pcm: ByteArray): DialogFragment {
        val options = pick(name, "Play")
        // Playback counts as finished once every PCM byte has been written and the player fragment
        // is gone. The exact comparison below requires that the 44 header bytes were not played.
        runUntil { played.size() == pcm.size && screen.childFragmentManager.findFragmentByTag("player") == null }
        assertArrayEquals(pcm, played.toByteArray())
        return options
    }

    @Test
    fun listShowsTheRecordingsAndTheirOptionsActOnThePickedOne() {
        // 200 ms gives 200 × 441 / 10 × 2 = 17640 bytes.
        val pcm = AppLauncher.audio(200)
        val newer = wav("rec_new.wav", pcm, 2_000_000)
        val older = wav("rec_old.wav", AppLauncher.audio(100, seed = 7), 1_000_000)
        openList(2)
        assertEquals(listOf("rec_new.wav", "rec_old.wav"), rows())

        val options = playsToItsEnd("rec_new.wav", pcm)
        // Closes the options dialog so the next pick opens a fresh one.
        options.dialog!!.cancel()

        pick("rec_old.wav", "Share recording").dialog!!.cancel()
        // Sharing starts a chooser, and the send intent it wraps is carried as EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The file is shared as a content URI from the app's FileProvider, under the recordings
        // path.
        assertEquals("content://eu.eltator.playbackmic.authority/recordings/rec_old.wav",
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())

        pick("rec_old.wav", "Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { rows() == listOf("rec_new.wav") }
        assertFalse(older.exists())
        assertTrue(newer.exists())
    }

    @Test
    fun fileOfAnUnknownExtensionIsPlayedToo() {
        val pcm = AppLauncher.audio(200)
        // WAV data under an extension other than .wav is still listed and plays back the same PCM.
        wav("rec_copy.wave", pcm, 1_000_000)
        openList(1)
        playsToItsEnd("rec_copy.wave", pcm)
    }
}
