/*
 * Serves favourites straight from the favor queries: list queries come back as flows, while writes
 * and the membership check run at once on the caller's thread.
 */
package app.favourites.datasource

import app.dictionary.data.Favor
import app.dictionary.data.FavorDao
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow

class FavouritesDataSourceImpl(
    private val favorDao: FavorDao
) : FavouritesDataSource {
    // The lists are live: every favor write runs their query again.
    override fun getAll(): Flow<List<Favor>> = favorDao.getAll().asFlow().mapToList()

    override fun search(query: String, query2: String): Flow<List<Favor>> =
        favorDao.search(query, query2).asFlow().mapToList()

    override fun insert(favor: Favor) = favorDao.insert(favor)

    /**
     * Only word and lang pick the row; the favourite's value plays no part.
     */
    override fun delete(favor: Favor) = favorDao.remove(favor.word, favor.lang)

    override fun deleteAll() = favorDao.clear()

    override fun isFavourite(favor: Favor): Boolean = favorDao.isAtFavor(favor.word, favor.lang).executeAsOne()

    /**
     * The batch runs in one transaction, so a failing insert leaves none of the batch stored.
     */
    override suspend fun insertAll(data: List<Favor>) = favorDao.transaction { data.forEach { favorDao.insert(it) } }
}
