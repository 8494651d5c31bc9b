package app.datasource.remote

import app.model.NewChangeItem

/**
 * The update server: the dictionary changes after a given change id.
 */
interface RemoteDataSource {
    suspend fun getChanges(changeId: Int): List<NewChangeItem>
}
