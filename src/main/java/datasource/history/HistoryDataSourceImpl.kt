package datasource.history

import a5.d_2
import app.dictionary.data.History
import app.dictionary.data.HistoryDao
import f6.b_2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class HistoryDataSourceImpl(
    private val historyDao: HistoryDao
) : HistoryDataSource {
    override suspend fun insertAll(data: List<History>) {
        // Launches one child coroutine per entry. coroutineScope returns only after every insert
        // finishes, and one failing insert cancels the rest. Inserts may complete in any order.
        coroutineScope {
            data.map {
                launch {
                    historyDao.insert(it.word, it.lang, it.value)
                }
            }.joinAll()
        }
    }

    // Inserts inside a transaction and returns the new row id
    override fun insert(history: History): Any {
        return historyDao.n({
            historyDao.insert(history.word, history.lang, history.value)
            // The id is read in the same block as the insert, so it belongs to this row.
            historyDao.lastInsertRowId().c().toInt()
        }, false)
    }

    override fun search(term: String, lang: String): b_2<History> {
        return d_2.O(d_2.a0(historyDao.search(term, lang)))
    }

    override fun clearHistory() {
        historyDao.clear()
    }

    override fun count(): Any = historyDao.getRecent().d()

    override fun delete(id: Int) = historyDao.deleteById(id)

    override fun getAll(): b_2<History> = d_2.O(d_2.a0(historyDao.getAll()))
    override fun findById(id: Int): Any = historyDao.getById(id).d()
}
