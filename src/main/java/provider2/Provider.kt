package provider2

import app.queries.HistoryDatabase

/**
 * Supplies the Database; whether repeated calls share one instance depends on the implementation.
 */
interface Provider {
    fun provide(): HistoryDatabase
}
