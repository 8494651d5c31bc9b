package app.dictionary.data

import app.queries.HistoryQueries
import c6.a_2
import c6.c
import c6.d_2

interface HistoryDao : d_2 {

    fun getAll(): c

    fun getById(id: Int): HistoryQueries.PreviousQuery

    /**
     * insert takes no id; reads and deletes afterwards address rows by the Int id.
     */
    fun insert(
        word: String, lang: String, value_: String,
    )

    fun deleteById(id: Int)

    fun clear()

    fun search(word: String, lang: String): a_2<History>

    fun getSorted(): c

    fun getRecent(): c
}
