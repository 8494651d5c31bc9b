/*
 * Implements FavorDao over the favor table through a SQLDelight driver. Each read returns a Query
 * that registers in one of three listener lists: getAll in favorListeners, search in
 * searchListeners and isAtFavor in wordListeners. Each write (insert, remove, clear) runs its
 * statement and then notifies all three lists on database.favorQueries, so registered favor
 * queries are told to re-run after any change. Binder classes fill statement placeholders in the
 * order the SQL expects.
 */
package app.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.concurrent.CopyOnWriteArrayList
import app.dictionary.data.Favor
import app.dictionary.data.FavorDao
import app.queries.HistoryDatabase as Database

public class FavorQueries(
  private val database: Database,
  private val driver: SqlDriver
) : TransacterImpl(driver), FavorDao {
  public val favorListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
  
  public val searchListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
  
  public val wordListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
  
  override fun getAll(): Query<Favor> = Query(-977832222, favorListeners, driver, "favor_entity.sq",
      "getAll", """SELECT * FROM favor ORDER BY rowid DESC""", FavorRowMapper()::map)
  
  /**
   * VALUES without a column list fills the table's columns in their declared order, which the
   * binder supplies as word, lang, value; a row colliding on a unique key is replaced instead of
   * failing.
   */
  override fun insert(favor: Favor) {
    driver.execute(-912257232, """
    |INSERT OR REPLACE
    |INTO favor
    |VALUES (?, ?, ?)""".trimMargin(), 3, FavorEntityBinder(favor))
    notifyQueries(-912257232) {
      database.favorQueries.favorListeners + database.favorQueries.searchListeners +
          database.favorQueries.wordListeners
    }
  }
  
  override fun remove(
    word: String,
    lang: String,
  ) {
    driver.execute(-1063923166, """
    |DELETE FROM favor
    |WHERE word = ? AND lang = ?""".trimMargin(), 2, FavorWordBinder(word, lang))
    notifyQueries(-1063923166) {
      database.favorQueries.favorListeners + database.favorQueries.searchListeners +
          database.favorQueries.wordListeners
    }
  }
  
  /**
   * Removes every row and binds nothing, hence the parameter count of zero.
   */
  override fun clear() {
    driver.execute(1523672095, """DELETE FROM favor""", 0)
    notifyQueries(1523672095) {
      database.favorQueries.favorListeners + database.favorQueries.searchListeners +
          database.favorQueries.wordListeners
    }
  }
  
  override fun isAtFavor(
    word: String,
    lang: String,
  ): IsAtFavorQuery = IsAtFavorQuery(word, lang)
  
  override fun search(
    word: String,
    lang: String,
  ): Query<Favor> = SearchQuery(word, lang) {
    // Columns 0 to 2 are read as word, lang and value; a null in any of them throws.
    FavorEntityFactory.factory(it.getString(0)!!, it.getString(1)!!, it.getString(2)!!)
  }
  
  /**
   * The EXISTS subquery always yields exactly one row, and BoolMapper reads it as true only when
   * its value is 1.
   */
  inner class IsAtFavorQuery(
    public val word: String,
    public val lang: String,
  ) : Query<Boolean>(wordListeners, BoolMapper::map) {
    override fun execute(): SqlCursor = driver.executeQuery(584809834, """
    |SELECT EXISTS (
    |    SELECT value
    |    FROM favor
    |    WHERE word = ? AND lang = ?
    |)""".trimMargin(), 2) {
      bindString(1, word)
      bindString(2, lang)
    }
    
    override fun toString(): String = "favor_entity.sq:isAtFavor"
  }
  
  inner class SearchQuery<out T : Any>(
    public val word: String,
    public val lang: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(searchListeners, mapper) {
    /**
     * Matches rows whose word or value contains the argument anywhere, with lower() applied to
     * both sides, newest rowid first. Placeholders 1 and 2 get word and 3 and 4 get lang, so a row
     * matches when either string is a substring of its word or value. An empty argument matches
     * every row, since '%'||''||'%' becomes '%%'.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-634801633, """
    |SELECT *
    |FROM favor
    |WHERE lower(word) LIKE '%'||lower(?)||'%'
    |OR lower(value) LIKE '%'||lower(?)||'%'
    |OR lower(word) LIKE '%'||lower(?)||'%'
    |OR lower(value) LIKE '%'||lower(?)||'%'
    |ORDER BY rowid DESC""".trimMargin(), 4) {
      bindString(1, word)
      bindString(2, word)
      bindString(3, lang)
      bindString(4, lang)
    }
    
    override fun toString(): String = "favor_entity.sq:search"
  }
  
  class FavorEntityBinder(
    val favor: Favor,
  ) : (SqlPreparedStatement) -> Unit {
    override fun invoke(e: SqlPreparedStatement) {
      e.bindString(1, favor.word)
      e.bindString(2, favor.lang)
      e.bindString(3, favor.value)
    }
  }
  
  class FavorWordBinder(
    val word: String,
    val lang: String,
  ) : (SqlPreparedStatement) -> Unit {
    override fun invoke(e: SqlPreparedStatement) {
      e.bindString(1, word)
      e.bindString(2, lang)
    }
  }
}
