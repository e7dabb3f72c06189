package eu.eltator.playbackmic.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import eu.eltator.playbackmic.R
import eu.eltator.playbackmic.vm.MainViewModel
import kotlinx.coroutines.launch

/** The launcher activity: hosts the recorder screen and follows the main view model's navigation. */
class MainActivity : InjectableActivity() {
    private val mainViewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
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
