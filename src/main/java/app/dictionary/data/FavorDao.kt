package app.dictionary.data

import app.queries.FavorQueries
import c6.a_2
import c6.c
import c6.d_2

interface FavorDao : d_2 {

    fun getAll(): c

    fun findLookup(
        word: String, lang: String,
    ): FavorQueries.IsAtFavorQuery

    /**
     * Rows are addressed by word plus lang; only insert takes a whole Favor.
     */
    fun insert(
        favor: Favor,
    )

    fun remove(
        word: String, lang: String,
    )

    fun clear()

    fun search(word: String, lang: String): a_2<Favor>
}
