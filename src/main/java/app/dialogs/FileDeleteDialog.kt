/*
 * Confirmation dialog for deleting one recording. newInstance stores the file's absolute path in
 * the arguments, which survive recreation, and onCreateDialog turns it back into a File. Hilt
 * injection happens in onAttach, before onCreateDialog, so inAppNotifications is already set when
 * the buttons are built. The cancel button only dismisses the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.vm.dialogs.DeleteFileDFViewModel
import java.io.File
import javax.inject.Inject
import notifications.InAppNotifications

/**
 * Asks to confirm deleting the recording given as the "file_to_delete" argument, and deletes it
 * through DeleteFileDFViewModel.
 */
@AndroidEntryPoint
class FileDeleteDialog : FileDeleteDialogBase() {
    companion object {
        fun newInstance(file: File): FileDeleteDialog =
            FileDeleteDialog().apply {
                // Keeps only the path, because arguments hold strings, not File objects.
                arguments = bundleOf("file_to_delete" to file.absolutePath)
            }
    }
    @Inject
    lateinit var inAppNotifications: InAppNotifications

    private val viewModel by viewModels<DeleteFileDFViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog built without newInstance has no path, and creating it fails with this
        // exception.
        val file = File(arguments?.getString("file_to_delete") ?: throw IllegalStateException("File missing"))
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(file.name)
            .setPositiveButton(R.string.delete) { _, _ ->
                inAppNotifications.show(R.string.deleted)
                // The notification is shown before the delete is requested, without waiting for
                // its result.
                viewModel.deleteFile(file)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
