package interactor

import app.model.HistoryItem
import app.flow.FlowWrapper

interface HistoryInteractor {
    suspend fun addToHistory(historyItem: HistoryItem)
    suspend fun clearHistory()
    suspend fun getHistoryItem(id: Int): HistoryItem?
    suspend fun getLatest(): HistoryItem?
    suspend fun removeFromHistory(item: HistoryItem)
    /**
     * Not suspending; results arrive later through the shared history flow.
     */
    fun searchHistory(searchInput: String): FlowWrapper<List<HistoryItem>>
}
