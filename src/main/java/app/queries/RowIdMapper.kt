/*
 * Reads column 0 of a row as a non-null Long, used here for single-number results such as the word
 * count.
 */
package app.queries

import com.squareup.sqldelight.db.SqlCursor

internal object RowIdMapper : (SqlCursor) -> Long {
  fun map(cursor: SqlCursor) = cursor.getLong(0)!!

  override fun invoke(cursor: SqlCursor): Long {
    return cursor.getLong(0)!!
  }
}
