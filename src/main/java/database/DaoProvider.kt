package database

import app.queries.ChangesQueries
import app.queries.FavorQueries
import app.queries.HistoryQueries
import app.queries.RusRefQueries
import app.queries.RusWordQueries
import app.queries.WordQueries
import com.squareup.sqldelight.Transacter

/**
 * The generated database: one query object per table, named after it.
 */
interface DaoProvider : Transacter {
    val favorQueries : FavorQueries
    val wordQueries : WordQueries
    val rusWordQueries : RusWordQueries
    val changeQueries : ChangesQueries
    val rusRefQueries : RusRefQueries
    val historyQueries : HistoryQueries
}
