package app.vm.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update

/**
 * Provides support for requesting events from within a ViewModel, observable through
 * [getNextRequestedEventFlow].
 * */
open class ViewModelWithEventRequests<RequestedEvent>: ViewModel() {
    /** Pending requested events. */
    private val pendingRequests = MutableStateFlow<List<RequestedEvent>>(emptyList())

    /** Requested events that are not kept in [pendingRequests]. */
    private val requestedEventFlow = MutableSharedFlow<RequestedEvent>(extraBufferCapacity = 1)

    /** Removes a pending event. */
    private fun removeRequest(event: RequestedEvent) {
        pendingRequests.update { it - event }
    }

    /** Requests an event if it is not already pending. */
    protected fun requestEvent(event: RequestedEvent) {
        if (event !in pendingRequests.value) {
            pendingRequests.update { it + event }
        }
    }

    /** Requests an event for the current collectors only; it is not kept pending. */
    protected fun requestEventOnce(event: RequestedEvent) {
        requestedEventFlow.tryEmit(event)
    }

    /** A flow with requests emitted until the requested event is consumed. */
    fun getNextRequestedEventFlow(): Flow<RequestedEvent> =
        merge(pendingRequests.mapNotNull { it.firstOrNull() }, requestedEventFlow)

    /** Marks the given request as handled, removing it from the pending requests. */
    fun acknowledgeRequest(request: RequestedEvent) {
        removeRequest(request)
    }
}
