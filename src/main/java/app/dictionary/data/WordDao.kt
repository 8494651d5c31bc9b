/*
 * Manages Words rows by name: getWord returns whole rows, getLookup a WordQueries.HintWordsQuery,
 * exists a Boolean and getWordCount a Long; delete also takes the name.
 */
package app.dictionary.data

import app.queries.WordQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface WordDao : Transacter {

    /**
     * kw and xml may be null, as in Words.
     */
    fun insert(
        name: String, stress: String, kw: String?, xml: String?,
    )

    fun delete(_word: String)

    fun getWord(name: String): Query<Words>

    fun getLookup(name: String): WordQueries.HintWordsQuery

    fun exists(name: String): Query<Boolean>

    fun getWordCount(): Query<Long>
}
