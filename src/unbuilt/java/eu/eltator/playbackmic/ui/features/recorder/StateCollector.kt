/*
 * On each emission, acts only if the recorder is stopped. With pending changes it shows a toast
 * saying they apply to the next recording. Otherwise it sends the effect to share the current
 * recording.
 */
package eu.eltator.playbackmic.ui.features.recorder

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val viewModel: RecorderViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.run {
            // While the recorder isn't stopped, nothing is sent.
            if (voiceRecorder.state.value.isStopped()) {
                if (voiceRecorder.state.value.hasPendingChanges()) {
                    sendEffect(
                        RecorderViewModel.Effect.ShowToast(
                            RecorderViewModel.ToastMessage.CHANGES_APPLIED_AT_NEXT_RECORDING
                        )
                    )
                } else {
                    sendEffect(RecorderViewModel.Effect.ShareCurrent)
                }
            }
        }
    }
}
