/*
 * Gives ChangeDao access to the changes table through a SQLDelight driver. getChanges builds a
 * reusable Query that reads every row through ChangeRowMapper and registers in changeListeners.
 * insert runs an UPDATE that sets change_id on the row with the given id. After that write it
 * notifies the queries in database.changeQueries.changeListeners so their observers re-run.
 */
package app.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.concurrent.CopyOnWriteArrayList
import app.dictionary.data.Change
import app.dictionary.data.ChangeDao

public class ChangesQueries(
  private val database: HistoryDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), ChangeDao {
  public val changeListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
  
  override fun getChanges(): Query<Change> = Query(-1874490289, changeListeners, driver,
      "changes_entity.sq", "getChangeId", """
      |SELECT *
      |FROM changes""".trimMargin(), ChangeRowMapper()::map)
  
  override fun insert(
    change_id: Int,
    id: Long,
  ) {
    driver.execute(-1787666917, """
    |UPDATE changes
    |SET change_id = ?
    |WHERE id = ?""".trimMargin(), 2, ChangeIdBinder(change_id, id))
    notifyQueries(-1787666917) { database.changeQueries.changeListeners }
  }
  
  class ChangeIdBinder(
    val changeId: Int,
    val id: Long,
  ) : (SqlPreparedStatement) -> Unit {
    /**
     * Placeholder 1 takes change_id widened to Long and placeholder 2 takes the row id, matching
     * the SET then WHERE order of the statement.
     */
    override fun invoke(e: SqlPreparedStatement) {
      e.bindLong(1, changeId.toLong())
      e.bindLong(2, id)
    }
  }
}
