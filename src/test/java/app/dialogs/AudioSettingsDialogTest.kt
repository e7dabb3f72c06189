/*
 * Launches the app, opens the audio settings bottom sheet from the recorder screen's button and
 * works its switches and dropdowns as a user would. It then closes and reopens the sheet to see
 * that the choices were saved. The getters look up the recorder fragment, its view and the sheet
 * again on each use, since every open makes a new sheet. Input devices come from the shadow audio
 * manager, a shadow class reports a 48 kHz output rate, and one test records to see how a change
 * during recording is handled.
 */
package app.dialogs

import android.Manifest
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.databinding.BottomSheetAudioSettingsBinding
import eu.eltator.playbackmic.databinding.FragmentRecorderBinding
import eu.eltator.playbackmic.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import testing.AppLauncher
import testing.AppLauncher.idle
import testing.AppLauncher.idleUntil

/** The audio settings sheet opened from the recorder screen. */
@RunWith(RobolectricTestRunner::class)
class AudioSettingsDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    private val audioManager = app.getSystemService(AudioManager::class.java)!!
    private lateinit var activity: MainActivity
    /**
     * The recorder is the fragment in the main container; these getters need launch to have run
     * first.
     */
    private val recorder get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    private val screen get() = FragmentRecorderBinding.bind(recorder.requireView())
    private val sheet get() = recorder.childFragmentManager.findFragmentByTag("audioSettings") as AudioSettingsDialog

    /** A device whose output sample rate is 48 kHz. */
    @Implements(AudioManager::class)
    class ShadowAudioManager48k : ShadowAudioManager() {
        /**
         * Only the output sample rate property is answered; every other key returns null.
         */
        @Implementation
        fun getProperty(key: String): String? = if (key == AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) "48000" else null
    }

    private fun launch() {
        activity = AppLauncher.launch().get()
    }

    /** Opens the sheet from the screen once its controls show the saved settings. */
    private fun open(): BottomSheetAudioSettingsBinding {
        screen.audioSettingsBtn.performClick()
        idle()
        val views = BottomSheetAudioSettingsBinding.bind(sheet.requireView())
        // The dropdown's adapter is the sign that the sheet has loaded its values; entries and
        // pick need it set.
        idleUntil { views.micModeDropdown.adapter != null }
        return views
    }

    private fun close() {
        sheet.dismiss()
        // Idling lets the dismissal finish, so the next open finds the new sheet under the tag
        // rather than the old one.
        idle()
    }

    /** An input device of [type] with the system's [id]. */
    private fun device(type: Int, id: Int): AudioDeviceInfo = AudioDeviceInfoBuilder.newBuilder().setType(type).build().also {
        // The id is written by reflection into the device's port handle; the dropdown shows it
        // before the type name, as in "5 usb_headset".
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(it, "mPort"), "mHandle"), "mId", id)
    }

    private fun entries(dropdown: AutoCompleteTextView) = (0 until dropdown.adapter.count).map { dropdown.adapter.getItem(it).toString() }

    /** Taps the entry at [position] in the dropdown's list. */
    private fun pick(dropdown: AutoCompleteTextView, position: Int) {
        dropdown.showDropDown()
        // The popup list is reached through the AutoCompleteTextView's private popup field;
        // performItemClick runs the same listener a tap would.
        val list = ReflectionHelpers.getField<ListPopupWindow>(dropdown, "mPopup").listView!!
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        idle()
    }

    @Test
    fun choicesAreSavedAndShownAgain() {
        launch()
        var views = open()
        assertTrue(sheet.dialog is BottomSheetDialog)
        assertFalse(views.callModeSwitch.isChecked)
        assertEquals(View.GONE, views.bluetoothBox.visibility)
        // Bluetooth and speaker options stay hidden while call mode is off.
        assertEquals(View.GONE, views.speakerBox.visibility)
        // the device rate is the default 44100: no sample-rate choice
        assertEquals(View.GONE, views.deviceSampleRateBox.visibility)
        views.callModeSwitch.performClick()
        assertEquals(View.VISIBLE, views.bluetoothBox.visibility)
        assertEquals(View.VISIBLE, views.speakerBox.visibility)
        views.stereoSwitch.performClick()
        assertEquals(app.getString(R.string.default_mic), views.micModeDropdown.text.toString())
        // The entry is found by its label, so the test doesn't depend on its position.
        pick(views.micModeDropdown, entries(views.micModeDropdown).indexOf(app.getString(R.string.mic_as_in_call)))
        close()

        views = open()
        assertTrue(views.callModeSwitch.isChecked)
        assertEquals(View.VISIBLE, views.bluetoothBox.visibility)
        assertTrue(views.stereoSwitch.isChecked)
        assertEquals(app.getString(R.string.mic_as_in_call), views.micModeDropdown.text.toString())
        views.callModeSwitch.performClick()
        assertEquals(View.GONE, views.bluetoothBox.visibility)
        assertEquals(View.GONE, views.speakerBox.visibility)
        // no toast while nothing records
        assertFalse(ShadowToast.showedToast(app.getString(R.string.changes_at_next_recording)))
    }

    @Test
    fun inputDropdownListsDefaultSupportedDevicesAndAllOnRequest() {
        // Three inputs with ids 5, 3 and 9; the telephony input is the one outside the supported
        // types.
        shadowOf(audioManager).setInputDevices(listOf(device(AudioDeviceInfo.TYPE_USB_HEADSET, 5),
            device(AudioDeviceInfo.TYPE_WIRED_HEADSET, 3), device(AudioDeviceInfo.TYPE_TELEPHONY, 9)))
        launch()
        var views = open()
        val default = app.getString(R.string.default_mic)
        // Supported devices are listed in id order, 3 before 5, between the default entry and the
        // show-all entry; telephony is left out.
        assertEquals(listOf(default, "3 wired_headset", "5 usb_headset", app.getString(R.string.show_all_mics)), entries(views.inputDeviceDropdown))
        assertEquals(default, views.inputDeviceDropdown.text.toString())
        // Position 2 is the USB headset with id 5.
        pick(views.inputDeviceDropdown, 2)
        close()

        views = open()
        assertEquals("5 usb_headset", views.inputDeviceDropdown.text.toString())
        // "show all" keeps the choice and lists every device
        pick(views.inputDeviceDropdown, 3)
        assertEquals("5 usb_headset", views.inputDeviceDropdown.text.toString())
        assertEquals(listOf(default, "3 wired_headset", "5 usb_headset", "9 telephony"), entries(views.inputDeviceDropdown))
        // In the full list position 3 is now the telephony input, id 9.
        pick(views.inputDeviceDropdown, 3)
        close()

        // a saved device outside the supported types comes with the full list
        views = open()
        assertEquals("9 telephony", views.inputDeviceDropdown.text.toString())
        assertEquals(listOf(default, "3 wired_headset", "5 usb_headset", "9 telephony"), entries(views.inputDeviceDropdown))
        // Position 0 returns the choice to the default microphone.
        pick(views.inputDeviceDropdown, 0)
        close()
        assertEquals(default, open().inputDeviceDropdown.text.toString())
    }

    @Test
    @Config(shadows = [ShadowAudioManager48k::class])
    fun deviceSampleRateIsOfferedWhenItDiffersFromTheDefault() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        launch()
        // Turning on file recording makes the screen show the file format label that the waits
        // below read.
        screen.fileSwitch.performClick()
        // With the 48 kHz shadow but the switch off, the label still names 44.1 kHz.
        idleUntil { screen.fileNameTw.text.toString() == "M4A (64 kbit/s, 44.1 kHz)" }
        var views = open()
        // The box shows because the reported 48000 differs from the default 44100.
        assertEquals(View.VISIBLE, views.deviceSampleRateBox.visibility)
        assertFalse(views.deviceSampleRateSwitch.isChecked)
        views.deviceSampleRateSwitch.performClick()
        idle() // saved before the sheet closes
        close()
        // the label names the rate of the next recording
        idleUntil { screen.fileNameTw.text.toString() == "M4A (64 kbit/s, 48.0 kHz)" }
        views = open()
        assertTrue(views.deviceSampleRateSwitch.isChecked)
    }

    @Test
    fun changeWhileRecordingAppliesAtTheNextRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        launch()
        screen.speakerBox.performClick()
        // saved: the screen shows the speaker's bar
        idleUntil { screen.bottomSeekBarBox.visibility == View.VISIBLE }
        screen.recordBtn.performClick()
        idleUntil { screen.recordBtn.isRecording }
        open().stereoSwitch.performClick()
        // A change while recording brings a toast saying it applies at the next recording, unlike
        // the first test, where nothing records.
        idleUntil { ShadowToast.showedToast(app.getString(R.string.changes_at_next_recording)) }
        close()
        Thread.sleep(250) // commands closer than 200 ms apart are refused
        screen.recordBtn.performClick()
        // The second tap stops the recording; the wait ends once the button leaves its recording
        // state.
        idleUntil { !screen.recordBtn.isRecording }
    }
}
