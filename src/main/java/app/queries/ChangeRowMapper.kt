/*
 * Turns a cursor row into a Change: column 0 becomes changeId, column 1 is narrowed to Int as id,
 * and both go through ChangeFactory.
 */
package app.queries

import com.squareup.sqldelight.db.SqlCursor
import app.dictionary.data.Change

internal class ChangeRowMapper {
  private val mapper: (Long, Int) -> Change = ChangeFactory::factory
  
  fun map(cursor: SqlCursor): Change {
    val changeId = cursor.getLong(0)!!
    val id = cursor.getLong(1)!!.toInt()
    return mapper(
      changeId,
      id
    )
  }
}
