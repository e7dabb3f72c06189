/*
 * Launches the app through AppLauncher and drives the recorder screen: the delay bar and its
 * dialog, the microphone permission request and the dialogs that follow it, and the permission
 * menu items. It also covers the Pro purchase entry points and the dialogs for an expired trial
 * and for rating. Stored usage and recording settings are written before launch through
 * beforeLaunch. relaunch destroys the activity and builds a new one, so a test can see what a
 * choice left in the stores. Dialogs are found by fragment tag, and permission answers are
 * returned as the result of the request the screen started.
 */
package app.dialogs

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.KeyEvent
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.audio.RecordingPrefRepo
import app.audio.UsagePrefRepo
import app.usage.datastore.UsagePrefDataStoreFactory
import data.recording.RecordingPrefDataStoreFactory
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.databinding.FragmentRecorderBinding
import eu.eltator.playbackmic.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import testing.AppLauncher
import testing.AppLauncher.idle
import testing.AppLauncher.idleUntil

/** The recorder screen's dialogs and menu: delay, permission, Pro purchase, trial end and rating. */
@RunWith(RobolectricTestRunner::class)
class RecorderDialogsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The controller is kept so relaunch can take the same activity through pause, stop and
     * destroy.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val recorder get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    private val screen get() = FragmentRecorderBinding.bind(recorder.requireView())

    /** Writes a store before the app opens it: a store file takes one open store at a time. */
    private fun <T> beforeLaunch(create: (CoroutineScope) -> T, block: suspend T.() -> Unit) = runBlocking {
        // The store runs in a scope of its own job; cancelAndJoin waits until that job ends and
        // runBlocking holds the test until then, so the app opens its store only after the test's
        // store is done.
        val job = Job()
        create(CoroutineScope(job + Dispatchers.IO)).block()
        job.cancelAndJoin()
    }

    private fun usage(block: suspend UsagePrefRepo.() -> Unit) =
        beforeLaunch({ UsagePrefRepo(UsagePrefDataStoreFactory.create(app, it)) }, block)

    private fun recording(block: suspend RecordingPrefRepo.() -> Unit) =
        beforeLaunch({ RecordingPrefRepo(RecordingPrefDataStoreFactory.createRecordingPrefs(app, it)) }, block)

    private companion object {
        // Extra names that the request-permissions intent uses for the permissions asked and for
        // their grant results.
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }

    private fun launch() {
        controller = AppLauncher.launch()
    }

    /** Closes the screen and opens it again, with new view models over the same stores. */
    private fun relaunch() {
        controller.pause().stop().destroy()
        // setup takes the new activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    /**
     * Dialogs can be shown from the activity or from the recorder fragment, so both managers are
     * searched; null means neither holds the tag.
     */
    private fun dialog(tag: String) = (activity.supportFragmentManager.findFragmentByTag(tag)
        ?: recorder.childFragmentManager.findFragmentByTag(tag)) as DialogFragment?

    private fun alert(tag: String) = dialog(tag)!!.dialog as AlertDialog

    private fun message(dialog: android.app.Dialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Answers the system's permission request. */
    private fun answerPermission(granted: Boolean) {
        // Takes the request the screen started, checks that only the microphone was asked for, and
        // returns a result whose single grant state follows granted.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.intent.getStringArrayExtra(PERMISSION_NAMES))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, arrayOf(Manifest.permission.RECORD_AUDIO))
            .putExtra(PERMISSION_RESULTS, intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)))
        idle()
    }

    /** Turns a picker as the user does: the value moves and the picker reports the change. */
    private fun turn(picker: NumberPicker, to: Int) {
        val from = picker.value
        picker.value = to
        shadowOf(picker).onValueChangeListener.onValueChange(picker, from, to)
        idle()
    }

    @Test
    fun delayFromTheDialogAndTheSeekBarIsSavedAndShown() {
        launch()
        // the user drags the delay bar ten steps to the right
        repeat(10) { screen.delayView.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        idleUntil { screen.delayTw.text.toString() == "Delay: 1 s" }

        screen.delaySetterBtn.performClick()
        idle()
        val dialog = dialog("delaySetter")!!.dialog!!
        val thousands = dialog.findViewById<NumberPicker>(R.id.thousandsPicker)!!
        val hundreds = dialog.findViewById<NumberPicker>(R.id.hundredsPicker)!!
        val tens = dialog.findViewById<NumberPicker>(R.id.tensPicker)!!
        assertEquals(listOf(1, 0, 0), listOf(thousands.value, hundreds.value, tens.value))
        // tens down past zero borrow through the hundreds from the thousands
        turn(tens, 9)
        assertEquals(listOf(0, 9, 9), listOf(thousands.value, hundreds.value, tens.value))
        idleUntil { screen.delayTw.text.toString() == "Delay: 990 ms" }
        // hundreds up past nine carry into the thousands
        turn(hundreds, 0)
        assertEquals(listOf(1, 0, 9), listOf(thousands.value, hundreds.value, tens.value))
        idleUntil { screen.delayTw.text.toString() == "Delay: 1.09 s" }
        // The bar follows the dialog: 1090 ms puts it at step 11.
        assertEquals(11, screen.delayView.progress)
        dialog.findViewById<android.view.View>(R.id.closeButton)!!.performClick()
        idle()
        // The close button dismisses the dialog, so its tag no longer finds a fragment.
        assertNull(dialog("delaySetter"))
    }

    /** Taps record on the open screen after the permission was withdrawn; the screen asks for it. */
    private fun recordWithoutPermission() {
        recording { setRecordToSpeaker(true) }
        // Granting before launch opens the screen with the permission; withdrawing it afterwards
        // makes the tap on record find it missing and start the request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        launch()
        // the permission is withdrawn while the screen is open
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        screen.recordBtn.performClick()
        // The request is started as an activity for result; the wait ends when one is pending.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
    }

    @Test
    fun recordWithoutPermissionAsksForItAndADenialExplains() {
        recordWithoutPermission()

        // denied while the system still allows asking: the rationale, whose OK asks again
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        answerPermission(granted = false)
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.vr_permission_rationale_msg), message(rationale))
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNotNull(shadowOf(activity).peekNextStartedActivityForResult())

        // denied for good: the settings dialog, whose OK opens the app's details
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false)
        answerPermission(granted = false)
        val settings = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.vr_permission_settings_msg), message(settings))
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), intent.data)
    }

    @Test
    fun recordAfterTheGrantStarts() {
        recordWithoutPermission()
        // The shadow grant matches the answer given below, so later permission checks agree with
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Thread.sleep(250) // recorder commands closer than 200 ms apart are refused
        answerPermission(granted = true)
        idleUntil { AppLauncher.service.get().getVoiceRecorder().state.value.isActive }
        AppLauncher.service.destroy() // ends the recording
    }

    @Test
    fun permissionMenuItemsFollowThePermissions() {
        for (action in listOf(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) {
            // Each settings action gets an activity that resolves it; the items for these
            // permissions are expected to show while the permissions are missing.
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(action),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = action } })
        }
        launch()
        val items = listOf(R.id.action_submenu_alerts, R.id.action_vr_permission, R.id.action_mute_notifications_permission,
            R.id.action_power_optimization_permission)
        val menu = screen.toolbar.menu
        // At launch nothing is granted, so the alerts submenu and all three permission items show.
        assertEquals(listOf(true, true, true, true), items.map { menu.findItem(it).isVisible })

        // the vr item asks for the microphone
        menu.performIdentifierAction(R.id.action_vr_permission, 0)
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        answerPermission(granted = true)

        // Granting the microphone and notification policy access hides those two items; pause and
        // resume make the screen check again.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        controller.pause().resume()
        assertEquals(listOf(true, false, false, true), items.map { menu.findItem(it).isVisible })
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        controller.pause().resume()
        // With all three granted the submenu hides as well.
        assertEquals(listOf(false, false, false, false), items.map { menu.findItem(it).isVisible })
    }

    @Test
    fun buyProFromTheMenuOrTheTrialTitleStartsThePurchase() {
        launch()
        val toolbar = screen.toolbar
        // Without Pro the title carries the trial mark, and the buy item shows.
        idleUntil { toolbar.title.toString() == "Playback Mic (trial)" }
        assertTrue(toolbar.menu.findItem(R.id.action_buy_pro).isVisible)
        val storeError = app.getString(R.string.store_error)
        toolbar.menu.performIdentifierAction(R.id.action_buy_pro, 0)
        idleUntil { ShadowToast.showedToast(storeError) }
        // Both paths end in the store error toast here; reset clears the first toast so the second
        // wait proves the title tap on its own.
        ShadowToast.reset()
        toolbar.performClick()
        idleUntil { ShadowToast.showedToast(storeError) }
    }

    @Test
    fun proHasNoTrialTitleAndNoPurchase() {
        usage { setIsPro(true) }
        launch()
        val toolbar = screen.toolbar
        idleUntil { toolbar.title.toString() == "Playback Mic" }
        assertFalse(toolbar.menu.findItem(R.id.action_buy_pro).isVisible)
        // For Pro the toolbar has no click listener at all, so the title can't start a purchase.
        assertFalse(toolbar.hasOnClickListeners())
    }

    @Test
    fun expiredTrialAsksUntilAcknowledged() {
        // 3 h + 1 ms = 10,800,001 ms of usage, just past the three-hour mark.
        usage { addUsageTime(3 * 60 * 60 * 1000L + 1) }
        // the screen opens while the Pro state is still unknown: nothing is asked until it is known
        val proState = MutableStateFlow<Boolean?>(null)
        // The purchase manager's lazy Pro state delegate is replaced by a flow the test sets; null
        // means the state is not yet known.
        controller = AppLauncher.launch { ReflectionHelpers.setField(it.purchaseManager, "proState\$delegate", lazyOf(proState)) }
        assertNull(dialog("rateApp"))
        proState.value = false
        // Once Pro is known to be false, the expired-trial dialog appears.
        idleUntil { dialog("evaluationExpired") != null }
        // one dialog at a time: the trial's before the rate prompt
        assertNull(dialog("rateApp"))
        // The neutral button acknowledges the expiry: after the relaunch the trial dialog stays
        // away and the rate prompt, next in line, shows.
        alert("evaluationExpired").getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertNull(dialog("evaluationExpired"))
        relaunch()
        idleUntil { dialog("rateApp") != null }
        assertNull(dialog("evaluationExpired"))
    }

    @Test
    fun expiredTrialCancelComesBackAndBuyStartsThePurchase() {
        // The app is marked rated, so only the trial dialog can appear.
        usage { addUsageTime(3 * 60 * 60 * 1000L + 1); setAppRated() }
        launch()
        idleUntil { dialog("evaluationExpired") != null }
        // The negative button closes without acknowledging, so the dialog returns after the
        // relaunch.
        alert("evaluationExpired").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        relaunch()
        idleUntil { dialog("evaluationExpired") != null }
        // The positive button starts the purchase, which ends in the store error toast.
        alert("evaluationExpired").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { ShadowToast.showedToast(app.getString(R.string.store_error)) }
    }

    @Test
    fun rateOpensTheMarketAndIsNotAskedAgain() {
        // 1 h + 1 ms = 3,600,001 ms, enough for the rate prompt but under the three hours the
        // trial tests use.
        usage { addUsageTime(60 * 60 * 1000L + 1) }
        launch()
        idleUntil { dialog("rateApp") != null }
        // The positive button opens the app's store listing through a view intent.
        alert("rateApp").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("market://details?id=eu.eltator.playbackmic"), intent.data)
        relaunch()
        // The rating was saved, so the new activity doesn't ask again.
        assertNull(dialog("rateApp"))
    }

    @Test
    fun rateWithoutAMarketAppIsStillSaved() {
        usage { addUsageTime(60 * 60 * 1000L + 1) }
        launch()
        idleUntil { dialog("rateApp") != null }
        // With activity checking on, starting an activity that nothing resolves throws; the test
        // still expects the dialog closed and the rating saved.
        shadowOf(app).checkActivities(true) // no app opens the market link
        alert("rateApp").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(dialog("rateApp"))
        relaunch()
        assertNull(dialog("rateApp"))
    }

    @Test
    fun laterAsksAgainAndNeverDoesNot() {
        usage { addUsageTime(60 * 60 * 1000L + 1) }
        launch()
        idleUntil { dialog("rateApp") != null }
        // Neutral postpones: the prompt returns after the relaunch.
        alert("rateApp").getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        relaunch()
        idleUntil { dialog("rateApp") != null }
        // Negative declines for good.
        alert("rateApp").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        relaunch()
        assertNull(dialog("rateApp"))
        // Declining opens no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
