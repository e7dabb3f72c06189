/*
 * Sets the activity layout and, while the activity is started, listens to MainViewModel's
 * navigation events, opening RecordingsFragment on request. It also tells the view model when the
 * activity starts and when it resumes.
 */
package eu.eltator.playbackmic.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.vm.MainViewModel
import events.NavigationEvent
import kotlinx.coroutines.launch
import recordings.RecordingsFragment

/** The launcher activity: hosts the recorder screen and follows the main view model's navigation. */
class MainActivity : InjectableActivity() {
    private val mainViewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on start, so no fragment transaction
            // is committed after the state may have been saved.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.getNavigationEvents().collect { event ->
                    when (event) {
                        // Replaces whatever fills the container and records the change on the back
                        // stack, so Back returns to the previous screen.
                        NavigationEvent.RECORDINGS_LIST -> supportFragmentManager.beginTransaction()
                            .replace(R.id.fragmentContainer, RecordingsFragment())
                            .addToBackStack(null)
                            .commit()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mainViewModel.onForeground()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { mainViewModel.onResume() }
    }
}
