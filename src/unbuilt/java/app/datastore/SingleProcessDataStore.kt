/*
 * Keeps the latest value in a state flow of State entries and exposes it as data, turning stored
 * errors into thrown exceptions. Initialization runs a caller-supplied initializer against a
 * mutex-guarded api whose updates are written and kept locally until initialization is marked
 * complete. Later updates go through transformAndWrite, which transforms the current Data, writes
 * the result and publishes it.
 */
package app.datastore

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class SingleProcessDataStore<T : Any> {

    private val downstreamFlow = MutableStateFlow<State<T>>(Init)

    internal val data: Flow<T> = flow {
        val currentDownStreamFlowState = downstreamFlow.value
        emitAll(
            downstreamFlow
                // Skip the state seen at subscription while it is neither data nor final.
                .dropWhile {
                    currentDownStreamFlowState !is Data<T> &&
                        currentDownStreamFlowState !is Final<T> &&
                        it === currentDownStreamFlowState
                }
                .map {
                    // ReadException and Final end collection with their throwable; an Init
                    // reaching this point is treated as impossible.
                    when (it) {
                        is ReadException<T> -> throw it.throwable
                        is Final<T> -> throw it.throwable
                        is Data<T> -> it.value
                        is Init -> error(
                            message = "This is a bug in DataStore. " +
                                "Please file a bug at: $BUG_PRONE_ERROR_MESSAGE",
                        )
                    }
                }
        )
    }

    // Fails an update that could not be delivered, so its caller does not wait forever.
    internal val onUndeliveredElement: (Message<T>, Throwable?) -> Unit = { msg, ex ->
        if (msg is Message.Update<T>) {
            // Without an exception, a CancellationException is used; only Update messages carry an
            // ack to complete.
            msg.ack.completeExceptionally(
                ex ?: CancellationException(
                    "DataStore scope was cancelled before updateData could " +
                        "complete"
                )
            )
        }
    }

    /**
     * Runs the initializer with an api that may update the data until initialization is
     * complete, and returns the resulting data.
     */
    internal suspend fun readAndInitOrPropagateAndThrowFailure(
        initialData: T,
        initializer: suspend (api: InitializerApi<T>) -> Unit,
    ): T {
        // The mutex serializes concurrent updateData calls and the final completion step.
        val updateLock = Mutex()
        var initializationComplete = false
        var initData = initialData

        val api = object : InitializerApi<T> {
            override suspend fun updateData(transform: suspend T.() -> T): T {
                return updateLock.withLock {
                    // The api object can outlive the initializer, so later calls are rejected.
                    if (initializationComplete) {
                        throw IllegalStateException(
                            "InitializerApi.updateData should not be called after " +
                                "initialization is complete."
                        )
                    }
                    val newData = transform(initData)
                    // An equal result skips the write and keeps the old value.
                    if (newData != initData) {
                        writeData(newData)
                        initData = newData
                    }
                    initData
                }
            }
        }

        initializer(api)

        // The flag is set under the lock, so an in-flight update finishes first and is included in
        // the returned data.
        return updateLock.withLock {
            initializationComplete = true
            initData
        }
    }

    // Runs the transform in the caller's context; a changed result is written and published.
    internal suspend fun transformAndWrite(
        transform: suspend (t: T) -> T,
        callerContext: CoroutineContext,
    ): T {
        // Requires the current state to be Data; any other state makes the cast throw.
        val curData = (downstreamFlow.value as Data<T>).value
        val newData = withContext(callerContext) { transform(curData) }
        // writeData runs before publishing, so a failing write throws before readers see the new
        // value.
        if (curData != newData) {
            writeData(newData)
            downstreamFlow.value = Data(newData, newData.hashCode())
        }
        return newData
    }

    companion object {
        private const val BUG_PRONE_ERROR_MESSAGE =
            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
    }
}
