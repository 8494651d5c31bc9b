/*
 * Implements the history store over a SQLDelight DAO. Writes and single-row reads run the
 * generated queries directly. Search and getAll wrap their queries as Flows that re-run and emit a
 * fresh list whenever the underlying table changes.
 */
package datasource.history

import app.dictionary.data.History
import app.dictionary.data.HistoryDao
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class HistoryDataSourceImpl(
    private val historyDao: HistoryDao
) : HistoryDataSource {
    /**
     * Each item gets its own child coroutine, and coroutineScope returns only after all of them
     * finish. If one fails, the others are cancelled and the failure is rethrown. An empty list
     * returns at once, and only word, lang and value are written.
     */
    override suspend fun insertAll(data: List<History>) {
        coroutineScope {
            data.map {
                launch {
                    historyDao.insert(it.word, it.lang, it.value)
                }
            }.joinAll()
        }
    }

    // Inserts inside a transaction and returns the new row id
    override fun insert(history: History): Int {
        return historyDao.transactionWithResult {
            historyDao.insert(history.word, history.lang, history.value)
            // Reading the row id inside the same transaction ties it to this insert; the Long id
            // is narrowed to Int.
            historyDao.getLastInsertRowId().executeAsOne().toInt()
        }
    }

    override fun search(query: String, query2: String): Flow<List<History>> {
        return historyDao.search(query, query2).asFlow().mapToList()
    }

    override fun clearHistory() {
        historyDao.clear()
    }

    override fun getPreviousFromTop(): History? = historyDao.getPreviousFromTop().executeAsOneOrNull()

    override fun delete(id: Int) = historyDao.deleteById(id)

    override fun getAll(): Flow<List<History>> = historyDao.getAll().asFlow().mapToList()
    override fun getPrevious(beforeId: Int): History? = historyDao.getPrevious(beforeId).executeAsOneOrNull()
}
