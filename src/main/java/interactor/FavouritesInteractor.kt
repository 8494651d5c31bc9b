/*
 * Declares suspending add, remove and clear calls for favourites, plus a search that returns its
 * results as a wrapped flow.
 */
package interactor

import app.model.FavouriteItem
import app.flow.FlowWrapper

interface FavouritesInteractor {
    suspend fun addFavourite(favouriteItem: FavouriteItem)
    suspend fun removeFavourite(favouriteItem: FavouriteItem)
    suspend fun clearFavourites()
    fun searchFavourites(searchInput: String): FlowWrapper<List<FavouriteItem>>
}
