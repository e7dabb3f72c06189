package eu.eltator.playbackmic.ui.features.recorder

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val viewModel: RecorderViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.run {
            if (recorderState.state.value.isStopped()) {
                if (recorderState.state.value.hasPendingChanges()) {
                    sendEffect(
                        RecorderViewModel.ViewEffect.ShowToastEffect(
                            RecorderViewModel.ToastMessage.CHANGES_APPLIED_AT_NEXT_RECORDING
                        )
                    )
                } else {
                    emitEffect(RecorderViewModel.ViewEffect.ShowShareSheetEffect)
                }
            }
        }
    }
}
