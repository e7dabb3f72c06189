/*
 * Lets the main screen's lifecycle drive Bluetooth SCO and audio call mode, and passes navigation
 * requests and events through to the navigation manager.
 */
package eu.eltator.playbackmic.vm

import androidx.lifecycle.ViewModel
import audio.AudioSettingsManager
import bluetooth.BluetoothScoManager
import events.NavigationEvent
import kotlinx.coroutines.flow.SharedFlow
import navigation.NavigationManager

internal class MainViewModel(
    private val bluetoothScoManager: BluetoothScoManager,
    private val audioSettingsManager: AudioSettingsManager,
    private val navigationManager: NavigationManager
) : ViewModel() {

    fun getNavigationEvents(): SharedFlow<NavigationEvent> = navigationManager.events

    fun openRecordingsList() = navigationManager.openRecordingsList()

    /**
     * Marks the main app as resumed, then drops the SCO link and leaves call mode.
     */
    fun onForeground() {
        bluetoothScoManager.appState = BluetoothScoManager.AppState.RESUMED_MAIN_APP
        bluetoothScoManager.disconnect()
        audioSettingsManager.stopCallMode()
    }

    /**
     * Enters call mode before the suspending app-state update, and releases the SCO manager only
     * after that update returns.
     */
    suspend fun onResume() {
        audioSettingsManager.startCallMode()
        bluetoothScoManager.updateAppState(BluetoothScoManager.AppState.RESUMED_MAIN_APP)
        bluetoothScoManager.release()
    }
}
