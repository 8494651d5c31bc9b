/*
 * Fetches dictionary changes newer than the last locally applied one and passes them to the sync
 * task. checkForUpdatesAndHandleThem reads the stored marker through getLastChangeId, requests
 * remote changes after its changeId, converts each to a DbNewChange, then runs the sync task with
 * the marker and the list. An empty remote list means nothing is run.
 */
package app.repository

import app.data.change.ChangeAction
import app.data.change.DbNewChange
import app.dictionary.data.Change
import app.datasource.remote.RemoteDataSource
import app.model.ChangesItem
import app.model.NewChangeItem
import app.util.normalizeKeyword
import app.util.removeStress
import settings.SettingsStore
import sync.SyncTask

class UpdateRepository(
    private val remoteDataSource: RemoteDataSource,
    private val databaseUpdateDataSource: SyncTask,
    private val preferencesDataSource: SettingsStore,
) {

    suspend fun checkForUpdatesAndHandleThem() {
        val changesCount = getLastChangeId()
        println("getChanges changeId=${changesCount.changeId}")
        val newChangesRemoteList = remoteDataSource.getChanges(changesCount.changeId).map { NewChangeItem(it.itemId, it.type, it.name, it.stress, it.keyword, it.xml) }

        if (newChangesRemoteList.isEmpty()) {
            println("new changesList is empty, shutting down worker")
        } else {
            val change = Change(
                changesCount.changeId, changesCount.id
            )

            // The keyword string is split on ';' and blank pieces are dropped, so "a;;b;" yields
            // [a, b]. The raw string is kept as well, along with a normalized copy of each
            // keyword.
            val changesList = newChangesRemoteList.map {
                // Keywords are separated by ';'
                val keywords = it.keyword.split(";").filter { it.isNotBlank() }
                // single throws unless exactly one ChangeAction matches the remote type, so an
                // unmatched type aborts the whole batch.
                val type = ChangeAction.values().single { type -> type.value == it.type }
                DbNewChange(
                    it.itemId.toInt(),
                    type,
                    it.name,
                    removeStress(it.stress),
                    it.stress,
                    it.keyword,
                    it.xml,
                    keywords,
                    keywords.map { normalizeKeyword(it) }
                )
            }

            // The marker passed here is the one read before fetching, not one derived from the new
            // changes.
            databaseUpdateDataSource.run(change, changesList)
        }
    }

    /**
     * Copies the sync task's last change into a ChangesItem with the same changeId and id.
     */
    suspend fun getLastChangeId(): ChangesItem {
        val t = databaseUpdateDataSource.lastChange
        return ChangesItem(t.changeId, t.id)
    }
}
