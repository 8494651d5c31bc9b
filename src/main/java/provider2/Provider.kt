/*
 * Supplies the HistoryDatabase instance, which this file imports under the name Database.
 */
package provider2

import app.queries.HistoryDatabase as Database

interface Provider {
    fun provide(): Database
}
