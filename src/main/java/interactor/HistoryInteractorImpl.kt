package interactor

import app.dictionary.data.History
import app.model.HistoryItem
import app.repository.HistoryRepository
import kotlinx.coroutines.launch
import app.flow.FlowWrapper

class HistoryInteractorImpl(
    private val repository: HistoryRepository,
) : HistoryInteractor {
    override suspend fun addToHistory(historyItem: HistoryItem) {
        // The word, its language code and its value are stored; the row id is given by the table.
        repository.historyDataSource.insert(History(0, historyItem.word, historyItem.lang.code, historyItem.value))
    }

    override suspend fun clearHistory() {
        repository.historyDataSource.clearHistory()
    }

    override suspend fun getPreviousFromHistory(beforeId: Int): HistoryItem? {
        return repository.getPreviousFromHistory(beforeId)
    }

    override suspend fun getPreviousFromHistoryTop(): HistoryItem? {
        return repository.getPreviousFromHistoryTop()
    }

    override suspend fun removeFromHistory(item: HistoryItem) {
        repository.historyDataSource.delete(item.historyId)
    }

    override fun searchHistory(searchInput: String): FlowWrapper<List<HistoryItem>> {
        println("getAllFromHistory")
        // Restart the search; its results are delivered through the repository's history flow
        repository.searchJob?.cancel()
        // The previous load is cancelled first so only the latest input's search keeps running.
        repository.searchJob = repository.scope.launch {
            repository.loadHistory(searchInput)
        }
        // Returns at once, possibly before the launched load has emitted anything.
        return FlowWrapper(repository.historyFlow)
    }
}
