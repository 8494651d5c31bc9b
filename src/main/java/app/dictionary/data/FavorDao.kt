/*
 * Stores favorites keyed by word and language: list or search them, check membership, insert a
 * whole Favor, remove one pair or clear all, and group calls in transactions through Transacter.
 */
package app.dictionary.data

import app.queries.FavorQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface FavorDao : Transacter {

    fun getAll(): Query<Favor>

    fun isAtFavor(
        word: String, lang: String,
    ): FavorQueries.IsAtFavorQuery

    fun insert(
        favor: Favor,
    )

    fun remove(
        word: String, lang: String,
    )

    fun clear()

    fun search(word: String, lang: String): Query<Favor>
}
