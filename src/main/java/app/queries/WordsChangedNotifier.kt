package app.queries

import com.squareup.sqldelight.Query

// Collects the ruswords queries to refresh after that table changes.
internal class WordsChangedNotifier(
  val queries: RusWordQueries,
) : () -> List<Query<*>> {
  override fun invoke(): List<Query<*>> {
    // All four lists come from the database's rusWordQueries, not from the queries passed in.
    val rusWordQueries = queries.database.rusWordQueries
    return rusWordQueries.existsListeners + rusWordQueries.rusWordWaitListeners +
        queries.database.rusWordQueries.rusWordListeners + queries.database.rusWordQueries.hintListeners
  }
}
