/*
 * Turns the error carried by a ready recorder state into a string resource and shows it as a long
 * Snackbar on the recorder screen's root view; a state without an error shows nothing.
 */
package ui.permissions

import com.google.android.material.snackbar.Snackbar
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.databinding.FragmentRecorderBinding
import eu.eltator.playbackmic.vm.fragments.RecorderViewModel
import notifications.InAppNotifications

/** Shows the recorder screen the error that ended the last recording. */
class StatusNotifier(private val binding: FragmentRecorderBinding, private val inAppNotifications: InAppNotifications) {

    fun updateNotification(state: RecorderViewModel.ReadyState) {
        // The when is an expression over every UiError constant, so a new constant fails to
        // compile until it is given a message here.
        val message = when (state.errorToHandle ?: return) {
            RecorderViewModel.UiError.ERROR_OUT_OF_SPACE -> R.string.out_of_space
            RecorderViewModel.UiError.ERROR_COULD_NOT_INITIALIZE_TRACK -> R.string.could_not_start_recording
            RecorderViewModel.UiError.WARNING_COULD_NOT_INITIALIZE_TRACK -> R.string.could_not_start_recording_w
            RecorderViewModel.UiError.ERROR_RECORDING_TOO_SHORT -> R.string.recording_too_short_error
            RecorderViewModel.UiError.TRIAL_TIME_LIMIT_EXPIRED -> R.string.trial_expired
        }
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }
}
