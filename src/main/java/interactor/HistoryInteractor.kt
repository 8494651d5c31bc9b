/*
 * Declares history calls for adding, clearing and removing entries, for stepping back to an
 * earlier entry before an id or from the top, and for a search returned as a wrapped flow.
 */
package interactor

import app.model.HistoryItem
import app.flow.FlowWrapper

interface HistoryInteractor {
    suspend fun addToHistory(historyItem: HistoryItem)
    suspend fun clearHistory()
    suspend fun getPreviousFromHistory(beforeId: Int): HistoryItem?
    suspend fun getPreviousFromHistoryTop(): HistoryItem?
    suspend fun removeFromHistory(item: HistoryItem)
    fun searchHistory(searchInput: String): FlowWrapper<List<HistoryItem>>
}
