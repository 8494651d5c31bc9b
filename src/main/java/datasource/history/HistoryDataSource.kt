package datasource.history

import app.dictionary.data.History
import f6.b_2

interface HistoryDataSource {
    fun insert(history: History): Any
    fun search(term: String, lang: String): b_2<History>
    fun clearHistory()
    /**
     * Only insertAll suspends; every other member is an ordinary call.
     */
    suspend fun insertAll(data: List<History>)
    fun count(): Any
    fun delete(id: Int)
    fun getAll(): b_2<History>
    fun findById(id: Int): Any
}
