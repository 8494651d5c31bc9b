package app.favourites.datasource

import app.dictionary.data.Favor
import kotlinx.coroutines.flow.Flow

/**
 * The stored favourites. A favourite is addressed by its word and language.
 */
interface FavouritesDataSource {
    fun getAll(): Flow<List<Favor>>
    fun search(query: String, query2: String): Flow<List<Favor>>
    fun insert(favor: Favor)
    fun delete(favor: Favor)
    fun deleteAll()
    fun isFavourite(favor: Favor): Boolean
    suspend fun insertAll(data: List<Favor>)
}
