package bluetooth

import android.content.Context
import android.media.AudioManager

/** Turns the bluetooth SCO link (the headset's call microphone) on and off. */
class BluetoothScoManager(private val context: Context, private val audioManager: AudioManager) {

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
}
