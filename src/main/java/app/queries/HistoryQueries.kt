/*
 * Reads and writes the history table through SQLDelight. Each read returns a Query whose live
 * instances are kept in a per-query listener list. insert, deleteById and clear run their SQL on
 * the shared driver and then call notifyQueries on the all, search, previous and previousFromTop
 * lists, so observers of those queries re-execute. The typed methods hand each row to a
 * caller-supplied mapper, and the overrides without a mapper supply a History factory.
 */
package app.queries

import app.dictionary.data.History
import app.dictionary.data.HistoryDao
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

public class HistoryQueries(
  internal val database: HistoryDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver),
    HistoryDao {
  /**
   * Each list holds the Query instances currently being listened to. CopyOnWriteArrayList lets
   * listeners be added or removed while a notification is iterating over a snapshot of the list.
   */
  internal val allQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val searchQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val previousQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val previousFromTopQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val lastInsertIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Entry point used through HistoryDao; the generic overload below lets a caller build any type
   * from the same four columns.
   */
  override fun search(word: String, value: String): Query<History> = search(word, value, SearchEntryFactory)

  public fun <T : Any> search(
    word: String,
    value: String,
    mapper: (
      id: Int,
      word: String,
      lang: String,
      value: String,
    ) -> T
  ): Query<T> = SearchQuery(word, value) { cursor ->
    val id = cursor.getLong(0)!!
    // SELECT * returns columns in table order: id, word, lang, value. The history columns are NOT
    // NULL, so `!!` only throws if that order or the schema changes.
    val word_ = cursor.getString(1)!!
    val lang = cursor.getString(2)!!
    val value_ = cursor.getString(3)!!
    // Long.toInt keeps the low 32 bits, so an id above Int.MAX_VALUE would come out as a wrong,
    // possibly negative, number.
    mapper(
      id.toInt(),
      word_,
      lang,
      value_
    )
  }

  override fun getAll(): Query<History> = getAll(AllEntriesFactory)

  /**
   * Newest rows come first: ids 3, 7 and 9 are returned as 9, 7, 3.
   */
  public fun <T : Any> getAll(mapper: (
    id: Int,
    word: String,
    lang: String,
    value: String,
  ) -> T): Query<T> = Query(-1_101_952_500, allQueries, driver, "history_entity.sq", "getAll",
      """
      |SELECT *
      |FROM history
      |ORDER BY id DESC
      """.trimMargin()) { cursor ->
    val id = cursor.getLong(0)!!
    val word = cursor.getString(1)!!
    val lang = cursor.getString(2)!!
    val value_ = cursor.getString(3)!!
    mapper(
      id.toInt(),
      word,
      lang,
      value_
    )
  }

  /**
   * Returns at most one row, the nearest older entry. Example: with ids 2, 4 and 7 and beforeId 5,
   * the result is row 4; with beforeId 2, no row is returned.
   */
  override fun getPrevious(beforeId: Int): Query<History> = getPrevious(beforeId, PreviousEntryFactory)

  public fun <T : Any> getPrevious(beforeId: Int, mapper: (
    id: Int,
    word: String,
    lang: String,
    value: String,
  ) -> T): Query<T> = PreviousQuery(beforeId) { cursor ->
    val id = cursor.getLong(0)!!
    val word = cursor.getString(1)!!
    val lang = cursor.getString(2)!!
    val value_ = cursor.getString(3)!!
    mapper(
      id.toInt(),
      word,
      lang,
      value_
    )
  }

  override fun getPreviousFromTop(): Query<History> = getPreviousFromTop(TopEntryFactory)

  /**
   * Ascending order with LIMIT 1 yields the smallest remaining id, which is the oldest entry. An
   * empty table gives an empty result.
   */
  public fun <T : Any> getPreviousFromTop(mapper: (
    id: Int,
    word: String,
    lang: String,
    value: String,
  ) -> T): Query<T> = Query(-592_393_665, previousFromTopQueries, driver,
      "history_entity.sq", "getPreviousFromTop", """
      |SELECT *
      |FROM history
      |ORDER BY id
      |LIMIT 1
      """.trimMargin()) { cursor ->
    val id = cursor.getLong(0)!!
    val word = cursor.getString(1)!!
    val lang = cursor.getString(2)!!
    val value_ = cursor.getString(3)!!
    mapper(
      id.toInt(),
      word,
      lang,
      value_
    )
  }

  /**
   * An id that is not present deletes nothing, but the listening queries are still notified and
   * re-run.
   */
  override fun deleteById(id: Int) {
    driver.execute(-1_188_043_444, """
        |DELETE FROM history
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(1, id.toLong())
        }
    // The lambda picks out which live queries must re-run after this write; the lists are read at
    // call time, so queries registered later are included.
    notifyQueries(-1_188_043_444) {
      database.historyQueries.allQueries + database.historyQueries.searchQueries +
          database.historyQueries.previousFromTopQueries + database.historyQueries.previousQueries
    }
  }

  /**
   * last_insert_rowid reports the rowid of the most recent successful INSERT on this SQLite
   * connection, or 0 if there has been none.
   */
  override fun getLastInsertRowId(): Query<Long> = getLastInsertRowId(RowIdMapper)

  public fun <T : Any> getLastInsertRowId(mapper: (SqlCursor) -> T): Query<T> = Query(586_895_569,
      lastInsertIdQueries, driver, "history_entity.sq", "getLastInsertRowId",
      """
      |SELECT last_insert_rowid()
      """.trimMargin()) { cursor ->
    mapper(
      cursor
    )
  }

  /**
   * Binding a null id always produces a fresh AUTOINCREMENT id, and the table has no other unique
   * key, so the same word and lang can appear in several rows.
   */
  override fun insert(
    word: String,
    lang: String,
    value: String,
  ) {
    driver.execute(-1_036_377_510, """
        |INSERT OR REPLACE
        |INTO history
        |VALUES(?, ?, ?, ?)
        """.trimMargin(), 4) {
          // A null id lets SQLite assign the next AUTOINCREMENT value.
          bindLong(1, null)
          bindString(2, word)
          bindString(3, lang)
          bindString(4, value)
        }
    notifyQueries(-1_036_377_510) {
      database.historyQueries.allQueries + database.historyQueries.searchQueries +
          database.historyQueries.previousFromTopQueries + database.historyQueries.previousQueries
    }
  }

  /**
   * Removes every row. AUTOINCREMENT keeps its counter, so ids after a clear continue above the
   * largest id ever used.
   */
  override fun clear() {
    driver.execute(1_823_312_053, """DELETE FROM history""", 0)
    notifyQueries(1_823_312_053) {
      database.historyQueries.allQueries + database.historyQueries.searchQueries +
          database.historyQueries.previousFromTopQueries + database.historyQueries.previousQueries
    }
  }

  /**
   * The word is bound to parameters 1 and 2 and the value to 3 and 4, so a row matches if its word
   * or value contains either argument, ignoring ASCII case. Example: word "Kot" matches a row
   * whose word is "kotlin".
   */
  private inner class SearchQuery<out T : Any>(
    public val word: String,
    public val value: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(searchQueries, mapper) {
    /**
     * Runs again on every notification sent to searchQueries, reusing the word and value captured
     * when the query was created.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-758_921_911, """
        |SELECT *
        |FROM history
        |WHERE lower(word) LIKE '%'||lower(?)||'%'
        |OR lower(value) LIKE '%'||lower(?)||'%'
        |OR lower(word) LIKE '%'||lower(?)||'%'
        |OR lower(value) LIKE '%'||lower(?)||'%'
        |ORDER BY id DESC
        """.trimMargin(), 4) {
          bindString(1, word)
          bindString(2, word)
          bindString(3, value)
          bindString(4, value)
        }

    override fun toString(): String = "history_entity.sq:search"
  }

  private inner class PreviousQuery<out T : Any>(
    public val beforeId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(previousQueries, mapper) {
    /**
     * The bound beforeId is an exclusive upper bound; descending order with LIMIT 1 picks the
     * largest id below it.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1_810_117_996, """
        |SELECT *
        |FROM history
        |WHERE id < ?
        |ORDER BY id DESC
        |LIMIT 1
        """.trimMargin(), 1) {
          bindLong(1, beforeId.toLong())
        }

    override fun toString(): String = "history_entity.sq:getPrevious"
  }

  /**
   * Default mapper for search; it copies the four columns into History in the order they were
   * read.
   */
  internal object SearchEntryFactory : (Int, String, String, String) -> History {
    override fun invoke(
      id: Int,
      word: String,
      lang: String,
      value_: String,
    ): History {
      return History (
        id,
        word,
        lang,
        value_
      )
    }
  }
}
