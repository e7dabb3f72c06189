/*
 * Ties the main screen's lifecycle to Bluetooth SCO and audio settings, and passes navigation
 * events through from NavigationManager. onPause undoes onResume in reverse order: SCO is stopped
 * and released before audio settings pause, while onResume resumes audio settings before starting
 * and preparing SCO. Both record the ui_main_resumed flag.
 */
package eu.eltator.playbackmic.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audio.AudioSettingsManager
import bluetooth.BluetoothScoManager
import kotlinx.coroutines.launch
import logging.AppLog
import navigation.NavigationManager

class MainViewModel(
    private val bluetoothScoManager: BluetoothScoManager,
    private val audioSettingsManager: AudioSettingsManager,
    private val navigationManager: NavigationManager
) : ViewModel() {

    /**
     * A getter, so every read calls navigationManager.events() again.
     */
    val events get() = navigationManager.events()

    fun onNavigationHandled() {
        navigationManager.onNavigationHandled()
    }

    fun onPause() {
        AppLog.log("MainViewModel", "pause")
        AppLog.setFlag("ui_main_resumed", false)

        // Stop Bluetooth
        bluetoothScoManager.stopSco(BluetoothScoManager.ResumeReason.RESUMED_MAIN_APP)
        bluetoothScoManager.release()

        audioSettingsManager.onPause()
    }

    fun onResume() {
        AppLog.log("MainViewModel", "resume")
        AppLog.setFlag("ui_main_resumed", true)

        // The resume work runs in a coroutine, so onResume returns before audio settings resume or
        // SCO starts.
        viewModelScope.launch {
            audioSettingsManager.onResume()

            // Start Bluetooth
            bluetoothScoManager.startSco(BluetoothScoManager.ResumeReason.RESUMED_MAIN_APP)
            bluetoothScoManager.prepare()
        }
    }

    companion object
}
