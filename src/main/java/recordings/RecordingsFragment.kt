package recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import eu.eltator.playbackmic.vm.fragments.RecordingsViewModel
import kotlinx.coroutines.launch
import recordings.dialogs.RecordingOptionsDialog.Companion as RecordingOptions

/** The recordings list screen: the recorded files by name; a tap opens RecordingOptionsDialog for that file. */
class RecordingsFragment : Fragment() {
    private val viewModel by viewModels<RecordingsViewModel>()

    // The activity's factory is Hilt's: it builds the view models the graph binds, also for the dialogs shown here.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as ListView
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.recordings.collect { files ->
                    list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, files.map { it.name })
                    list.setOnItemClickListener { _, _, position, _ ->
                        RecordingOptions.newInstance(files[position]).show(childFragmentManager, "recordingOptions")
                    }
                }
            }
        }
    }
}
