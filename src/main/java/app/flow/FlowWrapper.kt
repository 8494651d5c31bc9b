package app.flow

import kotlinx.coroutines.flow.Flow

/**
 * The flow an interactor hands to its view models; it emits what the wrapped flow emits.
 */
class FlowWrapper<T>(flow: Flow<T>) : Flow<T> by flow
