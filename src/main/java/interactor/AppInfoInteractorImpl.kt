/*
 * Forwards both calls to the update repository. getAppInfo returns its last change item, and
 * initialize runs its update check and handling.
 */
package interactor

import app.model.ChangesItem
import app.repository.UpdateRepository

class AppInfoInteractorImpl(
    private val repository: UpdateRepository,
) : AppInfoInteractor {
    override suspend fun getAppInfo(): ChangesItem {
        return repository.getLastChangeId()
    }

    override suspend fun initialize() {
        repository.checkForUpdatesAndHandleThem()
    }
}
