/*
 * Launches the app through AppLauncher, which binds the recorder service first, and checks that
 * the first screen's toolbar shows the trial title.
 */
package eu.eltator.playbackmic.ui

import androidx.appcompat.widget.Toolbar
import eu.eltator.playbackmic.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppLauncher

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheRecorderScreen() {
        val activity = AppLauncher.launch().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        // The title is set after launch, so the looper runs until it matches; the assert then
        // reports the actual title instead of a timeout.
        AppLauncher.idleUntil { toolbar.title.toString() == "Playback Mic (trial)" }
        assertEquals("Playback Mic (trial)", toolbar.title.toString())
    }
}
