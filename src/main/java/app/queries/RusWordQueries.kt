/*
 * Serves the ruswords table for RuswordsDao: exact and lower-cased name lookups, an existence
 * check, prefix and substring hints, inserts and deletes. Each read returns a Query that registers
 * in its own listener list (exists, wait, word or hint) and maps cursor rows through a lambda.
 * Every write calls notifyQueries with all four lists via database.rusWordQueries, so any live
 * read of this table re-executes after a change. Reads and writes share only the driver and these
 * lists.
 */
package app.queries

import app.dictionary.data.RuswordsDao
import app.dictionary.data.Ruswords as WordSrb
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class RusWordQueries(
  internal val database: HistoryDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), RuswordsDao {
  /**
   * Separate lists let each read kind track its own subscribers, while writes notify all four
   * together.
   */
  val rusWordListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()
  val rusWordWaitListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()
  val existsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()
  val hintListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns are read with !!, so a row with a NULL column throws during mapping.
   */
  private fun <T : Any> getLookup(

    name: String,

    mapper: (
      name: String,
      stress: String,
      srbname: String,
    ) -> T,
  ): Query<T> = GetRusWordWaitQuery(name) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  override fun getLookup(name: String): Query<WordSrb> =
    getLookup(name) { name_, stress, srbname -> WordSrb(name_, stress, srbname) }

  /**
   * SELECT EXISTS returns one row holding 1 or 0; 1L maps to true.
   */
  override fun exists(name: String): Query<Boolean> = IsExistsWordQuery(name) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  override fun delete(name: String) {
    driver.execute(291896582, """
        |DELETE FROM ruswords
        |WHERE name = ?
        """.trimMargin(), 1) { bindString(1, name) }
    notifyQueries(291896582) { database.rusWordQueries.existsListeners + database.rusWordQueries.rusWordWaitListeners + database.rusWordQueries.rusWordListeners + database.rusWordQueries.hintListeners }
  }

  /**
   * Returns at most 100 distinct names matching the typed fragment q.
   */
  override fun getByName(q: String): Query<String> = GetHintWordsQuery(q) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * A null s binds NULL, and lower(NULL) = lower(name) is never true, so the query yields no rows.
   */
  private fun <T : Any> getStress(

    s: String?,

    mapper: (
      name: String,
      stress: String,
      srbname: String,
    ) -> T,
  ): Query<T> = GetRusWordQuery(s) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  override fun getStress(s: String?): Query<WordSrb> =
    getStress(s) { name, stress, srbname -> WordSrb(name, stress, srbname) }

  override fun insert(

    name: String,

    stress: String,

    srbname: String,
  ) {
    // OR REPLACE removes any existing row that conflicts on a unique constraint and writes this
    // one, instead of failing.
    driver.execute(443562516, """
        |INSERT OR REPLACE INTO ruswords
        |VALUES(?, ?, ?)
        """.trimMargin(), 3) {
      bindString(1, name)
      bindString(2, stress)
      bindString(3, srbname)
    }
    notifyQueries(443562516) { database.rusWordQueries.existsListeners + database.rusWordQueries.rusWordWaitListeners + database.rusWordQueries.rusWordListeners + database.rusWordQueries.hintListeners }
  }

  private inner class GetHintWordsQuery<out T : Any>(
    private val query: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(hintListeners, mapper) {
    // Maximum number of hint rows returned
    private val limit: Long = 100

    /**
     * Prefix matches are listed first in the UNION ALL, then substring matches; DISTINCT drops
     * names found by both. The length filter keeps names whose trimmed length is at most four
     * times the query's length: for 'ab' (length 2) names up to 8 characters pass. The same string
     * fills the first four placeholders and the limit fills the fifth.
     */
    override fun execute(): SqlCursor = driver.executeQuery(111589449, """
        |SELECT DISTINCT name 
        |FROM (
        |    SELECT name
        |    FROM ruswords
        |    WHERE name LIKE ?||'%' AND length(trim(name))<=length(?) * 4
        |    UNION ALL
        |    SELECT name
        |    FROM ruswords
        |    WHERE name LIKE '%'||?||'%' AND length(trim(name))<=length(?) * 4
        |)
        |LIMIT ?
        """.trimMargin(), 5) {
      bindString(1, query)
      bindString(2, query)
      bindString(3, query)
      bindString(4, query)
      bindLong(5, limit)
    }

    override fun toString(): String = "rusword_entity.sq:getHintWordsRus"
  }

  private inner class GetRusWordQuery<out T : Any>(
    private val name: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(rusWordListeners, mapper) {
    /**
     * Matches case-insensitively through lower() on both sides, unlike GetRusWordWaitQuery.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-169428129, """
        |SELECT name, stress, srbname 
        |FROM ruswords 
        |WHERE lower(name) = lower(?)
        """.trimMargin(), 1) { bindString(1, name) }

    override fun toString(): String = "rusword_entity.sq:getRusWord"
  }

  private inner class GetRusWordWaitQuery<out T : Any>(
    private val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(rusWordWaitListeners, mapper) {
    /**
     * Plain = comparison, so the name must match exactly as stored.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-478873228, """
        |SELECT name, stress, srbname 
        |FROM ruswords 
        |WHERE name = ?
        """.trimMargin(), 1) { bindString(1, name) }

    override fun toString(): String = "rusword_entity.sq:getRusWordWait"
  }

  private inner class IsExistsWordQuery<out T : Any>(
    private val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(existsListeners, mapper) {
    /**
     * Checks for an exact name match; the outer EXISTS always returns a single row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-959322773, """
        |SELECT EXISTS (
        |    SELECT name
        |    FROM ruswords
        |    WHERE name = ?
        |)
        """.trimMargin(), 1) { bindString(1, name) }

    override fun toString(): String = "rusword_entity.sq:isExistsWord"
  }
}
