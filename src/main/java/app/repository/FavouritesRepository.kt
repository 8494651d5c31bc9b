/*
 * Changes stored favourites and dispatches a history update event once each clear, insert or
 * delete has returned.
 */
package app.repository

import app.model.FavouriteItem
import app.events.HistoryUpdateEventDispatcher
import app.favourites.datasource.FavouritesDataSource
import app.model.titlify
import settings.SettingsStore

class FavouritesRepository(
    val favouritesDataSource: FavouritesDataSource,
    val preferencesDataSource: SettingsStore,
    val historyUpdateEventDispatcher: HistoryUpdateEventDispatcher
) {

    suspend fun deleteAllFavourites() {
        favouritesDataSource.deleteAll()
        historyUpdateEventDispatcher.dispatch(Unit)
    }

    suspend fun insertNewFavourite(favourite: FavouriteItem) {
        // Delete also titlifies its argument, so it matches the form that insert stored.
        favouritesDataSource.insert(favourite.titlify())
        historyUpdateEventDispatcher.dispatch(Unit)
    }

    suspend fun deleteFavourite(favourite: FavouriteItem) {
        favouritesDataSource.delete(favourite.titlify())
        historyUpdateEventDispatcher.dispatch(Unit)
    }

}
