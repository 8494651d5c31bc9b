/*
 * Stores History rows: insert passes word, language and value but no id, while deleteById and
 * getPrevious take an Int id matching History._id; every read returns a Query.
 */
package app.dictionary.data

import app.queries.HistoryQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface HistoryDao : Transacter {

    fun getAll(): Query<History>

    fun getPrevious(beforeId: Int): Query<History>

    fun insert(
        word: String, lang: String, value_: String,
    )

    fun deleteById(id: Int)

    fun clear()

    fun search(word: String, lang: String): Query<History>

    fun getLastInsertRowId(): Query<Long>

    fun getPreviousFromTop(): Query<History>
}
