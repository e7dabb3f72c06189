/*
 * Copies the delay from the stored recording settings into a shared LongRef, so other holders of
 * that reference see each new value.
 */
package app.recorder

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

internal class DelayUpdateLauncher(
    private val recorder: VoiceRecorderImpl,
    private val delayRef: Ref.LongRef
) {

    suspend fun CoroutineScope.launchDelayUpdates() {
        // collect suspends until the settings flow ends or the coroutine is cancelled, so this
        // call does not return after one update.
        recorder.prefRepo.getRecordingSettingsFlow()
            .collect { pref ->
                delayRef.element = pref.delayMs
            }
    }
}
