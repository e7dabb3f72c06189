/*
 * ViewModel for a file player dialog that tracks whether playback is active and reports that to
 * BluetoothScoManager by adding or removing the ONGOING_PLAYBACK app state.
 */
package eu.eltator.playbackmic.vm.dialogs;

import androidx.lifecycle.ViewModel;

import bluetooth.BluetoothScoManager;

public final class FilePlayerDFViewModel extends ViewModel {
    private boolean playing;
    private final BluetoothScoManager bluetoothScoManager;
    public FilePlayerDFViewModel(BluetoothScoManager bluetoothScoManager) {
        this.bluetoothScoManager = bluetoothScoManager;
    }
    public final boolean isActive() {
        return playing;
    }

    /**
     * Each call reaches the manager even when the flag does not change, so two calls with true
     * call addState twice.
     */
    public final void setActive(boolean playing) {
        this.playing = playing;
        if (playing) {
            bluetoothScoManager.addState(BluetoothScoManager.AppState.ONGOING_PLAYBACK);
        } else {
            bluetoothScoManager.removeState(BluetoothScoManager.AppState.ONGOING_PLAYBACK);
        }
    }
}
