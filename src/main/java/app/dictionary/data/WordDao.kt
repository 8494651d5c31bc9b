package app.dictionary.data

import app.queries.WordQueries
import c6.a_2
import c6.c
import c6.d_2

interface WordDao : d_2 {

    /**
     * kw may be null but xml may not, although Words.xml is nullable.
     */
    fun insert(
        name: String, stress: String, kw: String?, xml: String,
    )

    fun delete(_word: String)

    fun getByName(name: String): WordQueries.WordByNameQuery

    fun getLookup(name: String): WordQueries.HintWordsQuery

    fun exists(name: String): a_2<Boolean>

    fun getAll(): c
}
