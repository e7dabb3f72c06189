/*
 * Runs one cancellable four-hour countdown in a lifecycle scope and invokes a callback when it
 * finishes; each new init replaces the previous countdown.
 */
package app.notify

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UiServiceTimeoutManager {

    companion object {
    }

    private var timeoutJob: Job? = null

    fun initTimeout(lifecycleCoroutineScope: LifecycleCoroutineScope, onTimeoutReached: () -> Unit) {
        // Cancelling first keeps at most one countdown alive; the callback never fires if the
        // lifecycle scope is cancelled first.
        timeoutJob?.cancel()
        timeoutJob = lifecycleCoroutineScope.launch {
            delay(4 * 60 * 60 * 1000) // 4 hours in milliseconds
            onTimeoutReached()
        }
    }

    fun cancelTimeout() {
        timeoutJob?.cancel()
    }
}
