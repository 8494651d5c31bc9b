/*
 * Reads and writes the rusref table through a SqlDriver, implementing RusrefDao. Each read returns
 * a Query whose execute() runs parameterised SQL and whose mapper turns cursor rows into results;
 * the Query registers in one of two listener lists. Each write runs its statement, then calls
 * notifyQueries with both lists, so live search and existence queries re-run after a row changes.
 * The lists are reached through database.rusRefQueries, so notifications go to the instance that
 * property holds.
 */
package app.queries

import app.dictionary.data.Rusref
import app.dictionary.data.RusrefDao
import app.queries.HistoryDatabase as Database
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class RusRefQueries(
  private val database: Database,
  private val driver: SqlDriver,
) : TransacterImpl(driver), RusrefDao {
  /**
   * Subscribers of search queries; CopyOnWriteArrayList lets queries add or remove themselves
   * while a notification iterates the list.
   */
  val refListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()
  val existsRusRefListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns 0 to 2 are read with !!, so a NULL name, stress or srbname throws; only kw at index 3
   * may be null.
   */
  private fun <T : Any> search(

    name: String?,

    stress: String?,

    mapper: (
      name: String,
      stress: String,
      srbname: String,
      kw: String?,
    ) -> T,
  ): Query<T> = GetWordRefQuery(name, stress) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)
    )
  }

  override fun search(

    name: String?,

    stress: String?,
  ): Query<Rusref> = search(name, stress) { name_, stress_, srbname, kw ->
    Rusref(
      name_,
      stress_,
      srbname,
      kw
    )
  }

  override fun insert(

    name: String,

    stress: String,

    srbname: String,

    keyword: String?,
  ) {
    // Positional VALUES means the bind order must follow the table's column order.
    driver.execute(-908649439, """
        |INSERT INTO rusref
        |VALUES(?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindString(1, name)
      bindString(2, stress)
      bindString(3, srbname)
      bindString(4, keyword)
    }
    notifyQueries(-908649439) { database.rusRefQueries.refListeners + database.rusRefQueries.existsRusRefListeners }
  }

  /**
   * Deletes rows equal on all three columns (plain =, unlike the lower() match in search), then
   * notifies both listener lists.
   */
  override fun update(

    name: String,

    stress: String,

    srbname: String,
  ) {
    driver.execute(-1060315373, """
        |DELETE FROM rusref
        |WHERE name = ? AND stress = ? AND srbname = ?
        """.trimMargin(), 3) {
      bindString(1, name)
      bindString(2, stress)
      bindString(3, srbname)
    }
    notifyQueries(-1060315373) { database.rusRefQueries.refListeners + database.rusRefQueries.existsRusRefListeners }
  }

  /**
   * SELECT EXISTS yields 1 or 0, so a matching row maps 1L to true and none maps 0L to false.
   */
  override fun findByKeyword(

    name: String,

    stress: String,

    srbname: String,
  ): Query<Boolean> = IsExistsRusRefQuery(name, stress, srbname) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  private inner class GetWordRefQuery<out T : Any>(
    private val name: String?,
    private val stress: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(refListeners, mapper) {
    /**
     * Both sides go through lower(), so 'Abc' matches 'abc'; a null name or stress binds NULL,
     * lower(NULL) is NULL, and no rows come back.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-235059621, """
        |SELECT name, stress, srbname, kw
        |FROM rusref
        |WHERE lower(name) = lower(?) AND lower(stress) = lower(?)
        |ORDER BY rowid
        """.trimMargin(), 2) {
      bindString(1, name)
      bindString(2, stress)
    }

    override fun toString(): String = "rusref_entity.sq:getWordRef"
  }

  private inner class IsExistsRusRefQuery<out T : Any>(
    private val name: String,
    private val stress: String,
    private val srbname: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(existsRusRefListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(748243729, """
        |SELECT EXISTS (
        |    SELECT name
        |    FROM rusref
        |    WHERE name = ? AND stress = ? AND srbname = ?
        |)
        """.trimMargin(), 3) {
      bindString(1, name)
      bindString(2, stress)
      bindString(3, srbname)
    }

    override fun toString(): String = "rusref_entity.sq:isExistsRusRef"
  }
}
