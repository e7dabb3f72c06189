package navigation

import events.NavigationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Carries the screens' navigation requests to the activity. */
class NavigationManager {
    private val navigation = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<NavigationEvent> = navigation

    /** The recorder screen's request to show the recordings list. */
    fun openRecordingsList() {
        navigation.tryEmit(NavigationEvent.RECORDINGS_LIST)
    }
}
