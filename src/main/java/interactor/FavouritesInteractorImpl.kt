package interactor

import app.model.FavouriteItem
import app.repository.FavouritesFlowMapper
import app.repository.FavouritesRepository
import app.transliteration.toCyrillic
import app.util.likeContains
import app.util.likePrefix
import app.flow.FlowWrapper

class FavouritesInteractorImpl(
    private val favouritesRepository: FavouritesRepository,
) : FavouritesInteractor {
    override suspend fun addFavourite(favouriteItem: FavouriteItem) {
        favouritesRepository.insertNewFavourite(favouriteItem)
    }

    override suspend fun removeFavourite(favouriteItem: FavouriteItem) {
        favouritesRepository.deleteFavourite(favouriteItem)
    }

    override suspend fun clearFavourites() {
        favouritesRepository.deleteAllFavourites()
    }

    override fun searchFavourites(searchInput: String): FlowWrapper<List<FavouriteItem>> {
        val dataSource = favouritesRepository.favouritesDataSource
        // A blank input lists every favourite, otherwise the input filters them
        val query = if (searchInput.isBlank()) {
            dataSource.getAll()
        } else {
            // Both a contains pattern and a prefix pattern come from the same untrimmed input.
            // Favourites are stored in Cyrillic, so the input is searched in Cyrillic.
            dataSource.search(likeContains(searchInput.toCyrillic()), likePrefix(searchInput.toCyrillic()))
        }
        // A new mapper and wrapper are built on every call, so each search gets its own flow.
        return FlowWrapper(FavouritesFlowMapper(query, favouritesRepository))
    }
}
