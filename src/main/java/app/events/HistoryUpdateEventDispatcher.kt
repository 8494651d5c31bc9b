package app.events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Tells the history list to refresh after a favourite or the Serbian script has changed. One
 * instance serves the whole app. Events are conflated, so dispatch never waits for a listener.
 */
class HistoryUpdateEventDispatcher {
    private val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: Flow<Unit> = flow

    suspend fun dispatch(event: Unit) = flow.emit(event)
}
