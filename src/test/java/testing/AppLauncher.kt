package testing

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import eu.eltator.playbackmic.service.RecorderService
import eu.eltator.playbackmic.ui.MainActivity
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord

/**
 * Starts the app as the system would under Robolectric: the recorder service created and bound
 * through the real Application and graph, then MainActivity. Also feeds the microphone.
 */
object AppLauncher {
    lateinit var service: ServiceController<RecorderService>
    private val mic = ConcurrentLinkedQueue<ByteArray>()
    @Volatile private var micPos = 0

    /** [beforeScreen] gets the created service before the screen opens. */
    fun launch(beforeScreen: (RecorderService) -> Unit = {}): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        service = Robolectric.buildService(RecorderService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RecorderService::class.java),
            service.get().onBind(Intent(app, RecorderService::class.java)))
        installMicrophone()
        beforeScreen(service.get())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller
    }

    /** Makes the recorder read what [say] and [speak] queue. */
    fun installMicrophone() {
        mic.clear()
        micPos = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                val chunk = mic.peek() ?: return 0
                val size = minOf(chunk.size - micPos, sizeInBytes)
                System.arraycopy(chunk, micPos, audioData, offsetInBytes, size)
                micPos += size
                if (micPos == chunk.size) {
                    micPos = 0
                    mic.poll()
                }
                return size
            }
        })
    }

    /** Runs the main looper until [condition] holds (10 s at most), letting background work go on. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Lets background work settle for [ms] while running the main looper. */
    fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Queues microphone input and waits until the recorder has read it. */
    fun speak(data: ByteArray) {
        say(data)
        idleUntil { mic.isEmpty() }
    }

    /** Queues microphone input without waiting for it to be read. */
    fun say(data: ByteArray) {
        mic.add(data)
    }

    /** 16-bit mono samples at 44.1 kHz: [ms] milliseconds of a ramp starting at [seed]. */
    fun audio(ms: Int, seed: Int = 1) = ByteArray(ms * 441 / 10 * 2) { (it * 3 + seed).toByte() }
}
