/*
 * Fills the input-device dropdown of an AudioSettingsFragment with a newly forced device list. It
 * marks the list as loaded first, then restores the held text before attaching the adapter.
 */
package app.dialogs

import android.text.Editable
import android.widget.ArrayAdapter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class DeviceListUpdateCoroutine(private val dialog: AudioSettingsFragment,
                                         private val text: AtomicReference<Editable?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.isDeviceListLoaded = true
        @Suppress("RedundantSuppression") val adapter = ArrayAdapter(
            dialog.requireActivity(), android.R.layout.simple_list_item_1,
            dialog.loadInputDevices(force = true)
        )
        // text.get() may be null, which leaves the field empty.
        dialog.binding.inputDeviceDropdown.setText(text.get())
        dialog.binding.inputDeviceDropdown.setAdapter(adapter)
    }
}
