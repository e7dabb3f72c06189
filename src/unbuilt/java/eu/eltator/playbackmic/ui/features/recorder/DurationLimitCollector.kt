/*
 * Takes each pair of recording info and dialog flag, and sends the view model one dialog effect
 * when the recording passes a length limit.
 */
package eu.eltator.playbackmic.ui.features.recorder

import kotlinx.coroutines.flow.FlowCollector
import recording.RecordingInfo

internal class DurationLimitCollector(
    private val viewModel: RecorderViewModel
) : FlowCollector<Pair<RecordingInfo, Boolean?>> {
    override suspend fun emit(value: Pair<RecordingInfo, Boolean?>) {
        val (info, dialogShown) = value
        viewModel.run {
            // 3 hours
            if (info.durationMs() > 10800000L &&
                dialogShown == false && !info.isFinished()
            ) {
                // A null flag never matches here. While this condition holds, the purchase check
                // is skipped.
                sendEffect(RecorderViewModel.ViewEffect.ShowSaveFileDialogEffect)
            // 10 hours
            } else if (info.durationMs() > 36000000L &&
                !info.isPremium()
            ) {
                // Example: at 11 hours (39,600,000 ms) with the flag true and no premium, this
                // branch runs.
                sendEffect(RecorderViewModel.ViewEffect.ShowPurchaseDialogEffect)
            }
        }
    }
}
