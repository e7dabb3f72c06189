/*
 * Gives a client bound to the recorder service direct calls into it; each method forwards to the
 * service's UI recorder actions or to the service itself, adding no state or checks of its own.
 */
package binder

import android.app.Activity
import android.os.Binder
import app.notify.UiRecorderActions
import eu.eltator.playbackmic.service.RecorderService

/** The recorder service's commands as the recorder screen sends them. */
class RecorderBinder(private val service: RecorderService) : Binder() {
    /**
     * Start passes the activity through and returns the actions' CommandResult unchanged.
     */
    fun startRecording(activity: Activity): UiRecorderActions.CommandResult = service.uiRecorderActions.startRecording(activity)

    fun stopRecording() = service.uiRecorderActions.stopRecording()

    fun pauseRecording() = service.uiRecorderActions.pauseRecording()

    fun resumeRecording() = service.uiRecorderActions.resumeRecording()

    fun showRecordingError(activity: Activity) = service.showRecordingError(activity)

    fun showTrialDialog() = service.showTrialDialog()
}
