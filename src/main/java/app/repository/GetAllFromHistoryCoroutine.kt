/*
 * Fills the repository's history list, either with every history row or with a search that passes
 * the query in both Latin and Cyrillic spelling. Each list the data source emits is turned into
 * HistoryItem values, with favourite lookups run concurrently, and the result replaces the
 * repository's historyState.
 */
package app.repository

import app.transliteration.toCyrillic
import app.transliteration.toLatin
import app.model.toFavor
import app.model.toHistoryItem
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class GetAllFromHistoryCoroutine internal constructor(
    private val query: String,
    private val repository: HistoryRepository
) {
    /**
     * Because collect suspends until the source flow completes, invoke keeps running and keeps
     * updating historyState for as long as that flow emits.
     */
    suspend operator fun invoke() {
        if (query.isBlank()) {
            repository.historyDataSource.getAll()
        } else {
            repository.historyDataSource.search(
                query = query.toLatin(),
                query2 = query.toCyrillic()
            )
        }.map { histories ->
            coroutineScope {
                // There is one async per row; awaitAll returns results in input order, and a
                // failing lookup cancels its siblings inside coroutineScope and ends collection.
                histories.map { history ->
                    async {
                        history.toHistoryItem(
                            isFavorite = repository.favouritesDataSource.isFavourite(history.toFavor()),
                            isSerbianLatin = repository.preferencesDataSource.isSerbianLatinEnabled
                        )
                    }
                }
            }.awaitAll()
        }.collect { histories ->
            repository.historyState.value = histories
        }
    }
}
