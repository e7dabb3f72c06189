/*
 * Provider functions for the dependency graph. They supply system services looked up from a
 * Context, one app-wide coroutine scope, and three DataStores, each built by its factory from a
 * context and a scope.
 */
package modules

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import androidx.datastore.core.DataStore
import app.audio2.AudioPrefDataStoreFactory
import app.usage.datastore.UsagePrefDataStoreFactory
import audio.options.CaptureOptions
import audio.options.RecordingFormat
import audio.options.SessionOptions
import data.recording.RecordingPrefDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// The providers the graph calls: system services, the three settings stores and their scope.

object AudioModule {
    /**
     * The !! throws at provision time if the service lookup returns null, rather than handing out
     * null.
     */
    @JvmStatic
    fun provideAudioManager(context: Context): AudioManager = context.getSystemService(AudioManager::class.java)!!
}

object NotificationModule {
    /**
     * Same as for AudioManager: a null lookup throws here instead of reaching RecorderService's !!
     * reads later.
     */
    @JvmStatic
    fun provideNotificationManager(context: Context): NotificationManager =
        context.getSystemService(NotificationManager::class.java)!!
}

/** The app-wide scope that owns the settings stores and the work that must outlive a screen. */
object MainScopeModule {
    /**
     * One scope for the whole process. SupervisorJob keeps a failing child from cancelling its
     * siblings, and Dispatchers.IO keeps the work off the main thread. Nothing in this object
     * cancels it.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun provideMainScope(): CoroutineScope = mainScope
}

object CaptureOptionsModule {
    @JvmStatic
    fun provideCaptureOptionsStore(context: Context, scope: CoroutineScope): DataStore<CaptureOptions> =
        AudioPrefDataStoreFactory.createDataStore(context, scope)
}

object RecordingFormatModule {
    @JvmStatic
    fun provideRecordingFormatStore(context: Context, scope: CoroutineScope): DataStore<RecordingFormat> =
        RecordingPrefDataStoreFactory.createRecordingPrefs(context, scope)
}

object SessionOptionsModule {
    @JvmStatic
    fun provideSessionOptionsStore(context: Context, scope: CoroutineScope): DataStore<SessionOptions> =
        UsagePrefDataStoreFactory.create(context, scope)
}
