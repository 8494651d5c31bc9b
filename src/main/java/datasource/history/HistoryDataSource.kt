/*
 * Declares the history store: non-suspending single-row reads and writes, a suspending bulk
 * insert, and searches and listings delivered as Flows of lists.
 */
package datasource.history

import app.dictionary.data.History
import kotlinx.coroutines.flow.Flow

interface HistoryDataSource {
    fun insert(history: History): Int
    fun search(query: String, query2: String): Flow<List<History>>
    fun clearHistory()
    suspend fun insertAll(data: List<History>)
    fun getPreviousFromTop(): History?
    fun delete(id: Int)
    fun getAll(): Flow<List<History>>
    fun getPrevious(beforeId: Int): History?
}
