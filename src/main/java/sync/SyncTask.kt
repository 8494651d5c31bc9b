/*
 * Contract for applying a batch of dictionary changes and reading stored progress.
 */
package sync

import app.data.change.DbNewChange
import app.dictionary.data.Change

interface SyncTask {
    val lastChange: Change
    fun run(changeInfo: Change, changes: List<DbNewChange>)
}
