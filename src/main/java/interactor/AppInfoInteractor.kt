/*
 * Declares the suspending calls for reading app change information and running startup.
 */
package interactor

import app.model.ChangesItem

interface AppInfoInteractor {
    suspend fun getAppInfo(): ChangesItem
    suspend fun initialize()
}
