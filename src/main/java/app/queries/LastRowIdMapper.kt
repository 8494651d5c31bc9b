/*
 * Reads column 0 of the cursor as a Long; a null value throws.
 */
package app.queries

import com.squareup.sqldelight.db.SqlCursor

internal object LastRowIdMapper : (SqlCursor) -> Long {
  override fun invoke(cursor: SqlCursor): Long {
    return cursor.getLong(0)!!
  }
}
