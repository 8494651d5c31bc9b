package app.queries

// Collects the ruswords queries to refresh after that table changes.
internal class WordsChangedNotifier(
  val queries: RusWordQueries,
) : () -> List<c6.a_2<*>> {
  override fun invoke(): List<c6.a_2<*>> {
    // All four lists come from rusrefQueries, not from the queries passed in.
    val rusWordQueries = queries.database.rusrefQueries
    return rusWordQueries.existsListeners + rusWordQueries.rusWordWaitListeners +
        queries.database.rusrefQueries.rusWordListeners + queries.database.rusrefQueries.hintListeners
  }
}
