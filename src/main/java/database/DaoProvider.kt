/*
 * Gives out the SQLDelight query groups. As a Transacter, it also lets callers run queries inside
 * one transaction.
 */
package database

import app.queries.ChangesQueries
import app.queries.FavorQueries
import app.queries.HistoryQueries
import app.queries.RusRefQueries
import app.queries.RusWordQueries
import app.queries.WordQueries
import com.squareup.sqldelight.Transacter

interface DaoProvider : Transacter {
    fun getDictionaryDao() : FavorQueries
    fun getWordDao() : WordQueries
    fun getHistoryDao() : RusWordQueries
    fun getFavouritesDao() : ChangesQueries
    fun getLanguageDao() : RusRefQueries
    fun getSearchDao() : HistoryQueries
}
