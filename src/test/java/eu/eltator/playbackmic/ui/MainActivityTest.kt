package eu.eltator.playbackmic.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.service.RecorderService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheRecorderScreen() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(RecorderService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RecorderService::class.java),
            service.onBind(Intent(app, RecorderService::class.java)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2000)
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("Playback Mic (trial)", toolbar.title.toString())
    }
}
