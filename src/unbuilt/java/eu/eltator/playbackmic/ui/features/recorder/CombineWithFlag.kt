/*
 * Pairs recording info with the nullable dialog-shown flag, both unchanged, as one value for
 * DurationLimitCollector.
 */
package eu.eltator.playbackmic.ui.features.recorder

import recording.RecordingInfo

internal class CombineWithFlag :
    suspend (RecordingInfo, Boolean?) -> Pair<RecordingInfo, Boolean?> {
    override suspend fun invoke(info: RecordingInfo, dialogShown: Boolean?): Pair<RecordingInfo, Boolean?> =
        info to dialogShown
}
