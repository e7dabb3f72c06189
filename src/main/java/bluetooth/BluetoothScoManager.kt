package bluetooth

import android.content.Context
import android.media.AudioManager

/**
 * Turns the bluetooth SCO link (the headset's call microphone) on and off. Playing a file holds
 * the link off, so the file plays on the normal output.
 */
class BluetoothScoManager(private val context: Context, private val audioManager: AudioManager) {

    enum class AppState { RESUMED_MAIN_APP, ONGOING_PLAYBACK }

    var appState: AppState = AppState.RESUMED_MAIN_APP
    private val states = mutableSetOf<AppState>()

    fun setScoEnabled(enabled: Boolean) {
        if (enabled == audioManager.isBluetoothScoOn) return
        if (enabled) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
    }

    fun disconnect() = setScoEnabled(false)

    suspend fun updateAppState(state: AppState) {
        appState = state
    }

    fun addState(state: AppState) {
        states += state
        if (state == AppState.ONGOING_PLAYBACK) setScoEnabled(false)
    }

    fun removeState(state: AppState) {
        states -= state
    }

    fun release() = states.clear()
}
