package app.dictionary.data

import app.queries.RusWordQueries
import c6.a_2
import c6.d_2

/**
 * Every query here keys on the name alone; delete takes the name too, as _word.
 */
interface RuswordsDao : d_2 {

    fun getLookup(name: String): RusWordQueries.GetRusWordWaitQuery

    fun getStress(name: String): RusWordQueries.GetRusWordQuery

    fun getByName(name: String): RusWordQueries.GetHintWordsQuery

    fun insert(
        name: String, stress: String, srbname: String,
    )

    fun exists(name: String): a_2<Boolean>

    fun delete(_word: String)
}
