package app.queries

import java.util.concurrent.CopyOnWriteArrayList
import app.dictionary.data.Change
import app.dictionary.data.ChangeDao

public class ChangesQueries(
  private val database: Database,
  private val driver: d6.e_2
) : c6.e_2(driver), ChangeDao {
  public val changeListeners: MutableList<c6.a_2<*>> = CopyOnWriteArrayList()
  
  override fun getChanges(): c6.c<Change> = a5.d_2.h(-1874490289, changeListeners, driver,
      "changes_entity.sq", "getChangeId", """
      |SELECT *
      |FROM changes""".trimMargin(), ChangeRowMapper()::map)
  
  override fun insert(
    change_id: Int,
    id: Long,
  ) {
    // This runs an UPDATE, so nothing is added when no row has this id.
    driver.s(-1787666917, """
    |UPDATE changes
    |SET change_id = ?
    |WHERE id = ?""".trimMargin(), ChangeIdBinder(change_id, id))
    H(-1787666917) { database.changeQueries.changeListeners }
  }
  
  class ChangeIdBinder(
    val changeId: Int,
    val id: Long,
  ) : (e6.e_2) -> Unit {
    override fun invoke(e: e6.e_2) {
      // Placeholder 1 takes change_id and placeholder 2 takes id, matching the SQL order.
      e.g(1, changeId.toLong())
      e.g(2, id)
    }
  }
}
