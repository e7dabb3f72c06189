/*
 * An Android lifecycle service that owns the recorder actions and the recorder notification.
 * onCreate has the Hilt service component fill the injected fields first, then builds
 * UiRecorderActions and RecorderNotificationManager from them and watches the recorder state. An
 * inactive recorder arms an idle timeout that calls stopSelf, and an active one cancels it. Start
 * intents carry a command code, and binding hands out a RecorderBinder built around this instance.
 */
package eu.eltator.playbackmic.service

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.IBinder
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.audio.UsagePrefRepo
import app.notify.AudioMuteController
import app.notify.RecorderNotificationManager
import app.notify.UiRecorderActions
import app.notify.UiServiceTimeoutManager
import app.recorder.VoiceRecorder
import audio.RecordingSettingsManager
import binder.RecorderBinder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.UnsafeCasts
import eu.eltator.playbackmic.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import notifications.InAppNotifications
import purchase.PurchaseManager
import state.AppStateChecker

/**
 * Keeps the recording going: runs the recorder commands, shows the recorder notification (in the
 * foreground while recording) and stops itself after the idle timeout.
 */
class RecorderService : LifecycleService(), GeneratedComponentManager<Any> {
    /**
     * These fields are nullable and made public by JvmField so RecorderServiceMembers can set them
     * from Java. They stay null until inject runs in onCreate, and every read uses !!, so a read
     * before that throws NullPointerException.
     */
    @JvmField var purchaseManager: PurchaseManager? = null
    @JvmField var voiceRecorder: VoiceRecorder? = null
    @JvmField var recordingSettingsManager: RecordingSettingsManager? = null
    @JvmField var appStateChecker: AppStateChecker? = null
    @JvmField var usagePrefRepo: UsagePrefRepo? = null
    @JvmField var audioManager: AudioManager? = null
    @JvmField var notificationManager: NotificationManager? = null
    @JvmField var inAppNotifications: InAppNotifications? = null

    private val componentManager by lazy { ServiceComponentManager(this) }
    lateinit var uiRecorderActions: UiRecorderActions
    private lateinit var recorderNotificationManager: RecorderNotificationManager
    private val timeoutManager = UiServiceTimeoutManager()

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * inject must run before super.onCreate and before the constructions below, which dereference
     * every injected field with !!.
     */
    override fun onCreate() {
        (generatedComponent() as RecorderServiceInjector).inject(UnsafeCasts.unsafeCast(this))
        super.onCreate()
        uiRecorderActions = UiRecorderActions(lifecycleScope, getVoiceRecorder(),
            AudioMuteController(notificationManager!!, audioManager!!), appStateChecker!!, purchaseManager!!,
            recordingSettingsManager!!, usagePrefRepo!!)
        recorderNotificationManager = RecorderNotificationManager(this, notificationManager!!, inAppNotifications!!, getVoiceRecorder())
        // Each state emission toggles the idle timer. For example, recording stops, isActive
        // becomes false and initTimeout schedules stopSelf; a new recording before it fires calls
        // cancelTimeout. The collection runs in lifecycleScope.
        collect(getVoiceRecorder().state) { state ->
            if (state.isActive) timeoutManager.cancelTimeout() else timeoutManager.initTimeout(lifecycleScope) { stopSelf() }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent or a missing extra (default 0) falls through to the else branch.
        when (intent?.getIntExtra("custom_intent_key", 0)) {
            102 -> uiRecorderActions.stopRecording()
            103 -> uiRecorderActions.resumeRecording()
            else -> {
                // a start with startForegroundService must reach the foreground; an idle recorder
                // leaves it again at once
                recorderNotificationManager.ensureForeground()
                recorderNotificationManager.refresh()
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed until another start arrives.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        // super.onBind lets LifecycleService dispatch its lifecycle event; the returned binder is
        // built from this instance.
        super.onBind(intent)
        return RecorderBinder(this)
    }

    fun getVoiceRecorder(): VoiceRecorder = voiceRecorder!!

    /** The idle notification asks for the foreground only while the service is being started. */
    fun isForegroundRequested(): Boolean = false

    fun <T> collect(flow: Flow<T>, collector: FlowCollector<T>) {
        lifecycleScope.launch { flow.collect(collector) }
    }

    /** A refused output switch: asks for the microphone permission when it is missing. */
    fun showRecordingError(activity: Activity) {
        if (!appStateChecker!!.hasPermission()) {
            // The request code is 0, and the outcome is delivered to the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
        } else {
            inAppNotifications!!.show(R.string.changes_at_next_recording)
        }
    }

    fun showTrialDialog() {
        inAppNotifications!!.show(R.string.trial_expired)
    }
}
